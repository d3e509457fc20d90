/*
 * Gates app startup on the user accepting the privacy policy, then asks for phone-state and
 * storage permissions one at a time. requestPolicyPermission goes through checkPolicyPermission.
 * When the policy flag is already set on a fresh or overwrite install, a version check may clear
 * the flag and re-enter the check. Otherwise the caller's callback runs, or a dialog is shown:
 * confirming sets the flag and runs the callback, while browsing ends the process. The shared
 * state is PolicyPermission.hasPolicyPermission plus the "policy_is_first_request" preference,
 * which PolicyStatics also reads to pick its labels.
 */
package com.yy.yylite.module.policy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.Log

import com.yy.base.env.RuntimeContext
import com.yy.base.permission.IPermissionService
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.lite.bizapiwrapper.appbase.privacy.PolicyPermission
import com.yy.router.RouterServiceManager
import com.yy.yylite.app.permission.PermissionState
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoEventInterceptor
import com.yy.yylite.player.statics.EagleEyesTimeStatHelper

import kotlin.system.exitProcess

import tv.athena.klog.api.KLog

class PolicyPermissionHelper {
    companion object {
        const val TAG = "PolicyPermissionHelper"

        /**
         * Defaults to true while the preference has never been written, so a new install counts as
         * a first request until setFirstPolicy(false) is called.
         */
        fun isFirstPolicy(): Boolean =
                SharedPreferencesUtils.getDefaultPrf().getBoolean("policy_is_first_request", true)

        fun setFirstPolicy(isFirstPolicy: Boolean) {
            SharedPreferencesUtils.getDefaultPrf().edit()
                    .putBoolean("policy_is_first_request", isFirstPolicy).apply()
        }
    }

    init {
        // The interceptor is registered as soon as a helper is constructed, before any policy
        // check runs.
        addBrowseHiidoInterecptor()
    }

    private fun addBrowseHiidoInterecptor() {
        HiidoEventInterceptor.addEventInterceptor(object : HiidoEventInterceptor.EventInterceptor {
            override fun needIntercept(event: HiidoEvent): Boolean {
                // Only events matching both this id and this label get the extra field; all others
                // pass through unchanged.
                return event.getEventId() == "50001" && event.label == "0002"
            }

            override fun intercept(event: HiidoEvent) {
                // The flag is read at interception time, so the value reflects acceptance at the
                // moment the event is reported, not when the helper was built.
                event.put("key22", if (PolicyPermission.hasPolicyPermission) "0" else "1")
            }

        })
    }

    fun requestPolicyPermission(mContext: Activity) {
        // Launch permissions are requested only after the policy gate passes, either at once or
        // later from the dialog's confirm action.
        checkPolicyPermission(mContext, {
            requestNecessaryLaunchPermission(mContext)
        })
    }

    /**
     * 申请启动相关权限
     */
    private fun requestNecessaryLaunchPermission(mContext: Activity) {
        // At most one permission is requested per call: phone state first, then storage. For
        // example, with phone state granted and storage missing, only the storage request goes
        // out. Both must already be held before the answered state is marked true.
        if (!PermissionState.hasPhoneStatePermission()) {
            RouterServiceManager.permissionService.requestPermissions(
                    "1",
                    "开启手机信息权限，才能正常使用追看视频做任务赢现金哦！",
                    mContext,
                    Manifest.permission.READ_PHONE_STATE
            )
        } else if (!PermissionState.hasStoragePermission()) {
            RouterServiceManager.permissionService.requestPermissions(
                    "2",
                    "开启存储信息权限，才能正常使用追看视频做任务赢现金哦！",
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else
            RouterServiceManager.permissionService.updatePolicyAndBasicPermissionsAnswered(true)

    }

    /**
     * The recursive call passes checkInstalled = false, so the version check runs at most once per
     * call chain and cannot loop.
     */
    fun checkPolicyPermission(mContext: Context, onPermissionAllow: () -> Unit = {}, checkInstalled: Boolean =true) {
        if (PolicyPermission.hasPolicyPermission) {
            val isInstaller = RuntimeContext.isStartAtFirstInstalled() || RuntimeContext.isStartAtCoverInstalled()
            KLog.i(TAG) { "checkPolicyPermission has permission , isInstalled=${isInstaller}" }
            // 有隐私权限，并且是新安装的应用，检查隐私协议的版本
            if (checkInstalled && isInstaller) {
                // Re-entry happens inside the callback, so neither the dialog nor
                // onPermissionAllow runs until the version check reports back.
                PolicyVersionCheck().checkShowPolicy { showPolicy, version ->
                    KLog.i(TAG) { "PolicyVersionCheck checkShowPolicy  needShow=${showPolicy}, " +
                            " version=$version" }
                    //被标记为需要更新协议的设备，清除隐私权限
                    if (showPolicy) {
                        PolicyPermission.hasPolicyPermission = false
                    }
                    // If showPolicy was true, the flag is now false and this pass shows the
                    // dialog; otherwise it reaches the allow branch.
                    checkPolicyPermission(mContext, onPermissionAllow, checkInstalled = false)
                }
            } else {
                // Acceptance is published to the permission service and the live data before the
                // callback runs, so observers already see it.
                RouterServiceManager.permissionService.updatePolicyAndBasicPermissionsAnswered(true)
                updatePolicyConfirmData(true)
                onPermissionAllow()
            }
        } else {
            Log.d(TAG, "to show policy dialog")

            // 应用首屏隐私弹窗统计
            PolicyStatics.onPolicyShow()
            // Confirm goes through onConfirm, which sets the flag and calls onPermissionAllow; the
            // browse action ends the process instead.
            PolicyDialogFactory().show(mContext,
                DialogLinkManager(mContext), "", {
                    onConfirm(onPermissionAllow)
                }, { onBrowseClick() })
            // The startup timing ends when the dialog appears, whichever choice the user later
            // makes.
            EagleEyesTimeStatHelper.endFirstAppStart()
            
        }
    }

    private fun updateFirstPolicy() {
        if (isFirstPolicy()) {
            setFirstPolicy(false)
        }
    }

    private fun onConfirm(onPermissionAllow: () -> Unit) {
        KLog.i(TAG) { "onConfirm -- " }
        // Statistics are reported before updateFirstPolicy clears the first-request preference; in
        // the other order, a first acceptance would be reported with the not-first label.
        PolicyStatics.onPolicyConfirm()
        updateFirstPolicy()
        // The flag is set before the live data update and the callback, so both see the accepted
        // state.
        PolicyPermission.hasPolicyPermission = true
        updatePolicyConfirmData(true)
        onPermissionAllow()
    }

    private fun onBrowseClick() {
        KLog.i(TAG) { "onBrowseClick -- " }
        PolicyStatics.onPolicyBrowseClick()
        updateFirstPolicy()
        // The process exits at once with status 0, so onPermissionAllow never runs on this path.
        exitProcess(0)
    }

    private fun updatePolicyConfirmData(value: Boolean) {
        KLog.i(TAG) { "updatePolicyConfirmData: value=${value} " }
        // The result is cast as nullable; when the lookup gives null, the change is only logged
        // and the live data keeps its old value.
        val service = RouterServiceManager.getService("/app/PermissionService") as IPermissionService?
        if (service != null) {
            service.policyConfirmLiveData.value = value
        } else {
            KLog.i(TAG) { "--- PermissionService is null --- " }
        }
    }
}
