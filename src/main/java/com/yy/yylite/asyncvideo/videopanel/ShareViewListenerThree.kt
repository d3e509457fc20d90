/*
 * Routes share-view actions to the panel. Play and pause call the panel presenter, and back
 * refreshes the presenters. Replay runs a fixed sequence: the player replays, the share layout is
 * hidden, a bars hide is posted, then the panel presenter gets onReplay.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import com.yy.base.logger.Logger
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView

class ShareViewListenerThree(private val view: VideoShareView, private val panel: VideoPanel) : VideoShareView.ActionListener {
    override fun onPlayClick() {
        panel.mVideoPanelPresenter.play()
    }

    override fun onPauseClick() {
        panel.mVideoPanelPresenter.pause()
    }

    override fun onReplayBtnClick() {
        Logger.instance.log("VideoPanel") { "onReplayBtnClick" }
        panel.mVideoPlayerPresenter.replay()
        // The id is looked up inside the share view given to the constructor, so that view must
        // contain mShareLayout.
        view.findViewById<View>(R.id.mShareLayout).visibility = View.GONE
        panel.callPostHideBars()
        panel.mVideoPanelPresenter.onReplay()
    }

    override fun onBackBtnClick() {
        Logger.instance.log("VideoPanel") { "onBackBtnClick" }
        panel.refreshPresenters()
    }
}
