package com.yy.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date and duration texts. SimpleDateFormat is not thread safe, so each thread keeps its own
 * instance per pattern.
 */
object DateFormatUtils {

    private val sFormats = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }

    @JvmStatic
    fun getSimpleDateFormat(pattern: String): SimpleDateFormat {
        val map = sFormats.get()!!
        return map.getOrPut(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }
    }

    @JvmStatic
    fun dateToString(date: Date?, pattern: String): String {
        if (date == null) return ""
        return getSimpleDateFormat(pattern).format(date)
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatTime(timeMillis: Long): String = dateToString(Date(timeMillis), "yyyy-MM-dd HH:mm:ss")

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    @JvmStatic
    fun toMinuteSecond(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) {
            String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        } else {
            String.format(Locale.US, "%02d:%02d", m, sec)
        }
    }

    /** A duration in seconds as "HH:mm". */
    @JvmStatic
    fun hours_minutes(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format(Locale.US, "%02d:%02d", s / 3600, s % 3600 / 60)
    }

    /** The time left on the treasure box countdown, in milliseconds, as "mm:ss". */
    @JvmStatic
    fun formatTimeToTeasure(millis: Long): String {
        val totalSeconds = (if (millis < 0) 0 else millis + 999) / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
