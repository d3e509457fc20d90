/*
 * Supplies SharedPreferences: a named file opened with a mode, or a default instance needing no
 * Context.
 */
package com.yy.lite.api.service

import android.content.Context
import android.content.SharedPreferences

interface SharedPreferencesUtils2 {
    fun getSharedPreferences(context: Context, prefName: String, mode: Int): SharedPreferences
    fun getDefaultPreferences(): SharedPreferences
}
