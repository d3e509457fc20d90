/*
 * Sends each log call to two independent sinks: Android logcat, gated only by the logcatEnabled
 * switch, and LogWriter, gated by isLoggable for verbose, debug and info, while warn and error
 * always go to LogWriter. Every level has three overloads: a lambda, a format string with
 * arguments passed to CachedRewardVod.format, and a plain string. Each overload builds its text
 * separately for each sink, so a lambda or format call can run twice in one log call. The text
 * sent to LogWriter is paired with the calling thread's id.
 */
package tv.athena.klog.hide.logcat

import tv.athena.klog.api.ILog
import tv.athena.klog.api.LogLevel
import tv.athena.klog.hide.writer.LogWriter
import tv.athena.util.AppContextHolder
import tv.athena.util.text.CachedRewardVod

/**
 * [ILog] implementation: writes logs to `logcat` when visible, and to the log-file when the configured level allows
 */
class LogcatLogger : ILog {

    /**
     * Starts from AppContextHolder.isDebuggable and can later be overridden by logcatVisible; it
     * never affects what reaches LogWriter.
     */
    private var logcatEnabled = AppContextHolder.isDebuggable

    // Verbose, debug and info are filtered by the configured level; any other level always passes.
    private fun isLoggable(level: Int): Boolean {
        // Read on every call rather than cached, so a change to LogConfig2's level applies to the
        // very next log call.
        val systemLevel = LogConfig2.logLevel()
        // Example: if logLevel() returns LEVEL_DEBUG, a debug call passes because LEVEL_DEBUG <=
        // LEVEL_DEBUG, and an info call passes only if LEVEL_DEBUG <= LEVEL_INFO under LogLevel's
        // numbering.
        return when {
            level == LogLevel.LEVEL_VERBOSE -> systemLevel <= LogLevel.LEVEL_VERBOSE
            level == LogLevel.LEVEL_DEBUG -> systemLevel <= LogLevel.LEVEL_DEBUG
            level != LogLevel.LEVEL_INFO -> true
            else -> systemLevel <= LogLevel.LEVEL_INFO
        }
    }

    /**
     * Only switches the logcat sink; file logging keeps following the configured level.
     */
    override fun logcatVisible(visible: Boolean) {
        logcatEnabled = visible
    }

    override fun v(tag: String, message: () -> Any) {
        // The logcat check and the level check below are separate, so a message can reach logcat,
        // the file, both or neither.
        if (logcatEnabled) {
            android.util.Log.v(tag, message().toString())
        }
        if (isLoggable(LogLevel.LEVEL_VERBOSE)) {
            // Only the id of the current thread is passed, so the file entry records the thread
            // that made the call.
            val thread = Thread.currentThread()
            LogWriter.verbose(tag, "", "", 0, thread.id, message().toString())
        }
    }

