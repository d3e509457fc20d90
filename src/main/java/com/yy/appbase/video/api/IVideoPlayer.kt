/*
 * Declares a player that renders into a TextureView. startPlay takes a PlayInfo and returns a
 * PlayResult, while state, position, cache, duration and loop counts are observed through LiveData
 * rather than polled.
 */
package com.yy.appbase.video.api

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.yy.appbase.video.DisplayMode
import com.yy.appbase.video.PlayInfo
import com.yy.appbase.video.VideoPlayState

// 只做视频播放的基本功能封装
interface IVideoPlayer {
    fun startPlay(playInfo: PlayInfo): PlayResult
    fun pause()
    fun resume()
    fun stop()
    fun release()
    fun isPausing(): Boolean
    fun isPlaying(): Boolean
    var mDisplayMode: DisplayMode
    fun setOnFirstFrameShowCallback(callback: () -> Unit)

    val mTextureView: TextureView
    fun seekTo(time: Long)
    val mPlayStateLiveData: LiveData<VideoPlayState>
    val mPlayTimeLiveData: LiveData<Long>
    val mCacheTimeLiveData: LiveData<Long>
    val mTotalTimeLiveData: LiveData<Long>
    val mLoopTimesLiveData: LiveData<Int>
    var mIsPlayOneTimes: Boolean


    /**
     * Result of startPlay; values other than SUCCESS report a network condition.
     */
    enum class PlayResult {
        SUCCESS, // 可以正常播放
        NO_NETWORK, // 无网络
        MOBILE_NETWORK_WARNING // 移动网络警告
    }
}
