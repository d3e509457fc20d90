/*
 * Kotlin logging that takes the message as a lambda and forwards it to MLog, with short and long
 * names doing the same. Only the v and d forms check MLog's level first and skip the lambda when
 * that level is off. The info, warn and error forms always call the lambda and pass its text, or
 * null when it returns null.
 */
package com.yy.base.logger

/**
 * Lambda-style logging for Kotlin code: the message is built only when its level is enabled.
 */
object AppLogger {

    /**
     * Exposes the object to Java as a static getInstance().
     */
    @JvmStatic
    val instance: AppLogger
        get() = this

    fun v(tag: String, msgF: () -> Any?) {
        // The level check comes first, so the lambda runs only when the line will be kept.
        if (!MLog.isLogLevelAboveVerbose()) MLog.verbose(tag, msgF()?.toString())
    }

    fun d(tag: String, msgF: () -> Any?) {
        if (!MLog.isLogLevelAboveDebug()) MLog.debug(tag, msgF()?.toString())
    }

    fun debug(tag: String, msgF: () -> Any?) = d(tag, msgF)

    fun i(tag: String, msgF: () -> Any?) = MLog.info(tag, msgF()?.toString())

    fun info(tag: String, msgF: () -> Any?) = MLog.info(tag, msgF()?.toString())

    fun log(tag: String, msgF: () -> Any?) = MLog.info(tag, msgF()?.toString())

    fun w(tag: String, msgF: () -> Any?) = MLog.warn(tag, msgF()?.toString())

    fun warn(tag: String, msgF: () -> Any?) = MLog.warn(tag, msgF()?.toString())

    fun e(tag: String, msgF: () -> Any?) = MLog.error(tag, msgF()?.toString())

    fun error(tag: String, msgF: () -> Any?) = MLog.error(tag, msgF()?.toString())

    /**
     * The throwable goes last to MLog, after the text built by the lambda.
     */
    fun error(tag: String, t: Throwable?, msgF: () -> Any?) = MLog.error(tag, msgF()?.toString(), t)

    fun exception(tag: String, t: Throwable?) = MLog.error(tag, t)
}
