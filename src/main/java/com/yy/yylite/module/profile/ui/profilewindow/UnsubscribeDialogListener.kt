package com.yy.yylite.module.profile.ui.profilewindow

import com.yy.framework.core.ui.dialog.OkCancelListener

/**
 * Only OK sends the unsubscribe; the user id is fixed when the dialog is built.
 */
internal class UnsubscribeDialogListener(private val presenter: ProfilePresenter, private val userId: Long) : OkCancelListener {

    override fun onOk() {
        presenter.serviceManager.getSubscribeService().unSubscribe(userId)
    }

    override fun onCancel() {
    }

}
