/*
 * Dialog listener that unsubscribes from the anchor given at construction when OK is pressed;
 * cancel does nothing.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.router.RouterServiceManager

/**
 * 取消订阅，确认框监听
 *
 */
class UnSubscribeConfirmListener(private val anchorUid: Long) : OkCancelDialogListener {
    override fun onCancel() {}
    override fun onOk() {
        RouterServiceManager.subscribeService?.unSubscribe(anchorUid)
    }
}
