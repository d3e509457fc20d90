/*
 * Reads a config key once with a fallback default, or observes it as LiveData.
 */
package com.yy.yylite.plugin.apis

import androidx.lifecycle.LiveData

interface UnifyConfigApi {
    fun prefConfigOf(key: String, defaultValue: String): String
    fun liveDataOf(key: String): LiveData<String>
}
