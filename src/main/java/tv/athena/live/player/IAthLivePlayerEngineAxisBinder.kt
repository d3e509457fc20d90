/*
 * Binds IAthLivePlayerEngine for AxisBinder: each buildAxisPoint call returns a new
 * VodPlayerEngineImpl and ignores clazz.
 */
package tv.athena.live.player

import tv.athena.core.axis.AxisBinder
import tv.athena.live.player.vodplayer.VodPlayerEngineImpl

class `IAthLivePlayerEngine$$AxisBinder` : AxisBinder<IAthLivePlayerEngine> {
    override fun buildAxisPoint(clazz: Class<IAthLivePlayerEngine>): IAthLivePlayerEngine {
        return VodPlayerEngineImpl()
    }
}
