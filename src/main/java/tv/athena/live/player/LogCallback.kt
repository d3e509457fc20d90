/*
 * Takes the player's log lines level by level; any argument may be null, and errors may carry a
 * throwable.
 */
package tv.athena.live.player

/**
 * 播放器日志透传：设置后，播放器模块的日志都交给它输出（见 PlayerLog）。
 */
interface LogCallback {
    fun verbose(tag: String?, message: String?)

    fun debug(tag: String?, message: String?)

    fun info(tag: String?, message: String?)

    fun warn(tag: String?, message: String?)

    fun error(tag: String?, message: String?)

    fun errorWithThrowable(tag: String?, message: String?, throwable: Throwable?)
}
