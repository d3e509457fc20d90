package com.yy.yylite.asyncvideo.videopanel

/**
 * Shows and hides the video panel's top and bottom bars, each after its delay (ms), and hides them
 * on their own five seconds after an auto-hide starts (as the older panel did).
 */
class VideoPanelShowBarHelper(private val view: VideoPanelView) {
    private var commentLayout: VideoCommentLayout? = null
    private var showing = false

    private val showRunnable = Runnable { setShowing(true) }
    private val hideRunnable = Runnable { setShowing(false) }

    fun setCommentLayout(layout: VideoCommentLayout?) {
        commentLayout = layout
    }

    fun isShowing() = showing

    fun showBars(delay: Int) {
        view.removeCallbacks(hideRunnable)
        view.removeCallbacks(showRunnable)
        view.postDelayed(showRunnable, delay.toLong())
    }

    fun hideBars(delay: Int) {
        view.removeCallbacks(showRunnable)
        view.removeCallbacks(hideRunnable)
        if (delay <= 0) setShowing(false) else view.postDelayed(hideRunnable, delay.toLong())
    }

    fun startAutoHide() {
        view.removeCallbacks(hideRunnable)
        view.postDelayed(hideRunnable, AUTO_HIDE_MS)
    }

    fun cancelAutoHide() {
        view.removeCallbacks(hideRunnable)
    }

    private fun setShowing(show: Boolean) {
        showing = show
        view.setControlsVisible(show)
    }

    companion object {
        private const val AUTO_HIDE_MS = 5 * 1000L
    }
}
