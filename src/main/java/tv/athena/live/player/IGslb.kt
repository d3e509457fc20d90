/*
 * Declares Gslb service initialisation from a GslbConfig and a delayed list of pre-resolve hosts.
 */
package tv.athena.live.player

import java.util.ArrayList
import tv.athena.live.player.config.GslbConfig

interface IGslb {
    fun initGslbService(config: GslbConfig)
    fun setPreResolveHosts(hostList: ArrayList<String>, delayMillis: Long)
}
