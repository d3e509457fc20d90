package com.yy.appbase.simplevideo

import android.view.View
import androidx.lifecycle.LiveData

interface ISimpleVideoView {
    enum class VideoState{
        PLAYING, // 开始播放
        PAUSE, // 播放暂停
        END, // 播放结束
        ERROR // 播放错误
    }

    /**
     * 视频播放状态
     */
    fun getVideoState(): LiveData<VideoState>

    /**
     * 传入需要播放的视频的url
     * coverUrl, title 和 duration 都是可选项, 可以不传
     */
    fun setVideoInfo(url: String, coverUrl: String? = null, title: String? = null, duration: Int? = null)

    /**
     * 获取视频View
     */
    fun getView(): View

    /**
     * 释放
     */
    fun release()
}
