/*
 * Keeps string settings in one private SharedPreferences file, opened through AppContextHolder's
 * application context on each call.
 */
package com.yy.middleware.ad.util

import android.content.Context
import com.yy.middleware.ad.common.AppContextHolder

/**
 * Simple SharedPreferences helper used by the ad config module.
 */
object AdConfigPrefs {
    private const val prefsName = "ad_config_sh_name"
    fun putString(key: String, value: String) {
        // commit writes to disk before returning, so it blocks the calling thread.
        AppContextHolder.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.edit().let {
            it?.putString(key, value)
            it?.commit()
        }
    }

    fun getString(key: String): String? {
        // A key that was never written returns an empty string, not null.
        return AppContextHolder.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)?.getString(key,"")
    }
}
