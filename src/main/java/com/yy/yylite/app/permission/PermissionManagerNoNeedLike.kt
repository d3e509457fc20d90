package com.yy.yylite.app.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.yy.base.event.CalendarPermissionArgs
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionManager
import com.yy.base.permission.NecessaryPermissionEvent
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.yylite.app.permission.dialog.DenyAndReturnDialog
import com.yy.yylite.app.permission.dialog.DenyDialog
import com.yy.yylite.app.permission.dialog.IPermissionPresenter
import com.yy.yylite.app.permission.dialog.PermissionDialog
import com.yy.yylite.app.permission.dialog.PermissionMessageDialog
import com.yy.yylite.module.push.tip.PushTipManager

/**
 * description：权限被拒绝时弹窗引导前往设置页的管理器
 */
class PermissionManagerNoNeedLike(context: Activity): BasePermissionRequester(context),
    IPermissionManager {

    companion object {
        private const val TAG = "PermissionManagerNoNeedLike"
    }

    /**
     * Lazy, so the DialogLinkManager is created on the first dialog. Every dialog from this
     * manager then goes through it.
     */
    private val dialogManager by lazy {
        DialogLinkManager(getActivity())
    }

    init {
        Logger.log("PermissionManagerNoNeedLike init")
    }

    /**
     * Always true, with no request made.
     */
    override suspend fun requestLaunchPermission(): Boolean {
        return true
    }

    /**
     * 处理权限请求的结果，分发到各个模块
     * @param event 回调实体
     */
    override fun process(event: NecessaryPermissionEvent): Boolean {
        Logger.log("PermissionManagerNoNeedLike:  process ==>$event")
        val hiidoPermissionCode = event.mHiidoPermissionCode
        //mPermission 相应权限类型
        return if (event.mPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            //已授权则不弹窗
            if (event.mGranted != PackageManager.PERMISSION_DENIED) {
                PermissionState.setStoragePermission(true)
                return true
            }
            // The storage flag is set to false only when the dialog is closed. The flag argument
            // is not used.
            val dialog: PermissionMessageDialog = createDialog(hiidoPermissionCode = hiidoPermissionCode, toast = event.mToast) { flag ->
                KLog.d(TAG) { "onCloseFinish" }
                PermissionState.setStoragePermission(false)
            }
            dialog.message = event.mTip
            //hiido统计
            showDialog2(dialog, hiidoPermissionCode)
            false
        } else if (event.mPermission == Manifest.permission.READ_PHONE_STATE) {
            if (event.mGranted != PackageManager.PERMISSION_DENIED) {
                PermissionState.setPhoneStatePermission(true)
                return true
            }
            val dialog: PermissionMessageDialog = createDialog(hiidoPermissionCode = hiidoPermissionCode, toast = event.mToast) { flag ->
                KLog.d(TAG) { "onCloseFinish" }
                PermissionState.setPhoneStatePermission(false)
            }
            dialog.message = event.mTip
            showDialog2(dialog, hiidoPermissionCode)
            false
        } else if((event.mPermission.contains(Manifest.permission.WRITE_CALENDAR)
                && event.mPermission.contains(Manifest.permission.READ_CALENDAR))) {
            if (event.mGranted != PackageManager.PERMISSION_DENIED) {
                NotificationCenter.getInstance().notify(
                    Notification2.obtain(
                        IPermissionManager.ID_CALENDAR_PERMISSION_GRANTED,
                        CalendarPermissionArgs(
                            true,
                            false
                        )
                    )
                )
                return true
            }
            val dialog: PermissionMessageDialog = createDialog(hiidoPermissionCode = hiidoPermissionCode, toast = event.mToast) { toast ->
                //toast 为 true 表示点击了前往设置
                KLog.d(TAG) { "onCloseFinish" }
                // The second argument is true when the user chose to go to settings.
                NotificationCenter.getInstance().notify(
                    Notification2.obtain(
                        IPermissionManager.ID_CALENDAR_PERMISSION_GRANTED,
                        CalendarPermissionArgs(
                            false,
                            toast
                        )
                    )
                )
            }
            dialog.message = event.mTip
            showDialog2(dialog, hiidoPermissionCode)
            false
        }else {
            if (event.mGranted != PackageManager.PERMISSION_DENIED) {
                // A value other than DENIED returns true, but the registry receives true only for
                // PERMISSION_GRANTED.
                PermissionState.updatePermissionResult(event.mRequestCode, event.mGranted == PackageManager.PERMISSION_GRANTED)
                return true
            }
            val dialog: PermissionMessageDialog = createDialog(hiidoPermissionCode = hiidoPermissionCode, toast = event.mToast) { flag ->
                PermissionState.updatePermissionResult(event.mRequestCode, false)
            }
            dialog.message = event.mTip
            showDialog2(dialog, hiidoPermissionCode)
            false
        }
    }

    /**
     * When toast is true a DenyDialog is built, otherwise a DenyAndReturnDialog. Both use the same
     * callback.
     */
    private fun createDialog(hiidoPermissionCode:String, toast: Boolean, function: (toast: Boolean) -> Unit): PermissionMessageDialog {
        return if(toast) {
            DenyDialog(getActivity(),NoNeedDialogCallback(hiidoPermissionCode, function))
        }else {
            DenyAndReturnDialog(getActivity(), NoNeedDialogCallback(hiidoPermissionCode, function))
        }
    }

    private fun showDialog2(dialog: BaseDialog, hiidoPermissionCode: String) {
        // "0004" is reported each time a dialog is shown. Close reports "0006" and confirm reports
        // "0005".
        PermissionStatsReporter.reportAction("0004", hiidoPermissionCode)
        getDialogManager2().showDialog(dialog)
    }

    private fun getDialogManager2(): DialogLinkManager {
        return dialogManager
    }

    /**
     * Always false, so returning from settings never triggers a new request here.
     */
    override fun needToRequestPermissionFromSetting(): Boolean {
        return false
    }

    inner class NoNeedDialogCallback(private val hiidoPermissionCode: String, private val onClickFinish:(flag:Boolean) -> Unit): IPermissionPresenter {

        override fun onClose(dialog: PermissionDialog) {
            KLog.d(TAG){"onClose"}
            PermissionStatsReporter.reportAction("0006", hiidoPermissionCode)
            //点击取消，flag为false
            onClickFinish(false)
        }

        override fun onConfirm(dialog: PermissionDialog) {
            KLog.d(TAG){"goto setting page"}
            PermissionStatsReporter.reportAction("0005", hiidoPermissionCode)

            // Used only to open the settings page from this activity.
            val tipManager = PushTipManager(null)
            tipManager.gotoSettingPage(getActivity())


            //点击设置，flag为true
            onClickFinish(true)
        }
    }
}
