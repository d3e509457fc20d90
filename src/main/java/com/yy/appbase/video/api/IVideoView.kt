/*
 * Declares a view that wraps playback controls, and getView supplies the Android View to place in
 * a layout. Play state and loop counts come through LiveData, and the PlayInfo set with
 * setVideoInfo is read back through getPlayInfo, which may return null.
 */
package com.yy.appbase.video.api

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.video.DisplayMode
import com.yy.appbase.video.PlayInfo
import com.yy.appbase.video.VideoPlayState

/**
 * 该View主要是封装针对视频播放的操作逻辑，可继承自FrameLayout
 */
interface IVideoView {

    fun play()

    fun pause()

    fun resume()

    fun stop()

    val mPlayStateLiveData: LiveData<VideoPlayState>

    val mPlayLoopsTimes: LiveData<Int>

    // 是否可暂停
    var mIsPauseEnable: Boolean

    fun getView(): View

    /**
     * Lets callers switch between SCALE and CROP, for example using the result of
     * convertDpi2DisplayMode on the video's dpi.
     */
    fun resetDisplayMode(mode: DisplayMode)

    var mIsPlayerLoops: Boolean

    fun setProgressHeight(height: Int)

    fun setProgressDrawable(drawable: Drawable?)

    fun setVideoInfo(playInfo: PlayInfo)

    var mOnDoubleClickCallback: (() -> Unit)?

    var mOnFirstFrameCallback: (() -> Unit)?

    fun getPlayInfo(): PlayInfo?
    val mPlayerInfoLiveDataMap: Map<String, LiveData<out Any>>

    val mVideoInterceptLiveData: MutableLiveData<Boolean>
}
