package com.yy.yylite.asyncvideo.model.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.asyncvideo.model.data.AsyncVideoFullScreenData
import com.yy.yylite.player.PlayerHolder

/**
 * The video page's data: the video it shows, its screen state and whether the app is in front.
 */
class AsyncViewDataRepository {
    private val asyncVideoInfoLiveData = ChangeLiveData<AsyncVideoInfo>()
    private val fullScreenLiveData = MutableLiveData<AsyncVideoFullScreenData>()
    private val foregroundLiveData = MutableLiveData<Boolean>()
    private var firstLoad = false

    fun getAsyncVideoInfoLiveData() = asyncVideoInfoLiveData

    fun getFullScreenLiveData() = fullScreenLiveData

    fun getForegroundLiveData() = foregroundLiveData

    /** The page shows [info] for as long as [lifecycleOwner] lives; the value goes with it. */
    fun observeAsyncVideoInfo(lifecycleOwner: LifecycleOwner, info: AsyncVideoInfo) {
        asyncVideoInfoLiveData.value = info
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (asyncVideoInfoLiveData.value === info) {
                    asyncVideoInfoLiveData.value = null
                }
            }
        })
    }

    fun updateAsyncVideoInfo(info: AsyncVideoInfo) {
        asyncVideoInfoLiveData.value = info
    }

    /** The shared player plays this page's video. */
    fun isAsyncVideoPlaying(): Boolean {
        val url = asyncVideoInfoLiveData.value?.videoUrl ?: return false
        return PlayerHolder.isPlaying() && PlayerHolder.getCurrentVideoUrl() == url
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    fun isFirstLoad() = firstLoad
}
