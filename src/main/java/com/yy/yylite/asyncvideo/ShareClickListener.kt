/*
 * Handles the share button: if the presenter has a share helper, the share dialog opens over the
 * window, and the click then always goes to the panel's presenter.
 */
package com.yy.yylite.asyncvideo

import android.view.View
import com.yy.appbase.dialog.DialogHost
import com.yy.yylite.asyncvideo.videopanel.VideoPanel

internal class ShareClickListener(private val panel: VideoPanel, private val window: AsyncVideoWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        (window.presenter as AsyncVideoWindowPresenter).shareHelper?.showShare(window as DialogHost)
        panel.mVideoPanelPresenter.onShareClick()
    }
}
