/*
 * Declares a factory for three controller kinds; each takes a Context, a LifecycleOwner and an
 * optional Bundle, and the first two also take LiveData for selection, play time and play state.
 */
package com.yy.appbase.quiz

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.yy.appbase.service.share.VideoShareInfo
import com.yy.appbase.video.VideoPlayState

interface IVideoQuizControllerFactory {
    fun createLaughVideoController(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        data: Bundle?,
        isSelectLiveData: LiveData<Boolean>,
        videoPlayStateLiveData: LiveData<VideoPlayState>?,
        videoController: IVideoQuizController.IVideoController?,
        videoShareInfo: VideoShareInfo?,
        videoPlayTimeLiveData: LiveData<Pair<Long, Long>>
    ): ILaughVideoController

    /**
     * Unlike the laugh controller, it also takes a loop count LiveData but no share info or video
     * controller.
     */
    fun createHoldLaughGuideController(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        data: Bundle?,
        isSelectLiveData: LiveData<Boolean>,
        videoPlayTimeLiveData: LiveData<Pair<Long, Long>>,
        videoPlayStateLiveData: LiveData<VideoPlayState>?,
        videoPlayLoopsTimesLiveData: LiveData<Int>?
    ): IHoldLaughVideoGuideController

    /**
     * Takes no LiveData; the returned controller's LiveData properties can be set afterwards
     * instead.
     */
    fun createVideoQuizController(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            data: Bundle?
    ): IVideoQuizController
}
