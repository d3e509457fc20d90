package com.yy.yylite.module.homepage.ui.viewitem.video

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows and hides a video item's bars as the video plays: while it plays the top and bottom bars
 * show after a tap and hide again after [AUTO_HIDE_MS], and the thin progress bar stands in for
 * them; paused, they stay. The info layout shows over the cover while nothing plays, and the
 * count-down text shows while the next video is about to start. [showPlayButton] shows the middle
 * play button with the bars.
 */
class BottomBarController(
        private val topBar: VideoTopBar?,
        private val progressBar: ProgressBar?,
        private val bottomBar: VideoBottomBar?,
        private val infoLayout: VideoInfoLayout?,
        private val countDownView: TextView?,
        private val showPlayButton: (Boolean) -> Unit
) : BarActionListener {

    private var commentLayout: View? = null
    private var playing = false
    private val hideRunnable = Runnable { hideBars(true) }

    override fun onPlaying(autoPlay: Boolean) {
        playing = true
        infoLayout?.visibility = View.GONE
        if (autoPlay) {
            hideBars(false)
        } else {
            showBars(true)
        }
    }

    override fun onPause() {
        playing = false
        cancelAutoHide()
        showBars(false)
    }

    override fun onPlayEnd() {
        playing = false
        hideBars(false)
        progressBar?.visibility = View.GONE
    }

    override fun onError() {
        playing = false
        hideBars(false)
        progressBar?.visibility = View.GONE
        countDownView?.visibility = View.GONE
    }

    override fun reset() {
        playing = false
        hideBars(false)
        progressBar?.visibility = View.GONE
        countDownView?.visibility = View.GONE
        infoLayout?.visibility = View.VISIBLE
        showPlayButton(true)
    }

    override fun toggle() {
        if (isShowing()) hideBars(true) else showBars(true)
    }

    override fun isShowing(): Boolean = bottomBar?.show == true

    override fun onFullscreenClick() {
        hideBars(false)
    }

    override fun onSeekBarTouchStart() {
        cancelAutoHide()
    }

    override fun onSeekBarTouchEnd() {
        scheduleAutoHide()
    }

    override fun onNearEnd() {
        countDownView?.text = "即将播放下一个"
        countDownView?.visibility = View.VISIBLE
    }

    override fun onNotNearEnd() {
        countDownView?.visibility = View.GONE
    }

    override fun setCommentLayout(commentLayout: View?) {
        this.commentLayout = commentLayout
    }

    private fun showBars(animate: Boolean) {
        topBar?.animateShow(animate)
        bottomBar?.showWithAnimation(animate)
        progressBar?.visibility = View.GONE
        commentLayout?.visibility = View.GONE
        showPlayButton(true)
        if (playing) scheduleAutoHide()
    }

    private fun hideBars(animate: Boolean) {
        cancelAutoHide()
        topBar?.showWithCallback(animate)
        bottomBar?.hideWithAnimation(animate)
        commentLayout?.visibility = View.VISIBLE
        if (playing) {
            progressBar?.visibility = View.VISIBLE
            showPlayButton(false)
        }
    }

    private fun scheduleAutoHide() {
        cancelAutoHide()
        bottomBar?.postDelayed(hideRunnable, AUTO_HIDE_MS)
    }

    private fun cancelAutoHide() {
        bottomBar?.removeCallbacks(hideRunnable)
    }

    companion object {
        private const val AUTO_HIDE_MS = 3000L
    }
}
