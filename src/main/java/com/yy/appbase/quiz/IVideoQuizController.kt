/*
 * Declares a controller that shows a View, reads selection and play state through LiveData, and
 * can drive playback through the nested IVideoController's pause, resume, stop and replay.
 */
package com.yy.appbase.quiz

import android.view.View

import androidx.lifecycle.LiveData

import com.yy.appbase.video.VideoPlayState

interface IVideoQuizController {
    var mIsSelectLiveData: LiveData<Boolean>?
    var mVideoPlayStateLiveData: LiveData<VideoPlayState>?
    var mVideoController: IVideoController?

    fun getView(): View

    /**
     * @return true:消费该事件
     */
    fun onVideoViewFunctionClick(type: Int): Boolean

    interface IVideoController {
        fun pause()
        fun resume()
        fun stop()
        fun replay()
    }
}
