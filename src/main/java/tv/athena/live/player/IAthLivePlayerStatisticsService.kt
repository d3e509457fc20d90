package tv.athena.live.player

import tv.athena.live.player.model.PlayerStatistics
import tv.athena.live.player.model.PlayerStatisticsInfo

/**
 * Every call except init and setStatisticsCallback targets one player, chosen by the int
 * playerUUid.
 */
interface IAthLivePlayerStatisticsService {

    /**
     * 初始化
     *
     */
    fun init()

    /**
     * 设置是否使用QUIC协议
     *
     * @param supportQuic 是否支持
     */
    fun setIsSupportQuic(playerUUid: Int, supportQuic: Boolean)

    /**
     * 设置gslb耗时
     *
     * @param gslbTime 耗时
     */
    fun setGslbTime(playerUUid: Int, gslbTime: Int)

    /**
     * 设置statisticsInfo
     *
     * @param statisticsInfo 状态信息
     */
    fun setPlayerStatisticsInfo(playerUUid: Int, statisticsInfo: PlayerStatisticsInfo)

    /**
     * 设置 url
     *
     * @param url url
     */
    fun setPlayerUrl(playerUUid: Int, url: String)

    /**
     * Adds an athliveplayerstatistics.
     *
     * @param playerUUid
     * @param playerStatistics
     */
    fun addATHLivePlayerStatistics(playerUUid: Int, playerStatistics: PlayerStatistics?)

    /**
     * Leave.
     *
     * @param playerUUid
     */
    fun leave(playerUUid: Int)

    /**
     * 添加主播的 uid。
     */
    fun addAnchorUid(playerUUid: Int, mUid: String?)

    fun doLiveingFirstAccess(playerUUid: Int, code: Int, vodPlayerStatis: String?)

    /**
     * 获取Athliveplayerstatistics。
     */
    fun getATHLivePlayerStatistics(playerUUid: Int): PlayerStatistics?

    /**
     * 设置场景id。
     */
    fun setSceneId(playerUUid: Int, sceneId: Long)

    /**
     * 设置统计回调。
     */
    fun setStatisticsCallback(callback: StatisticsCallback?)

    /**
     * The constants sit in a companion, so they read as StatisticsCodes.CODE_NONE without an
     * instance.
     */
    interface StatisticsCodes {
        companion object {
            /**
             * 无效
             */
            const val CODE_INVALID = -2

            /**
             * 未知
             */
            const val CODE_UNKNOWN = -1

            /**
             * Zero. The two negative codes above mark invalid and unknown.
             */
            const val CODE_NONE = 0
        }
    }
}
