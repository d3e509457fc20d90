/*
 * Sends each level to the current LogManager2 callback. When no callback is set, it writes to
 * android.util.Log with the tag prefixed by "[Statistics]".
 */
package tv.athena.live.player.statistics.log

import android.util.Log

/**
 * 统计模块日志：经 LogManager2 的回调输出，未设置回调时写 android.util.Log。
 */
object StatisticsLog {
    private const val PREFIX = "[Statistics]"

    fun verbose(tag: String, message: String) {
        // The elvis falls back only when the callback is null, because the callback methods return
        // Unit.
        LogManager2.getLogCallback()?.verbose(tag, message) ?: Log.v(PREFIX + tag, message)
    }

    fun debug(tag: String, message: String) {
        LogManager2.getLogCallback()?.debug(tag, message) ?: Log.d(PREFIX + tag, message)
    }

    fun info(tag: String, message: String) {
        LogManager2.getLogCallback()?.info(tag, message) ?: Log.i(PREFIX + tag, message)
    }

    fun warn(tag: String, message: String) {
        LogManager2.getLogCallback()?.warn(tag, message) ?: Log.w(PREFIX + tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        // Read once, so the null check and the call use the same callback.
        val callback = LogManager2.getLogCallback()
        if (callback != null) {
            callback.error(tag, message, throwable)
        } else {
            Log.e(PREFIX + tag, message, throwable)
        }
    }
}
