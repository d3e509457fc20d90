/*
 * Output for the statistics module's logs, set through LogManager2; error also has a form that
 * takes a nullable throwable.
 */
package tv.athena.live.player.statistics.log

/**
 * 统计模块的日志输出口
 */
interface LogCallback {
    fun verbose(tag: String, message: String)

    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun warn(tag: String, message: String)

    fun error(tag: String, message: String)

    fun error(tag: String, message: String, throwable: Throwable?)
}
