package com.yy.appbase.video.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * bottomHeight defaults to null; the simple view may omit lifecycleOwner and defaults to pausable.
 */
interface IVideoViewFactory {

    /**
     * 主视频区
     * @param context 上下文
     * @param lifecycleOwner 生命周期
     * @param bottomHeight 底部空间高度
     */
    fun createMainVideoView(context: Context, lifecycleOwner: LifecycleOwner, bottomHeight: Int? = null): IVideoView

    /**
     * 简单视频区
     * @param context 上下文
     * @param lifecycleOwner 生命周期
     * @param isPauseEnable 是否可暂停
     */
    fun createSimpleVideoView(context: Context, lifecycleOwner: LifecycleOwner? = null, isPauseEnable: Boolean? = true): IVideoView

}
