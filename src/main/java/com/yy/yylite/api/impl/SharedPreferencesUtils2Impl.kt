/*
 * Forwards the api layer's preference requests to SharedPreferencesUtils, passing the context,
 * file name and mode through unchanged. The default preferences are whatever
 * SharedPreferencesUtils holds as defaultPrf.
 */
package com.yy.yylite.api.impl

import android.content.Context
import android.content.SharedPreferences
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.api.service.SharedPreferencesUtils2

/**
 * The api layer's shared preferences: the app's own preference files (SharedPreferencesUtils).
 */
class SharedPreferencesUtils2Impl : SharedPreferencesUtils2 {
    override fun getSharedPreferences(context: Context, prefName: String, mode: Int): SharedPreferences {
        return SharedPreferencesUtils.getSharedPreferences(context, prefName, mode)
    }

    override fun getDefaultPreferences(): SharedPreferences {
        return SharedPreferencesUtils.defaultPrf
    }
}
