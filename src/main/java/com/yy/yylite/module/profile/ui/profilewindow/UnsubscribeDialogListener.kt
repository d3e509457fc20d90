/*
 * Dialog listener that unsubscribes from one user when OK is pressed; cancel leaves the
 * subscription as it is.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.router.RouterServiceManager

internal class UnsubscribeDialogListener(private val presenter: ProfilePresenter, private val userId: Long) : OkCancelDialogListener {

    override fun onOk() {
        // Nothing happens when no subscribe service is available.
        RouterServiceManager.subscribeService?.unSubscribe(userId)
    }

    override fun onCancel() {
    }

}
