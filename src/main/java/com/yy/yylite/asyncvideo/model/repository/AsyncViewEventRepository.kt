package com.yy.yylite.asyncvideo.model.repository

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.ilife.SingleEventLiveData

/**
 * The video page's one-off events: the view model sends them, the page's views act on each once.
 */
class AsyncViewEventRepository {
    private val interactFlag = SingleEventLiveData<Boolean>()
    private val interactEndState = MutableLiveData<Boolean>()
    private val loadingState = SingleEventLiveData<Boolean>()
    private val waitingState = SingleEventLiveData<Boolean>()
    private val endState = SingleEventLiveData<Boolean>()
    private val pauseState = SingleEventLiveData<Boolean>()
    private val resumeState = SingleEventLiveData<Boolean>()

    fun getInteractFlag() = interactFlag

    fun getInteractEndState() = interactEndState

    fun getLoadingState() = loadingState

    fun getWaitingState() = waitingState

    fun getEndState() = endState

    fun getPauseState() = pauseState

    fun getResumeState() = resumeState

    fun showVideoEndState() {
        endState.sendEvent(true)
    }

    /** On the mobile network the page waits for the user to allow it before playing. */
    fun showMobileNetworkTip() {
        waitingState.sendEvent(true)
    }

    /** Playing starts with loading: the page's player takes the video on this event. */
    fun startPlayVideo() {
        loadingState.sendEvent(true)
    }
}
