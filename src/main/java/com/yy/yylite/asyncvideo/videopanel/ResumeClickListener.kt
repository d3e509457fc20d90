/*
 * On click, notifies the presenter first, then asks the panel to resume through
 * callResumeAfterNetworkChange.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View

/**
 * 上次播放点击监听
 */
internal class ResumeClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        panel.mVideoPanelPresenter.onResumeClicked()
        VideoPanel.callResumeAfterNetworkChange(panel)
    }
}
