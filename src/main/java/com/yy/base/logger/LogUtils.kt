package com.yy.base.logger

/**
 * Plain logging helpers on top of MLog.
 */
object LogUtils {

    @JvmStatic
    fun log(tag: String, msg: String?) = MLog.info(tag, msg)

    @JvmStatic
    fun error(tag: String, t: Throwable?) = MLog.error(tag, t)
}
