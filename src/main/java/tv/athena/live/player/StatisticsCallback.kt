/*
 * Receives each raw statistics text, which may be null.
 */
package tv.athena.live.player

/**
 * 播放器统计回调：每条统计（首次访问、下载周期上报）的原始文本。
 */
interface StatisticsCallback {
    fun onStatistics(statistics: String?)
}
