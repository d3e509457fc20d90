/*
 * Binds IGslb for AxisBinder; each buildAxisPoint call returns a new GslbIml.
 */
package tv.athena.live.player

import tv.athena.core.axis.AxisBinder
import tv.athena.live.player.vodplayer.utils.GslbIml

class `IGslb$$AxisBinder` : AxisBinder<IGslb> {
    override fun buildAxisPoint(clazz: Class<IGslb>): IGslb {
        return GslbIml()
    }
}
