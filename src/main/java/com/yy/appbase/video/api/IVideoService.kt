/*
 * Service entry point that creates IVideoPlayer instances and shares, through mutable LiveData,
 * the view factory plus global resume and mute flags.
 */
package com.yy.appbase.video.api

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IService

interface IVideoService : IService {
    fun createVideoPlayer(): IVideoPlayer
    fun getVideoViewFactoryLiveData(): MutableLiveData<IVideoViewFactory>
    fun resumeOrPauseVideo(resume: Boolean)
    fun isVideoResumeLiveData(): MutableLiveData<Boolean>
    fun isVideoMuteLiveData(): MutableLiveData<Boolean>
}
