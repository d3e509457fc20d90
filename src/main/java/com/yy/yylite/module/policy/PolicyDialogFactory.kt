/*
 * Shows the policy dialog through a DialogLinkManager, logging statistics by type. Around the
 * dialog's lifetime it sets the shared permission service's showing flag. show sets the flag true,
 * then queues a dialog whose presenter handles both buttons. Each button clears the flag and runs
 * one of the caller's callbacks.
 */
package com.yy.yylite.module.policy

import android.content.Context

import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.router.RouterServiceManager
import com.yy.yylite.app.permission.dialog.IPermissionPresenter
import com.yy.yylite.app.permission.dialog.PermissionDialog
import com.yy.yylite.module.utils.AppStaticsUtil

class PolicyDialogFactory {

    /**
     * Always builds the browse-style subclass, passing true as its second argument.
     */
    private fun createDialog(context: Context, presenter: IPermissionPresenter): BasePolicyPageDialog {
        return PolicyPageBrowseStyleDialog(context, true, presenter)
    }

    fun show(context: Context, dialogLinkManager: DialogLinkManager, type: String, onPermissionAllow: () -> Unit, onBrowseClick: () -> Unit) {
        AppStaticsUtil.onPolicyDialogShow(type)
        //隐私弹窗状态
        RouterServiceManager.permissionService.policyDialogShowStateLivaData.value = true
        dialogLinkManager.showDialog(createDialog(context, object : IPermissionPresenter {

            // Closing logs both the close and a second-dialog show, then clears the flag before
            // onBrowseClick runs.
            override fun onClose(dialog: PermissionDialog) {
                AppStaticsUtil.onPolicyDialogClose(type)
                AppStaticsUtil.onPolicySecondDialogShow(type)
                //隐私弹窗状态
                RouterServiceManager.permissionService.policyDialogShowStateLivaData.value = false
                onBrowseClick.invoke()

            }

            // onPermissionAllow runs before the flag is cleared, so observers still see the dialog
            // as showing during that callback.
            override fun onConfirm(dialog: PermissionDialog) {
                onPermissionAllow.invoke()
                AppStaticsUtil.onPolicyDialogConfirm(type)
                //隐私弹窗状态
                RouterServiceManager.permissionService.policyDialogShowStateLivaData.value = false
            }

        }))

    }
}