    override fun v(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            // The same format and args are formatted again for the file sink below, so any side
            // effects of the arguments' toString run once per enabled sink.
            android.util.Log.v(tag, CachedRewardVod.format(format, *args))
        }
        if (isLoggable(LogLevel.LEVEL_VERBOSE)) {
            val thread = Thread.currentThread()
            LogWriter.verbose(tag, "", "", 0, thread.id, CachedRewardVod.format(format, *args))
        }
    }

    override fun v(tag: String, message: String) {
        if (logcatEnabled) {
            android.util.Log.v(tag, message)
        }
        if (isLoggable(LogLevel.LEVEL_VERBOSE)) {
            val thread = Thread.currentThread()
            LogWriter.verbose(tag, "", "", 0, thread.id, message)
        }
    }

    override fun d(tag: String, message: () -> Any) {
        // message() is invoked separately for logcat and for the file, so a lambda with side
        // effects can run twice in one call.
        if (logcatEnabled) {
            android.util.Log.d(tag, message().toString())
        }
        if (isLoggable(LogLevel.LEVEL_DEBUG)) {
            val thread = Thread.currentThread()
            LogWriter.debug(tag, "", "", 0, thread.id, message().toString())
        }
    }

    override fun d(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            android.util.Log.d(tag, CachedRewardVod.format(format, *args))
        }
        if (isLoggable(LogLevel.LEVEL_DEBUG)) {
            val thread = Thread.currentThread()
            LogWriter.debug(tag, "", "", 0, thread.id, CachedRewardVod.format(format, *args))
        }
    }

    override fun d(tag: String, message: String) {
        if (logcatEnabled) {
            android.util.Log.d(tag, message)
        }
        if (isLoggable(LogLevel.LEVEL_DEBUG)) {
            val thread = Thread.currentThread()
            LogWriter.debug(tag, "", "", 0, thread.id, message)
        }
    }

    override fun i(tag: String, message: () -> Any) {
        if (logcatEnabled) {
            android.util.Log.i(tag, message().toString())
        }
        // LEVEL_INFO falls through to the else branch of isLoggable, which compares the configured
        // level against LEVEL_INFO.
        if (isLoggable(LogLevel.LEVEL_INFO)) {
            val thread = Thread.currentThread()
            LogWriter.info(tag, "", "", 0, thread.id, message().toString())
        }
    }

    override fun i(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            android.util.Log.i(tag, CachedRewardVod.format(format, *args))
        }
        if (isLoggable(LogLevel.LEVEL_INFO)) {
            val thread = Thread.currentThread()
            LogWriter.info(tag, "", "", 0, thread.id, CachedRewardVod.format(format, *args))
        }
    }

    override fun i(tag: String, message: String) {
        if (logcatEnabled) {
            android.util.Log.i(tag, message)
        }
        if (isLoggable(LogLevel.LEVEL_INFO)) {
            val thread = Thread.currentThread()
            LogWriter.info(tag, "", "", 0, thread.id, message)
        }
    }

    override fun w(tag: String, message: () -> Any) {
        if (logcatEnabled) {
            android.util.Log.w(tag, message().toString())
        }
        // Warnings skip isLoggable, so they are always handed to LogWriter whatever the configured
        // level.
        val thread = Thread.currentThread()
        LogWriter.warn(tag, "", "", 0, thread.id, message().toString())
    }

    override fun w(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            android.util.Log.w(tag, CachedRewardVod.format(format, *args))
        }
        val thread = Thread.currentThread()
        LogWriter.warn(tag, "", "", 0, thread.id, CachedRewardVod.format(format, *args))
    }

    override fun w(tag: String, message: String) {
        if (logcatEnabled) {
            android.util.Log.w(tag, message)
        }
        val thread = Thread.currentThread()
        LogWriter.warn(tag, "", "", 0, thread.id, message)
    }

    override fun e(tag: String, message: () -> Any, error: Throwable?) {
        if (logcatEnabled) {
            // With a non-null error, the stack trace from Log.getStackTraceString is appended
            // after the message; this lambda overload also ends with a trailing " \n", which the
            // other two error overloads do not add.
            android.util.Log.e(tag, if (error != null) {
                "${message()} \nException occurs at ${android.util.Log.getStackTraceString(error)} \n"
            } else {
                message().toString()
            })
        }
        val thread = Thread.currentThread()
        // Errors, like warnings, are always written to LogWriter; the same text is rebuilt here,
        // so message() and the stack trace string are computed again.
        LogWriter.error(tag, "", "", 0, thread.id, if (error != null) {
            "${message()} \nException occurs at ${android.util.Log.getStackTraceString(error)} \n"
        } else {
            message().toString()
        })
    }

    override fun e(tag: String, format: String, error: Throwable?, vararg args: Any) {
        if (logcatEnabled) {
            android.util.Log.e(tag, if (error != null) {
                // The stack trace text is appended after the format string and args are formatted,
                // so it is not parsed as part of the pattern.
                CachedRewardVod.format(format, *args) + " \nException occurs at ${android.util.Log.getStackTraceString(error)}"
            } else {
                CachedRewardVod.format(format, *args)
            })
        }
        val thread = Thread.currentThread()
        // With a null error only the formatted text is written, so a caller that passes null gets
        // the same output as a plain format call.
        LogWriter.error(tag, "", "", 0, thread.id, if (error != null) {
            CachedRewardVod.format(format, *args) + " \nException occurs at ${android.util.Log.getStackTraceString(error)}"
        } else {
            CachedRewardVod.format(format, *args)
        })
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        if (logcatEnabled) {
            android.util.Log.e(tag, if (error != null) {
                "$message \nException occurs at ${android.util.Log.getStackTraceString(error)}"
            } else {
                message
            })
        }
        val thread = Thread.currentThread()
        // The plain string overload does no formatting, so a message containing format specifiers
        // is written unchanged.
        LogWriter.error(tag, "", "", 0, thread.id, if (error != null) {
            "$message \nException occurs at ${android.util.Log.getStackTraceString(error)}"
        } else {
            message
        })
    }

}
