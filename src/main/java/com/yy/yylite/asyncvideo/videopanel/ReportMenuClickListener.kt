/*
 * Handles a report click by showing the panel's report menu first, then notifying the presenter.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View

/**
 * 举报按钮点击监听
 */
internal class ReportMenuClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        VideoPanel.showReportMenu(panel)
        panel.mVideoPanelPresenter.onReportClicked()
    }
}
