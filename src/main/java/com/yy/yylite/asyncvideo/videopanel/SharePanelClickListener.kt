/*
 * Opens the share panel with the clicked view's context, then tells the presenter it was shown.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View

/**
 * 显示分享面板点击事件
 */
internal class SharePanelClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        panel.mVideoPanelPresenter.showSharePanel(v!!.context)
        panel.mVideoPanelPresenter.onShareShown()
    }
}
