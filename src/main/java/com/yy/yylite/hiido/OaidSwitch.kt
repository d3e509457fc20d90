/*
 * Keeps the OAID collection switch as a boolean in the default shared preferences, on by default,
 * and logs each read and write; HiidoStatisticHelper reads it when building the SDK options.
 */
package com.yy.yylite.hiido

import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils

object OaidSwitch {
    private const val KEY_OAID_SWITCH = "KEY_OAID_SWITCH"
    private const val TAG = "OaidSwitch"

    /**
     * oaid收集功能默认开启
     */
    fun isOpen(): Boolean = SharedPreferencesUtils.getDefaultPrf().getBoolean(KEY_OAID_SWITCH, true).also {
        KLog.i(TAG) { "is open: $it" }
    }

    fun setOpen(value: Boolean) {
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(KEY_OAID_SWITCH, value).apply()
        KLog.i(TAG) { "set is open: $value" }
    }
}
