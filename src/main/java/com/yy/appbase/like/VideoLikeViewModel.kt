/*
 * Exposes the repository's shared like LiveData to the UI and forwards toggle requests, while
 * init() republishes the current cache so observers get a value.
 */
package com.yy.appbase.like

import androidx.lifecycle.MutableLiveData
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

class VideoLikeViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    val likeStatusLiveData: MutableLiveData<Map<String, VideoLikeEntity>>
        get() = mVideoLikeRepository.getLikeStatusLiveData()

    private val mVideoLikeRepository = VideoLikeRepository

    fun init() {
        mVideoLikeRepository.update()
    }

    fun changeLikeStatus(videoId: String, cb: VideoLikeRepository.LikeStatusCallback?) {
        mVideoLikeRepository.changeLikeStatus(videoId, cb)
    }

}
