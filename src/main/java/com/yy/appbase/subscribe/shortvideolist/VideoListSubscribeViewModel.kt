/*
 * A view model that exposes the repository singleton's subscribe LiveData. The getter returns the
 * same shared instance every time, so every view model observes one stream.
 */
package com.yy.appbase.subscribe.shortvideolist

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.subscribe.shortvideolist.VideoListSubscribeRepository.SubscribeItem
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

class VideoListSubscribeViewModel(baseEnv: BaseEnv) : YYViewModel(
    baseEnv
) {

    private val mVideoLikeRepository: VideoListSubscribeRepository = VideoListSubscribeRepository

    val subscribeStatusLiveData: MutableLiveData<SubscribeItem>
        get() = mVideoLikeRepository.getSubscribeLiveData()

}
