/*
 * Keeps one shared LiveData per config key, created on first request, so the config writer and
 * every observer of that key share one instance.
 */
package com.yy.yylite.unifyconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.base.utils.runOnUiThread
import java.util.concurrent.ConcurrentHashMap

object ConfigLiveDataStore {
    private val liveDataMap = ConcurrentHashMap<String, MutableLiveData<String>>()

    internal fun setConfigValue(key: String, config: String?) {
        (getConfigLiveData(key) as MutableLiveData<String>).apply {
            runOnUiThread {
                // setValue must run on the main thread; a null config is delivered as null.
                value = config
            }
        }
    }

    fun getConfigLiveData(key: String): LiveData<String> {
        var mutableLiveData: MutableLiveData<String>? = liveDataMap[key]
        if (mutableLiveData == null) {
            // The lock-free read is the fast path; the second read under the lock stops two
            // threads from each storing a different LiveData for one key.
            synchronized(this) {
                mutableLiveData = liveDataMap[key]
                if (mutableLiveData == null) {
                    val liveData = MutableLiveData<String>()
                    liveDataMap[key] = liveData
                    mutableLiveData = liveData
                }
            }
        }
        return mutableLiveData!!
    }
}
