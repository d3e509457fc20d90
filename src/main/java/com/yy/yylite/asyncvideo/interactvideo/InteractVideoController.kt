package com.yy.yylite.asyncvideo.interactvideo

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.yylite.asyncvideo.interactvideo.view.InteractVideoCallback

/**
 * The interactive video's layer over the video page: shown for an interactive video, and when it is
 * done (a choice made, or closed) the page is told through the callback that show() took.
 */
object InteractVideoController {
    private const val TAG = "InteractVideoController"

    /** True while the interactive layer shows; the page's views follow it. */
    val showingLiveData = MutableLiveData<Boolean>()

    private var callback: InteractVideoCallback? = null

    /** Shows the layer for an interactive video; false, and nothing shown, for any other video. */
    fun show(callback: InteractVideoCallback, isInteractVideo: Boolean): Boolean {
        KLog.i(TAG) { "show isInteractVideo=$isInteractVideo" }
        if (!isInteractVideo) {
            return false
        }
        this.callback = callback
        showingLiveData.value = true
        return true
    }

    /** The layer is done: it hides and the page goes on. */
    fun complete() {
        val current = callback ?: return
        callback = null
        showingLiveData.value = false
        current.onComplete()
    }
}
