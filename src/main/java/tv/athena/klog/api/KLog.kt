/*
 * Forwards each logging call to one replaceable ILog held in a volatile field, which starts as a
 * LogcatLogger until setLogger swaps it. The format overloads first replace null arguments with
 * the text "null", so the ILog only sees non-null values. The other overloads pass their arguments
 * through unchanged.
 */
package tv.athena.klog.api

import tv.athena.klog.hide.logcat.LogcatLogger

/**
 * The shared logger: every call is handed on to the current [ILog] (logcat plus the log file).
 */
object KLog {

    /**
     * Volatile, so a logger set on one thread is seen by calls made on any other thread.
     */
    @Volatile
    private var logger: ILog = LogcatLogger()

    /** Replaces the output all later calls go to. */
    @JvmStatic
    fun setLogger(log: ILog) {
        // Each call reads this field once, so calls already running keep the old logger.
        logger = log
    }

    @JvmStatic
    fun logcatVisible(visible: Boolean) {
        logger.logcatVisible(visible)
    }

    @JvmStatic
    fun v(tag: String, message: () -> Any) = logger.v(tag, message)

    /**
     * Example: v(tag, "%s=%d", null, 3) reaches the logger with the arguments ["null", 3].
     */
    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any?) = logger.v(tag, format, *nonNull(args))

    @JvmStatic
    fun v(tag: String, message: String) = logger.v(tag, message)

    @JvmStatic
    fun d(tag: String, message: () -> Any) = logger.d(tag, message)

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) = logger.d(tag, format, *nonNull(args))

    @JvmStatic
    fun d(tag: String, message: String) = logger.d(tag, message)

    @JvmStatic
    fun i(tag: String, message: () -> Any) = logger.i(tag, message)

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) = logger.i(tag, format, *nonNull(args))

    @JvmStatic
    fun i(tag: String, message: String) = logger.i(tag, message)

    @JvmStatic
    fun w(tag: String, message: () -> Any) = logger.w(tag, message)

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any?) = logger.w(tag, format, *nonNull(args))

    @JvmStatic
    fun w(tag: String, message: String) = logger.w(tag, message)

    /**
     * JvmOverloads gives Java callers a form without the throwable, which then passes null.
     */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: () -> Any, error: Throwable? = null) = logger.e(tag, message, error)

    /**
     * The throwable comes before the varargs, so it is never counted among the format arguments.
     */
    @JvmStatic
    fun e(tag: String, format: String, error: Throwable?, vararg args: Any?) =
        logger.e(tag, format, error, *nonNull(args))

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, error: Throwable? = null) = logger.e(tag, message, error)

    /** String.format prints a null argument as "null"; the outputs take non-null arguments. */
    private fun nonNull(args: Array<out Any?>): Array<out Any> =
        Array(args.size) { args[it] ?: "null" }
}
