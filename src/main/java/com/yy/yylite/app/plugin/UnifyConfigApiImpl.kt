/*
 * Exposes unified config two ways: an observable LiveData per key from ConfigLiveDataStore, or a
 * one-off read from UnifyConfigRepository that falls back to the given default.
 */
package com.yy.yylite.app.plugin

import androidx.lifecycle.LiveData
import com.yy.yylite.plugin.apis.UnifyConfigApi
import com.yy.yylite.unifyconfig.ConfigLiveDataStore
import com.yy.yylite.unifyconfig.UnifyConfigRepository

internal class UnifyConfigApiImpl : UnifyConfigApi {

    override fun liveDataOf(key: String): LiveData<String> {
        return ConfigLiveDataStore.getConfigLiveData(key)
    }

    override fun prefConfigOf(key: String, defaultValue: String): String {
        return UnifyConfigRepository.getConfig(key, defaultValue)
    }
}
