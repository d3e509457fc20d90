/*
 * Tracks a run of consecutive days on which the app was used, keeping two day indexes in the
 * default shared preferences. updateActiveDays moves the current day forward and restarts the run
 * after a gap. activeDays reports the length of the run as the difference between the two indexes.
 */
package com.yy.yylite.module.push

import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils

/**
 * Get active user used the App days
 */
object ActiveDaysHelper {

    const val MILLISECONDS_DAY = ((1000 * 60) * 60) * 24

    var mActiveDayStart: Long
        get() {
            return SharedPreferencesUtils.getDefaultPrf().getLong("app_inner_active_day_start", 0)
        }
        private set(value) {
            SharedPreferencesUtils.getDefaultPrf().edit().putLong("app_inner_active_day_start", value).apply()
        }

    var mActiveDayCurrent: Long
        get() {
            return SharedPreferencesUtils.getDefaultPrf().getLong("app_inner_active_day_current", 0)
        }
        private set(value) {
            SharedPreferencesUtils.getDefaultPrf().edit().putLong("app_inner_active_day_current", value).apply()
        }

    val today: Long
        get() {
            // Counts whole days since the epoch, so a new day begins at UTC midnight rather than
            // at local midnight.
            return System.currentTimeMillis() / MILLISECONDS_DAY
        }

    val activeDays: Long
        get() = Math.max(0, mActiveDayCurrent - mActiveDayStart)

    fun updateActiveDays() {

        val today = today
        // first access logs the initial state once
        logOnlyFirstStart

        if (mActiveDayCurrent != today) {
            // A gap of more than one day restarts the run: with current 100, today 102 sets start
            // to 102, while today 101 keeps it. On first use current is 0, so start becomes today.
            if (today - mActiveDayCurrent > 1) {
                mActiveDayStart = today
            }
            mActiveDayCurrent = today
            KLog.i("ActiveDaysHelper") { " update update update mActiveDayStart=$mActiveDayStart, mActiveDayCurrent=$mActiveDayCurrent , today=$today" }
        }
    }

    /**
     * Lazy, so this log is written only on the first updateActiveDays call in the process.
     */
    private val logOnlyFirstStart by lazy {
        KLog.i("ActiveDaysHelper") { " updateActiveDays first start mActiveDayStart=$mActiveDayStart, mActiveDayCurrent=$mActiveDayCurrent , today=$today" }
    }
}
