/*
 * Shows the task invite QR-code dialog through DialogLinkManager and reports whether it opened.
 */
package com.yy.yylite.module.task

import android.widget.ImageView

import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.yylite.R

class TaskDialogHelper {

	companion object {

		/**
		 * Both dialog callbacks are empty, so closing the dialog does nothing extra. Any
		 * throwable, including a failed view lookup or cast, is logged and makes the result false.
		 */
		fun showQrCodeDialog(dialogLinkManager: DialogLinkManager,shareUrl: String): Boolean {
			return try {
				dialogLinkManager.showCustomViewDialog(true, true,
						R.layout.dialog_task_invite_qrcode, -1, -1,
						R.id.yylit_imge_invite_qr_code_close,
						object : DialogLinkManager.OkCancelDialogListener {
							override fun onOk() {
							}

							override fun onCancel() {
							}
						})
				val inviteImage = dialogLinkManager.mDialog.window.findViewById(R.id.yylite_image_invite_qr_code) as ImageView
				val qrCodeSideLen = ResolutionUtils.dip2Px(120f)
				true
			} catch (throwable: Throwable) {
				KLog.e { throwable }
				false
			}
		}
	}

}
