/*
 * One factory call returns an ISimpleVideoView that callers then drive for playback.
 */
package com.yy.appbase.service

import android.content.Context
import com.yy.appbase.simplevideo.ISimpleVideoView

/**
 * All flags default to false and onBackClick to null, so a bare call applies no restriction.
 */
interface ISimpleVideoService : IService {
    /**
     * 使用simpleVideoService创建并初始化View
     * disableSeekBar 是否禁止seekBar拖动
     * markReplayDisabled: 是否禁止Auto重播
     * disableExtra: 是否禁止Extra信息显示
     * onBackClick: 点击返回按钮的回调
     */
    fun createSimpleVideoView(context: Context, onBackClick: (() -> Unit)? = null, disableSeekBar: Boolean = false, markReplayDisabled: Boolean = false, disableExtra: Boolean = false): ISimpleVideoView
}
