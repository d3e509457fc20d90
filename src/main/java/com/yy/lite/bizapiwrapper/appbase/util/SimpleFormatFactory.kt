/*
 * Hands out SimpleDateFormat instances cached per thread and per pattern string, so each thread
 * reuses its own instance and none is shared across threads.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import com.yy.base.logger.KLog
import java.text.SimpleDateFormat

/**
 * 一个线程只持有同一种类型的SimpleDateFormat（使用ThreadLocal）
 */
object SimpleFormatFactory {
    private val mSimpleFormatterThreadLocal = ThreadLocal<HashMap<String, SimpleDateFormat>>()

    fun getSimpleDateFormat(format: String): SimpleDateFormat {
        var map = mSimpleFormatterThreadLocal.get()
        if (map == null) {
            map = HashMap<String, SimpleDateFormat>()
            mSimpleFormatterThreadLocal.set(map)
        }
        var simpleDateFormat = map[format]
        if (simpleDateFormat == null) {
            // Built with the default locale at creation; the same pattern requested on another
            // thread creates a separate instance.
            simpleDateFormat = SimpleDateFormat(format)
            map[format] = simpleDateFormat
            KLog.i("SimpleFormatFactory") {
                "[getSimpleDateFormat] create instance for $format in thread ${Thread.currentThread().name}"
            }
        }
        return simpleDateFormat
    }
}
