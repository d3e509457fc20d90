/*
 * Gives the UI video info as LiveData per id, backed by a VideoInfoRepository that this view model
 * creates and owns. getVideoInfoLiveData delegates lookup to the repository, and cacheVideoInfo
 * posts info for an id into the same repository.
 */
package com.yy.yylite.asyncvideo.model.data

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.protocol.VideoInfoRepository

class VideoInfoViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    /**
     * Kept for the life of the view model, so holders of one id's LiveData are fed by later
     * cacheVideoInfo calls for that id.
     */
    private val cache = VideoInfoRepository()

    fun getVideoInfoLiveData(id: String): MutableLiveData<ShortVideoInfo> {
        KLog.i(TAG) { "getVideoInfoLiveData id=$id" }
        return cache.getOrCreateLiveData(id)
    }

    fun cacheVideoInfo(pid: String, it: ShortVideoInfo) {
        cache.postVideoInfo(pid, it)
    }

    companion object {
        private const val TAG = "VideoInfoViewModel"
    }
}
