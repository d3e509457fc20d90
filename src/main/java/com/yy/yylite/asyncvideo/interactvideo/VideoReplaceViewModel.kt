/*
 * Holds a replacement short video for each id in repository LiveData. replace publishes a new
 * entity wrapping the given video info.
 */
package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.AppLogger
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.BaseViewModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

class VideoReplaceViewModel(baseEnv: BaseEnv) : BaseViewModel(baseEnv) {

    private val replaceRepository = VideoReplaceRepository()

    fun getReplaceLiveData(id: String): MutableLiveData<VideoReplaceEntity> {
        return replaceRepository.getReplaceData(id)
    }

    fun replace(id: String, shortVideoInfo: ShortVideoInfo?) {
        // The log line is written even when no replacement follows.
        AppLogger.log(TAG) {"replace:id=$id"}
        // Null video info leaves the LiveData untouched, so observers see no change.
        shortVideoInfo?.let {
            getReplaceLiveData(id).value = VideoReplaceEntity(id, shortVideoInfo)
        }
    }

    companion object {
        private const val TAG = "VideoReplaceViewModel"
    }

}
