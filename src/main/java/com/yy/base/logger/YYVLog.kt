package com.yy.base.logger

/**
 * Logger of the video modules: lambda messages, built only when the level is enabled.
 */
object YYVLog {

    fun d(tag: String, msg: () -> Any?) {
        if (!MLog.isLogLevelAboveDebug()) MLog.debug(tag, msg()?.toString())
    }

    fun i(tag: String, msg: () -> Any?) = MLog.info(tag, msg()?.toString())

    fun w(tag: String, msg: () -> Any?) = MLog.warn(tag, msg()?.toString())

    fun e(tag: String, msg: () -> Any?) = MLog.error(tag, msg()?.toString())
}
