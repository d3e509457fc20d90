package com.yy.yylite.asyncvideo.infopanel2.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The info panel's recommended videos: an empty list clears them (the panel shows its loading row
 * again), any other list replaces them.
 */
class RecommendAdapter {
    private val listLiveData = MutableLiveData<List<AsyncVideoItem>>()

    fun updateList(list: List<AsyncVideoItem>) {
        listLiveData.value = list
    }

    fun items(): List<AsyncVideoItem> = listLiveData.value.orEmpty()

    fun hasMoreData() = !listLiveData.value.isNullOrEmpty()

    fun observe(owner: LifecycleOwner, listener: RecommendListener) {
        listLiveData.observe(owner, Observer {
            if (it.isNullOrEmpty()) listener.onDataCleared() else listener.onDataChanged(it)
        })
    }

    interface RecommendListener {
        fun onDataChanged(recommendList: List<AsyncVideoItem>?)
        fun onDataCleared()
    }
}
