/*
 * Applies a seek only when the user lets go of the seek bar; intermediate progress changes are
 * ignored, and the panel's seeking flag brackets the drag.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.widget.SeekBar
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.TimeUtils
import com.yy.yylite.asyncvideo.R

/**
 * 滚动条状态变化回调
 */
internal class SeekBarChangeListener(private val panel: VideoPanel) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        VideoPanel.setUserSeeking(panel, true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) = with(panel) {
        VideoPanel.setUserSeeking(panel, false)
        mVideoPlayerPresenter.seekTo(seekBar.progress)
        // Progress is read as a percentage of duration, so progress 25 with duration 200000 shows
        // the time for 50000.
        findViewById<YYTextView>(R.id.mTvCurrentProgressTime).text =
            TimeUtils.formatTime((seekBar.progress / 100f * mVideoPlayerPresenter.getDuration()).toInt())
        mVideoPanelPresenter.onSeekFinished()
    }
}
