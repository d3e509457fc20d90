/*
 * Confirm-dialog listener that checks the network against the panel's context when the user
 * confirms. If the network is unavailable, it shows a short toast saying so and does not retry.
 * Otherwise it asks the panel presenter to retry.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.widget.Toast
import android.widget.ToastCompat
import com.yy.base.utils.network.NetworkUtil
import com.yy.framework.core.ui.dialog.confirm.ConfirmDialog

class NetworkRetryCallback(private val panel: VideoPanel) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        if (!NetworkUtil.isNetworkAvailable(panel.context)) {
            ToastCompat.makeText(panel.context, "网络不可用", Toast.LENGTH_SHORT).show()
        } else {
            panel.mVideoPanelPresenter.retry()
        }
    }
}
