/*
 * Supplies the statistics service binding: each buildAxisPoint call constructs a new
 * VodAthLivePlayerStatisticsServiceImpl and ignores the clazz argument.
 */
package tv.athena.live.player

import tv.athena.core.axis.AxisBinder
import tv.athena.live.player.vodplayer.VodAthLivePlayerStatisticsServiceImpl

class `IAthLivePlayerStatisticsService$$AxisBinder` : AxisBinder<IAthLivePlayerStatisticsService> {
    override fun buildAxisPoint(clazz: Class<IAthLivePlayerStatisticsService>): IAthLivePlayerStatisticsService {
        return VodAthLivePlayerStatisticsServiceImpl()
    }
}
