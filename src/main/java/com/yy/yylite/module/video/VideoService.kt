/*
 * Gives other modules shared LiveData for mute state, resume or pause requests and the video view
 * factory. createVideoPlayer returns a new VideoPlayer on each call. The class is exposed through
 * an ARouter route path.
 */
package com.yy.yylite.module.video

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IAppVideoService
import com.yy.appbase.video.api.IVideoPlayer
import com.yy.appbase.video.api.IVideoViewFactory
import com.yy.yylite.player.VideoPlayer

@Route(path = "/app/VideoService")
class VideoService : IAppVideoService {

    private val isVideoMuteLiveData = MutableLiveData<Boolean>()
    override val handleResumeVideoData = MutableLiveData<Boolean>()
    private val videoViewFactoryLiveData = MutableLiveData<IVideoViewFactory>()

    /**
     * Nothing is set up here; all state is in the LiveData fields made at construction.
     */
    override fun init(context: Context?) {
    }

    override fun isVideoMuteLiveData(): MutableLiveData<Boolean> = isVideoMuteLiveData

    override fun isVideoResumeLiveData(): MutableLiveData<Boolean> = handleResumeVideoData

    override fun getVideoViewFactoryLiveData(): MutableLiveData<IVideoViewFactory> =
            videoViewFactoryLiveData

    /**
     * setValue must run on the main thread. Observers of isVideoResumeLiveData see the change,
     * because it returns this same object.
     */
    override fun resumeOrPauseVideo(hanlderResume: Boolean) {
        handleResumeVideoData.value = hanlderResume
    }

    override fun createVideoPlayer(): IVideoPlayer = VideoPlayer()
}
