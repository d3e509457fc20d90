/*
 * Holds the mutable statistics state of one player. The GSLB map is concurrent and the
 * first-access flag is volatile; the other fields are plain.
 */
package tv.athena.live.player.model

import java.util.concurrent.ConcurrentHashMap

/**
 * 一个播放器的统计状态：当前地址与本次播放的 uuid、是否走 QUIC、业务信息、各地址的 GSLB 耗时、
 * 出现过的主播 uid（",a,b"）、首次访问是否已上报、开始时刻与上次周期上报时刻。
 */
class PlayerStatistics(
    var url: String = "",
    var uuid: String = "",
    var supportQuic: Boolean = false,
    var playerStatisticsInfo: PlayerStatisticsInfo? = null
) {
    val gslbTimes: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    /**
     * Each anchor uid is appended as ",uid".
     */
    val anchorUids: StringBuilder = StringBuilder()

    @Volatile
    var isFirstAccessDone: Boolean = false
    /**
     * Set when the object is created.
     */
    var startTime: Long = System.currentTimeMillis()
    var lastTime: Int = 0
}
