/*
 * Holds total, cached and played time as LiveData, with several getters returning the same three
 * holders under other names.
 */
package com.yy.yylite.module.liteplayer

import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

/**
 * 直播详情页时间相关ViewModel
 */
class LitePlayerTimeViewModel(
    baseEnv: BaseEnv
) : YYViewModel(baseEnv) {

    var mTotalTime = MutableLiveData<Int>()
    var mCacheTime = MutableLiveData<Int>()
    var mPlayTime = MutableLiveData<Int>()

    /**
     * Missing values count as zero, so total 120 and played 45 give 75, and an unset total with 45
     * played gives -45.
     */
    fun leftTime() = (mTotalTime.value ?: 0) - (mPlayTime.value ?: 0)

    // The names the player's callers read these values by (time, progress and duration).
    fun getCurrentPlayTime() = mPlayTime

    fun getTotalPlayTime() = mTotalTime

    fun getDurationLiveData() = mTotalTime

    fun getRemainingTime() = leftTime()

    fun getPositionData() = mPlayTime

    fun getDurationData() = mTotalTime

    fun currentTime() = mPlayTime

    fun getProgressLiveData() = mPlayTime

    fun getBufferLiveData() = mCacheTime
}
