/*
 * One object gathering the app's logging calls, each of which ends in MLog; @JvmStatic lets Java
 * call the members as statics. The template forms pass tag, format and arguments unchanged,
 * spreading the vararg array so MLog gets the arguments rather than one array. Among the lambda
 * forms, only verbose, debug and d skip building the message when that level is off. Every info,
 * warn, error and log lambda always runs.
 */
package com.yy.base.logger

import com.yy.base.env.RuntimeContext

/**
 * Logging front used across the app, on top of MLog. The template forms take a caller (a tag
 * string or an object) and a String.format template; the lambda forms build the message only when
 * the level is enabled.
 */
object Logger {

    /** The logger itself, for callers that reach it through instance. */
    @JvmStatic
    val instance: Logger
        get() = this

    /**
     * Release is judged by the runtime debuggable flag, not by the log level.
     */
    @JvmStatic
    fun isRelease(): Boolean = !RuntimeContext.sIsDebuggable

    /** True until MLog has a logger, while every call is dropped. */
    @JvmStatic
    fun isLogDisabled(): Boolean = !MLog.isIsInitialized()

    /**
     * Same answer as isLogDisabled.
     */
    @JvmStatic
    fun isSilent(): Boolean = isLogDisabled()

    /**
     * True when the level is set above verbose, which means verbose calls are dropped.
     */
    @JvmStatic
    fun isVerboseDisabled(): Boolean = MLog.isLogLevelAboveVerbose()

    @JvmStatic
    fun isDebugDisabled(): Boolean = MLog.isLogLevelAboveDebug()

    @JvmStatic
    fun isLogLevelAboveVerbose(): Boolean = MLog.isLogLevelAboveVerbose()

    @JvmStatic
    fun isLogLevelAboveDebug(): Boolean = MLog.isLogLevelAboveDebug()

    // ---- template forms ----

    @JvmStatic
    fun verbose(tag: Any?, msg: String?, vararg args: Any?) = MLog.verbose(tag, msg, *args)

    @JvmStatic
    fun v(tag: Any?, msg: String?, vararg args: Any?) = MLog.verbose(tag, msg, *args)

    @JvmStatic
    fun debug(tag: Any?, msg: String?, vararg args: Any?) = MLog.debug(tag, msg, *args)

    @JvmStatic
    fun d(tag: Any?, msg: String?, vararg args: Any?) = MLog.debug(tag, msg, *args)

    @JvmStatic
    fun info(tag: Any?, msg: String?, vararg args: Any?) = MLog.info(tag, msg, *args)

    @JvmStatic
    fun i(tag: Any?, msg: String?, vararg args: Any?) = MLog.info(tag, msg, *args)

    @JvmStatic
    fun log(tag: Any?, msg: String?, vararg args: Any?) = MLog.info(tag, msg, *args)

    @JvmStatic
    fun warn(tag: Any?, msg: String?, vararg args: Any?) = MLog.warn(tag, msg, *args)

    @JvmStatic
    fun w(tag: Any?, msg: String?, vararg args: Any?) = MLog.warn(tag, msg, *args)

    @JvmStatic
    fun error(tag: Any?, msg: String?, vararg args: Any?) = MLog.error(tag, msg, *args)

    @JvmStatic
    fun e(tag: Any?, msg: String?, vararg args: Any?) = MLog.error(tag, msg, *args)

    /**
     * errorWithMessage below makes the same MLog call as this overload.
     */
    @JvmStatic
    fun error(tag: Any?, msg: String?, t: Throwable?, vararg args: Any?) = MLog.error(tag, msg, t, *args)

    @JvmStatic
    fun errorWithMessage(tag: Any?, msg: String?, t: Throwable?, vararg args: Any?) =
        MLog.error(tag, msg, t, *args)

    /**
     * No arguments are passed, so msg reaches MLog with nothing to fill in.
     */
    @JvmStatic
    fun errorWithThrowable(tag: Any?, msg: String?, t: Throwable?) = MLog.error(tag, msg, t)

    @JvmStatic
    fun errorFormat(tag: Any?, msg: String?, vararg args: Any?) = MLog.error(tag, msg, *args)

    @JvmStatic
    fun error(tag: Any?, t: Throwable?) = MLog.error(tag, t)

    /** Logs the throwable alone, under the "Logger" tag. */
    @JvmStatic
    fun e(t: Throwable?) = MLog.error("Logger", t)

    /**
     * Same as error(tag, t), as is exception.
     */
    @JvmStatic
    fun logException(tag: Any?, t: Throwable?) = MLog.error(tag, t)

    @JvmStatic
    fun exception(tag: Any?, t: Throwable?) = MLog.error(tag, t)

    // ---- lambda forms ----

    @JvmStatic
    fun verbose(tag: String, msg: () -> Any?) {
        // The level check comes first, so the lambda, which may be costly, runs only when the line
        // will be kept.
        if (!MLog.isLogLevelAboveVerbose()) MLog.verbose(tag, msg()?.toString())
    }

    @JvmStatic
    fun debug(tag: String, msg: () -> Any?) {
        if (!MLog.isLogLevelAboveDebug()) MLog.debug(tag, msg()?.toString())
    }

    @JvmStatic
    fun d(tag: String, msg: () -> Any?) = debug(tag, msg)

    /**
     * No level check here: the lambda always runs and its text, or null, goes to MLog.
     */
    @JvmStatic
    fun info(tag: String, msg: () -> Any?) = MLog.info(tag, msg()?.toString())

    @JvmStatic
    fun i(tag: String, msg: () -> Any?) = MLog.info(tag, msg()?.toString())

    @JvmStatic
    fun logi(tag: String, msg: () -> Any?) = MLog.info(tag, msg()?.toString())

    @JvmStatic
    fun warn(tag: String, msg: () -> Any?) = MLog.warn(tag, msg()?.toString())

    @JvmStatic
    fun w(tag: String, msg: () -> Any?) = MLog.warn(tag, msg()?.toString())

    @JvmStatic
    fun error(tag: String, msg: () -> Any?) = MLog.error(tag, msg()?.toString())

    @JvmStatic
    fun e(tag: String, msg: () -> Any?) = MLog.error(tag, msg()?.toString())

    @JvmStatic
    fun loge(tag: String, msg: () -> Any?) = MLog.error(tag, msg()?.toString())

    @JvmStatic
    fun log(tag: String = "Logger", msg: () -> Any?) = MLog.info(tag, msg()?.toString())

    @JvmStatic
    fun logWithTag(tag: String, msg: () -> Any?) = MLog.info(tag, msg()?.toString())

    /**
     * The throwable goes last to MLog, after the message built by the lambda.
     */
    @JvmStatic
    fun error(tag: String, t: Throwable?, msg: () -> Any?) = MLog.error(tag, msg()?.toString(), t)
}
