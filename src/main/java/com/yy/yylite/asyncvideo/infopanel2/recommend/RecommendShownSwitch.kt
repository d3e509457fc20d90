/*
 * Keeps a persisted shown or hidden flag under one preference key and lets lifecycle owners watch
 * it. The LiveData is seeded from short-video preferences, and open and close update it and write
 * the same value back.
 */
package com.yy.yylite.asyncvideo.infopanel2.recommend

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils

class RecommendShownSwitch(private val sharePrefKey: String, private val logTag: String) {
    private val shownLiveData = MutableLiveData<Boolean>()

    init {
        // An unwritten key yields true, so a new switch starts shown.
        shownLiveData.value = SharedPreferencesUtils.getShortVideoPrf().getBoolean(sharePrefKey, true)
    }

    fun getShown(): Boolean {
        return shownLiveData.value ?: true
    }

    fun open() {
        KLog.i(logTag){"[RecommendShownSwitch] open"}
        // LiveData setValue requires the main thread, so open and close must run there; apply
        // persists asynchronously.
        shownLiveData.value = true
        SharedPreferencesUtils.getShortVideoPrf().edit()
                .putBoolean(sharePrefKey, true)
                .apply()
    }

    fun close() {
        KLog.i(logTag){"[RecommendShownSwitch] close"}
        shownLiveData.value = false
        SharedPreferencesUtils.getShortVideoPrf().edit()
                .putBoolean(sharePrefKey, false)
                .apply()
    }

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        shownLiveData.observe(lifecycleOwner, observer)
    }
}
