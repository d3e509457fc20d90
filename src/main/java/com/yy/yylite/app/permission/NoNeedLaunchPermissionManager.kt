/*
 * Drives the launch-time permission flow as a suspend call. requestLaunchPermission parks a
 * continuation, asks for READ_PHONE_STATE first and then WRITE_EXTERNAL_STORAGE, and resumes the
 * continuation when the chain ends. Results arrive through process as NecessaryPermissionEvent
 * objects fed in by the wrapper. A phone-state result moves on to the storage step whether or not
 * it was granted, and a storage result ends the chain. When a denied permission can still show a
 * rationale, a DenyDialog appears and the chain goes on only from its close callback.
 */
package com.yy.yylite.app.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionManager
import com.yy.base.permission.IPermissionService
import com.yy.base.permission.NecessaryPermissionEvent
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.lite.bizapiwrapper.appbase.privacy.PolicyPermission
import com.yy.router.RouterServiceManager
import com.yy.yylite.app.permission.dialog.DenyDialog
import com.yy.yylite.app.permission.dialog.IPermissionPresenter
import com.yy.yylite.app.permission.dialog.PermissionDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 启动时使用的权限管理：依次申请电话状态和存储权限，结束后恢复挂起的启动请求。
 */
class NoNeedLaunchPermissionManager(context: Activity) : BasePermissionRequester(context),
    IPermissionManager {

    /**
     * Holds the pending caller of requestLaunchPermission. It is set on each call and cleared
     * after resume, so a later result cannot resume it twice.
     */
    private var continuation: CancellableContinuation<Boolean>? = null

    init {
        PermissionWrapper.Logger.logInfo("$TAG init")
    }

    override suspend fun requestLaunchPermission() = suspendCancellableCoroutine<Boolean> {
        // A new request cancels any earlier caller still waiting, so at most one continuation is
        // pending.
        continuation?.cancel()
        continuation = it
        // Only the first missing permission is requested here; process requests the next one when
        // the first result arrives.
        if (!hasAllNecessaryPermissions()) {
            requestNecessaryLaunchPermission()
        } else {
            resumeLaunchContinuation()
        }
    }

    /**
     * The only place that resumes the caller, and it resumes with true whether or not anything was
     * granted. Callers therefore learn that the flow finished, not what was granted.
     */
    private fun resumeLaunchContinuation() {
        if (BasePermissionRequester.isFirstRequest()) {
            BasePermissionRequester.setFirstRequest(false)
        }
        /* 更新隐私协议和基础权限是否回答过的状态 */
        (RouterServiceManager.getService("/app/PermissionService") as IPermissionService?)
            ?.updatePolicyAndBasicPermissionsAnswered(PolicyPermission.hasPolicyPermission)
        // With no pending continuation, such as a result arriving after the request finished, only
        // the flag and service updates above take effect.
        continuation?.let {
            KLog.i(TAG) { " resultLaunchPermission: mContinuationBoolean is null=${continuation == null} " }
            it.resume(true)
            continuation = null
        }
    }

    /**
     * Resumes straight away when storage is already held, so a finished phone-state step can reach
     * the end of the chain without another request.
     */
    override fun requestStoragePermission() {
        if (!PermissionState.hasStoragePermission()) {
            super.requestStoragePermission()
        } else {
            resumeLaunchContinuation()
        }
    }

    /**
     * Returns true only when the event's permission was granted. mPermission must exactly equal
     * one permission name, because the wrapper joins several names with commas and such events
     * fall to the else branch.
     */
    override fun process(event: NecessaryPermissionEvent): Boolean {
        PermissionWrapper.Logger.logInfo("${TAG}:  process ==>${event}")
        val code = event.mHiidoPermissionCode
        when {
            event.mPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // Any value other than PERMISSION_DENIED counts as granted.
                return if (event.mGranted != PERMISSION_DENIED) {
                    PermissionState.setStoragePermission(true)
                    KLog.d(TAG) { "all permissions has request!" }
                    resumeLaunchContinuation()
                    true
                } else {
                    PermissionState.setStoragePermission(false)
                    // mToast false means the system will not show a rationale, so no dialog is
                    // offered and the chain simply ends.
                    if (!event.mToast) {
                        resumeLaunchContinuation()
                        false
                    } else {
                        // Closing the dialog resumes the caller. Confirming opens the settings
                        // page instead and leaves the continuation pending.
                        showPermissionDialog(
                            DenyDialog(
                                activity,
                                DialogCallback(code) {
                                    resumeLaunchContinuation()
                                }
                            ).apply {
                                message = event.mTip
                            },
                            code
                        )
                        false
                    }
                }
            }
            event.mPermission == Manifest.permission.READ_PHONE_STATE -> {
                return if (event.mGranted != PERMISSION_DENIED) {
                    PermissionState.setPhoneStatePermission(true)
                    requestStoragePermission()
                    true
                } else {
                    PermissionState.setPhoneStatePermission(false)
                    // A denied phone-state permission still goes on to the storage step.
                    if (!event.mToast) {
                        requestStoragePermission()
                        false
                    } else {
                        showPermissionDialog(
                            DenyDialog(
                                activity,
                                DialogCallback(code) {
                                    requestStoragePermission()
                                }
                            ).apply {
                                message = event.mTip
                            },
                            code
                        )
                        false
                    }
                }
            }
            else -> return false
        }
    }

    /**
     * Reports the shown action with the same code that the dialog callback later reports on close
     * or confirm.
     */
    private fun showPermissionDialog(dialog: BaseDialog, hiidoCode: String) {
        PermissionStatsReporter.reportAction(PermissionStatsReporter.ACTION_DIALOG_SHOWN, hiidoCode)
        DialogLinkManager(activity).showDialog(dialog)
    }

    private fun hasAllNecessaryPermissions() =
        PermissionState.hasPhoneStatePermission() && PermissionState.hasStoragePermission()

    private fun requestNecessaryLaunchPermission() {
        when {
            !PermissionState.hasPhoneStatePermission() -> {
                KLog.i(TAG) { " requestNecessaryLaunchPermission: mPhoneStateGranted" }
                requestPhonePermission()
            }
            !PermissionState.hasStoragePermission() -> {
                KLog.i(TAG) { " requestNecessaryLaunchPermission: mStorageGranted" }
                requestStoragePermission()
            }
        }
    }

    /**
     * Declared inner so onConfirm can reach goSettingPage on the enclosing requester.
     * hiidoPermissionCode tags each report, and onCloseFinish continues the chain.
     */
    inner class DialogCallback(
        private val hiidoPermissionCode: String,
        private val onCloseFinish: () -> Unit
    ) : IPermissionPresenter {

        override fun onClose(dialog: PermissionDialog) {
            PermissionStatsReporter.reportAction(
                PermissionStatsReporter.ACTION_DIALOG_CLOSE,
                hiidoPermissionCode
            )
            onCloseFinish()
        }

        override fun onConfirm(dialog: PermissionDialog) {
            KLog.d(TAG) { "goto setting page" }
            PermissionStatsReporter.reportAction(
                PermissionStatsReporter.ACTION_DIALOG_CONFIRM,
                hiidoPermissionCode
            )
            goSettingPage()
        }
    }

    /**
     * A consume-once check: it returns true at most once for each visit recorded in
     * settingPageVisited, then clears the flag.
     */
    override fun needToRequestPermissionFromSetting(): Boolean {
        KLog.i(TAG) { "needToRequestPermissionFromSetting from setting =${settingPageVisited} " }
        if (settingPageVisited) {
            settingPageVisited = false
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "PermissionNoNeedLaunchLike"
    }
}
