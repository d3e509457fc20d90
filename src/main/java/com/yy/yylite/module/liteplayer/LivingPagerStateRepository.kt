/*
 * Carries the foreground flag and a keyguard-gone signal as LiveData.
 */
package com.yy.yylite.module.liteplayer

import androidx.lifecycle.MutableLiveData

/**
 * 暂停/播放模块状态更新
 */
class LivingPagerStateRepository {
    val stateLiveData = MutableLiveData<Boolean>()

    val keyGuardLiveData = MutableLiveData<Boolean>()

    fun changeForegroundState(isForeground: Boolean) {
        stateLiveData.value = isForeground
    }

    /**
     * 通知keyGuard消失
     */
    fun notifyKeyguardGone(){
        // Always true, so each call acts as an event for observers.
        keyGuardLiveData.value = true
    }
}
