package tv.athena.live.player.model

/**
 * 播放统计：码率（bps）、帧率、已播放时长（毫秒）、卡顿次数。
 */
data class StatisticsInfo(
    val bitRate: Int,
    val frameRate: Int,
    val playedTimeMs: Long,
    val stallCount: Int
)
