/*
 * Bus message carrying a host and its GSLB lookup time in milliseconds.
 */
package tv.athena.live.player.vodplayer

import tv.athena.core.messagebus.BusMessage

data class GslbStatusEvent(val host: String, val gslbTime: Int) : BusMessage
