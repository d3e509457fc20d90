/*
 * Wraps MLog in a Kotlin logger that takes message lambdas. Each level method forwards to
 * log(priority, ...), which checks shouldLog first and only then runs the lambda, passing the
 * resulting string to logImpl. logImpl then routes the message to MLog by priority. The default
 * filter drops VERBOSE and DEBUG when MLog's level is above them and lets every other priority
 * through.
 */
package com.yy.base.logger

import android.util.Log

open class KLogger(
    private val globalTag: String = "default",
    private val shouldLog: (priority: Int) -> Boolean = lambda@{ priority: Int ->
        when (priority) {
            // With MLog set above debug, both VERBOSE and DEBUG return false here, so their
            // lambdas never run.
            Log.VERBOSE -> return@lambda !MLog.isLogLevelAboveVerbose()
            Log.DEBUG -> return@lambda !MLog.isLogLevelAboveDebug()
            else -> return@lambda true
        }
    }
) {

    fun v(
        tag: String = globalTag,
        message: () -> Any?
    ) = log(Log.VERBOSE, tag, message)

    fun i(
        tag: String = globalTag,
        message: () -> Any?
    ) = log(Log.INFO, tag, message)

    fun d(
        tag: String = globalTag,
        message: () -> Any?
    ) = log(Log.DEBUG, tag, message)

    fun w(
        tag: String = globalTag,
        message: () -> Any?
    ) = log(Log.WARN, tag, message)

    fun e(
        tag: String = globalTag,
        error: Throwable? = null,
        message: () -> Any?
    ) = log(Log.ERROR, tag, message, error)

    // The message lambda yields an empty string, so only the throwable carries content.
    fun e(
        tag: String = globalTag,
        error: Throwable
    ) = log(Log.ERROR, tag, { "" }, error)

    fun e(
        tag: String = globalTag,
        message: () -> Any?
    ) = log(Log.ERROR, tag, message, null)

    // The same calls under the longer names some callers use.
    fun info(tag: String = globalTag, message: () -> Any?) = i(tag, message)

    fun debug(tag: String = globalTag, message: () -> Any?) = d(tag, message)

    fun error(tag: String = globalTag, error: Throwable? = null, message: () -> Any?) = e(tag, error, message)

    fun log(tag: String = globalTag, message: () -> Any?) = i(tag, message)

    fun logThrowable(tag: String = globalTag, error: Throwable) = e(tag, error)

    // The message lambda runs only after shouldLog passes, so building a message costs nothing for
    // filtered levels. A null message reaches logImpl as null.
    open fun log(priority: Int, tag: String, message: () -> Any?, error: Throwable? = null) {
        if (shouldLog(priority)) {
            logImpl(priority, tag, message()?.toString(), error)
        }
    }

    /**
     * This method can be overriden, to log your messages to somewhere else (Crashlytics, File, etc).
     * Don't forget to call super.logImpl() so that the message also gets logged through MLog
     * */
    protected open fun logImpl(priority: Int, tag: String, message: String?, t: Throwable?) {
        // Any priority outside the four listed, ASSERT included, goes to MLog.error. That is the
        // only branch that forwards t.
        when (priority) {
            Log.VERBOSE -> MLog.verbose(tag, message)
            Log.INFO -> MLog.info(tag, message)
            Log.DEBUG -> MLog.debug(tag, message)
            Log.WARN -> MLog.warn(tag, message)
            else -> MLog.error(tag, message, t)
        }
    }
}
