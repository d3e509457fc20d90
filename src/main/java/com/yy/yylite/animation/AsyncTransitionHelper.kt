package com.yy.yylite.animation

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The video page's enter and exit transition: the page's root fades in over the list on enter and
 * out on exit, with the video's view shown throughout.
 */
class AsyncTransitionHelper(private val fragment: Fragment) {
    private var videoView: View? = null
    private var rootView: View? = null

    fun setTransitionViews(videoView: View?, rootView: View?) {
        this.videoView = videoView
        this.rootView = rootView
    }

    fun startEnterAnimation() {
        val root = rootView ?: fragment.view ?: return
        root.alpha = 0f
        root.animate().alpha(1f).setDuration(DURATION).start()
    }

    fun startExitAnimation() {
        val root = rootView ?: fragment.view ?: return
        root.animate().alpha(0f).setDuration(DURATION).start()
    }

    companion object {
        private const val DURATION = 300L
    }
}
