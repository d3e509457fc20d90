/*
 * Exposes short-video info to the UI through one VideoInfoRepository. getVideoInfoLiveData hands
 * back the repository's live data for an id. requestData asks the repository to fetch that id.
 */
package com.yy.yylite.asyncvideo.infopanel

import android.arch.lifecycle.MutableLiveData
import com.yy.appbase.service.ServiceManager
import com.yy.base.logger.YYVLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yylite.asyncvideo.protocol.VideoInfoRepository
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * 视频页面ViewModel
 *
 */
class VideoInfoViewModel(
    baseEnv: BaseEnv,
    serviceManager: ServiceManager
) : YYViewModel(baseEnv, serviceManager) {

    @JvmField
    val videoInfoRepository = VideoInfoRepository()

    /**
     * Logs the id, then returns whatever live data the repository supplies for it.
     */
    fun getVideoInfoLiveData(id: String): MutableLiveData<ShortVideoInfo> {
        YYVLog.i("VideoInfoViewModel") { "getVideoInfoLiveData id=$id" }
        return videoInfoRepository.getVideoInfoData(id)
    }

    fun requestData(id: String?) {
        YYVLog.i("VideoInfoViewModel") { "requestData id=$id" }
        // A null id is only logged and no fetch is started.
        id?.run {
            videoInfoRepository.requestVideoInfo(this)
        }
    }

    companion object

}
