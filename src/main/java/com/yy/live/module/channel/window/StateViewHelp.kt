/*
 * Runs a 15-second watchdog while video is loading. Each state update cancels any pending timer
 * and starts a new one only for the video-loading state. A timer that runs out without being
 * cancelled switches to the UI dispatcher and asks StateManager to show the loading timeout.
 */
package com.yy.live.module.channel.window

import com.yy.live.module.channel.state.StateData
import com.yy.live.module.channel.state.StateManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TIME_OUT = 15000L

class StateViewHelp {
    private var mTimeOutJob: Job? = null

    /**
     *超时机制判断
     */
    fun updateStateDate(data: StateData?){
        // Cancelling first means a null or non-loading update stops any running timeout.
        cancelTimeOutJob()
        if (data != null) {
            if (data.isVideoLoading()) {
                startTimeOutJob()
            }
        }
    }
    private fun startTimeOutJob() {
        cancelTimeOutJob()
        mTimeOutJob = GlobalScope.launch {
            // The coroutine captures its own Job so the cleanup below can tell whether a newer
            // timer has replaced it.
            val job = coroutineContext[Job]
            delay(TIME_OUT)
            if (isActive) {
                withContext(UI){  //切换到主线程
                    StateManager.getInstance().showVideoLoadingTimeout()
                }
            }
            withContext(UI) {
                // The field is cleared only while it still points at this job, so a timer started
                // during the delay keeps running.
                if (mTimeOutJob === job) {
                    cancelTimeOutJob()
                }
            }
        }
    }
    private fun cancelTimeOutJob() {
        mTimeOutJob?.cancel()
        mTimeOutJob = null
    }
}

/**
 * 视频加载中
 */
fun StateData.isVideoLoading(): Boolean {
    // StateViewHelp reads only this predicate; each predicate matches one stateType and
    // stateSubType pair.
    return stateType == 2 && stateSubType == 1
}

/**
 * 视频加载超时
 */
fun StateData.isVideoLoadTimeOut(): Boolean {
    return stateType == 2 && stateSubType == 5
}

/**
 * 媒体连接超时
 */
fun StateData.isJoinTimeOut(): Boolean {
    return stateType == 2 && stateSubType == 6
}

/**
 * 无网络
 */
fun StateData.isNoNetWork(): Boolean {
    return stateType == 1 && stateSubType == 1
}

/**
 * 4g 流量
 */
fun StateData.is4gNetFlow(): Boolean {
    return stateType == 1 && stateSubType == 2
}
