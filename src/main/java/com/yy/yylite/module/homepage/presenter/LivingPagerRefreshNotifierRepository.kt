/*
 * Keeps one Boolean LiveData per page id, created the first time the page is looked up or updated.
 * Observers and notifiers of the same page therefore share one instance.
 */
package com.yy.yylite.module.homepage.presenter

import androidx.lifecycle.MutableLiveData

import java.util.HashMap

class LivingPagerRefreshNotifierRepository {

    private val mRefreshStatusLiveDataMap = HashMap<String, MutableLiveData<Boolean>>()

    fun getRefreshStatusLiveData(pageId: String): MutableLiveData<Boolean> {
        return if (mRefreshStatusLiveDataMap.containsKey(pageId)) {
            mRefreshStatusLiveDataMap[pageId]!!
        } else {
            // The new LiveData is stored before it is returned, so later lookups get the same
            // object.
            mRefreshStatusLiveDataMap[pageId] = MutableLiveData<Boolean>()
            return mRefreshStatusLiveDataMap[pageId]!!
        }
    }

    fun update(pageId: String) {
        if (!mRefreshStatusLiveDataMap.containsKey(pageId)) {
            mRefreshStatusLiveDataMap.put(pageId, MutableLiveData())
        }
        // Each update sets true again, and LiveData delivers it even if the value was already
        // true. setValue must run on the main thread.
        mRefreshStatusLiveDataMap[pageId]?.value = true
    }
}
