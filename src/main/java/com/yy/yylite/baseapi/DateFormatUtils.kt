/*
 * Turns millisecond timestamps into display strings and parses the full date-time pattern back.
 * formatToHoursOrDate gives a rounded-up minutes or hours label for recent times and hands older
 * ones to the shared, lazily created formatters, which use the default locale and time zone. Each
 * format or parse helper logs any exception and returns "" or 0L instead of throwing.
 */
package com.yy.yylite.baseapi

import com.yy.base.logger.KLog
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatUtils {
    private const val TAG = "DateFormatUtils"

    /**
     *  每个时间点的精度
     */
    private const val MILLIS_OF_SECOND = 1000
    private const val SECONDS_OF_MINUTE = 60
    private const val MINUTES_OF_HOUR = 60
    private const val HOURS_OF_DAY = 24
    private const val DAYS_OF_MONTH = 30
    private const val MONTHS_OF_YEAR = 12
    /**
     * oneYearTime is computed in Long because 365 days of milliseconds (31536000000) overflows
     * Int.
     */
    private const val DAYS_OF_YEAR = 365

    /**
     * 默认1分钟时间
     */
    var oneMiniteTime: Int = (MILLIS_OF_SECOND * SECONDS_OF_MINUTE)
        private set

    /**
     * 默认一天时间
     */
    var oneDayTime: Int = (MILLIS_OF_SECOND * SECONDS_OF_MINUTE * MINUTES_OF_HOUR * HOURS_OF_DAY)
        private set

    /**
     * 默认一小时时间
     */
    var oneHourTime: Int = oneDayTime / HOURS_OF_DAY
        private set

    /**
     * 默认一年
     */
    var oneYearTime: Long = (MILLIS_OF_SECOND.toLong() * SECONDS_OF_MINUTE * MINUTES_OF_HOUR * HOURS_OF_DAY * DAYS_OF_YEAR)
        private set

    private val ymdFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    private val ymdhmFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    private val mdhmFormat by lazy {
        SimpleDateFormat("MM-dd HH:mm")
    }

    fun formatToHoursOrDate(timeMillis: Long): String {
        val current = System.currentTimeMillis()

        // A timestamp later than now gets the smallest label rather than a negative count.
        if (current < timeMillis) {
            return "1分钟前"
        }

        val diff = current - timeMillis
        return when {
            // Integer division rounds down and +1 rounds up, so diff 150000 ms gives 2 + 1 =
            // "3分钟前", and anything under a minute gives "1分钟前".
            diff < oneHourTime -> "${diff / oneMiniteTime + 1L}分钟前"
            // Same rounding for hours: diff 5400000 ms (1.5 h) gives 1 + 1 = "2小时前".
            diff < oneDayTime -> "${diff / oneHourTime + 1L}小时前"
            // A year here is a fixed 365 days; older times get the year included.
            diff < oneYearTime -> convertTimeToMDHM(timeMillis)
            else -> convertTimeToYMDHM(timeMillis)
        }
    }

    fun convertTimeToMDHM(time: Long): String {
        return try {
            val date = Date(time)
            mdhmFormat.format(date)
        } catch (e: Exception) {
            KLog.e(TAG) { e }
            ""
        }
    }

    fun convertTimeToYMDHM(time: Long): String {
        return try {
            val date = Date(time)
            ymdhmFormat.format(date)
        } catch (e: Exception) {
            KLog.e(TAG) { e }
            ""
        }
    }

    fun convertTimeToYMD(time: Long): String {
        return try {
            val date = Date(time)
            ymdFormat.format(date)
        } catch (e: Exception) {
            KLog.e(TAG) { e }
            ""
        }
    }

    /**
     * Expects the "yyyy-MM-dd HH:mm" text that convertTimeToYMDHM emits; unparseable input yields
     * 0L, the same value as the epoch.
     */
    fun convertYMDHMToTime(time: String): Long {
        return try {
            ymdhmFormat.parse(time).time
        } catch (e: Exception) {
            KLog.e(TAG) { e }
            0L
        }
    }

    /** The length of one day in milliseconds. */
    fun getOneDayTime(): Long = 24 * 60 * 60 * 1000L
}
