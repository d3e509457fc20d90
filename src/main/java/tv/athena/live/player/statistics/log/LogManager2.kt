/*
 * Holds one optional LogCallback; the field is volatile, so a setting made on any thread reaches
 * later log calls, and null clears it.
 */
package tv.athena.live.player.statistics.log

/**
 * 统计模块日志的去处：设置了回调则交给回调，否则为 null（StatisticsLog 退回 android.util.Log）。
 */
object LogManager2 {
    @Volatile
    private var logCallback: LogCallback? = null

    @JvmStatic
    fun setLogCallback(callback: LogCallback?) {
        logCallback = callback
    }

    @JvmStatic
    fun getLogCallback(): LogCallback? = logCallback
}
