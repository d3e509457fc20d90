/*
 * Turns the dialog's OK and cancel buttons into one callback, passing true for OK and false for
 * cancel.
 */
package com.yy.live.module.channel

import com.yy.framework.core.ui.dialog.DialogLinkManager

class LeaveGuideDialogListener(
    private val callback: (Boolean) -> Unit
) : DialogLinkManager.OkCancelDialogListener {
    override fun onCancel() = callback(false)
    override fun onOk() = callback(true)
}
