/*
 * Exposes a LivingPagerStateRepository's foreground and keyguard LiveData to views, forwarding
 * state changes to it.
 */
package com.yy.yylite.module.liteplayer

import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

/**
 * 直播间暂停/播放viewModel
 */
class LivingPagerStateViewModel(
    baseEnv: BaseEnv
) : YYViewModel(baseEnv) {
    /**
     * Created per view model, so two instances never share foreground or keyguard state.
     */
    private val mLivingPagerStateRepository = LivingPagerStateRepository()

    fun changeState(isForeground: Boolean) {
        mLivingPagerStateRepository.changeForegroundState(isForeground)
    }

    /**
     * Returns the repository's own holder, so values set through it reach the same observers.
     */
    val stateLiveData: MutableLiveData<Boolean>
        get() = mLivingPagerStateRepository.stateLiveData

    val keyGuardLiveData: MutableLiveData<Boolean>
        get() = mLivingPagerStateRepository.keyGuardLiveData

    /**
     * 通知keyGuard消失
     */
    fun notifyKeyguardGone() {
        mLivingPagerStateRepository.notifyKeyguardGone()
    }
}
