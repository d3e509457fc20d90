/*
 * Toggles the play/pause button and drives the player from its new state: selected means play,
 * which either replays a finished video or resumes it, while unselected pauses; each path also
 * informs a panel presenter.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView

/**
 * 播放暂停按钮点击事件
 */
internal class PlayPauseClickListener(private val panel: VideoPanel) : View.OnClickListener {
    /**
     * Inside with(panel), view lookups and presenters resolve on the panel; apply returns the
     * toggled button, so run tests its new selection.
     */
    override fun onClick(v: View?) = with(panel) {
        findViewById<YYImageView>(R.id.mBtnPlayPause).apply { isSelected = !isSelected }
            .run {
                if (isSelected) {
                    val shareView = findViewById<VideoShareView>(R.id.mShareLayout) as VideoShareView
                    // While the share layout shows (the video has ended), play replays the video
                    // instead of resuming it, and hides that layout and the dark background.
                    if (shareView.visibility == View.VISIBLE) {
                        mVideoPlayerPresenter.replay()
                        shareView.visibility = View.GONE
                        findViewById<View>(R.id.mDarkBackground)?.visibility = View.GONE
                        VideoPanel.callPostHideBars(panel)
                    } else {
                        mVideoPlayerPresenter.resumePlayer()
                        mVideoPanelPresenter.onPlayResumed()
                    }
                } else {
                    // Pausing never touches the share layout, whatever its visibility.
                    mVideoPlayerPresenter.pausePlayer()
                    mVideoPanelPresenter.onPlayPaused()
                }
            }
    }
}
