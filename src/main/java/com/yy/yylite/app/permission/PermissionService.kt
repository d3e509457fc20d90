/*
 * Checks and requests Android runtime permissions and tracks the app's policy-consent state. Each
 * request registers its code and tip in PermissionCodeRegistry, then goes through
 * requestPermissionsInternal to ActivityCompat, or is answered as denied when no Activity is
 * found. The suspend variants each park one CancellableContinuation, one for storage and one for
 * other permissions. They also set this service as PermissionState's listener, and the listener
 * callbacks resume the waiter and drop the listener once neither waits. Policy and IMEI states are
 * kept in LiveData that the run-after methods observe.
 */
package com.yy.yylite.app.permission

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.ISecretPermissionStrategy
import com.yy.appbase.service.ISecretPermissionStrategyService
import com.yy.appbase.util.observeForeverUntil
import com.yy.base.env.RuntimeContext
import com.yy.base.permission.IPermissionService
import com.yy.base.utils.PermissionsUtils
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager
import com.yy.yylite.app.permission.dialog.DenyDialog
import com.yy.yylite.app.permission.dialog.IPermissionPresenter
import com.yy.yylite.app.permission.dialog.PermissionDialog
import com.yy.yylite.module.homepage.readonlymodel.SecretStrategyManager
import com.yy.yylite.module.policy.PolicyPermissionHelper
import com.yy.yylite.module.push.tip.PushTipManager

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/*
    ---权限统一申请模型---
    申请权限可以有三种选择：1.只申请传进来的权限 2.协程申请存储权限 3.协程申请传进来的权限
 */

@Route(path = "/app/PermissionService")
class PermissionService : ISecretPermissionStrategyService, IPermissionService,
    PermissionState.PermissionListener {
    override val policyConfirmLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Waiter of the pending requestStoragePermission call. It is set while a storage request is in
     * flight and cleared by notifyStorageResult.
     */
    private var storageContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Waiter of the pending suspendRequestPermissions call. Only one is held, and
     * onPermissionResult resumes and clears it.
     */
    private var permissionContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Each read advances the counter and returns the new value, so the first code is 2101 and the
     * next is 2102. Callers read it once into a local, so the registered code and the requested
     * code match.
     */
    private var requestCode = 2100
        get() {
            field += 1
            return field
        }

    override fun getStrategy(): ISecretPermissionStrategy {
        return SecretStrategyManager.getStrategy()
    }

    override fun selectStrategy(hadSecretPermission: Boolean): ISecretPermissionStrategy {
        return SecretStrategyManager.selectStrategy(hadSecretPermission)
    }

    override fun hasStoragePermission(): Boolean {
        return PermissionsUtils.checkPermissions(
            RuntimeContext.sApplicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Stops at the first missing permission. An empty list returns true, since the loop never
     * runs.
     */
    override fun hasPermissions(vararg permissions: String): Boolean {
        var hasPermission = true
        permissions.forEach { permission ->
            hasPermission = PermissionsUtils.checkPermissions(
                RuntimeContext.sApplicationContext, permission
            )
            if (!hasPermission) {
                return false
            }
        }
        return hasPermission

    }

    /**
     * 申请权限
     */
    override fun requestPermissions(
        permissionHiidoCode: String,
        tip: String,
        vararg permissions: String
    ) {
        requestPermissions(permissionHiidoCode, tip, null, *permissions)
    }


    override fun requestPermissions(
        permissionHiidoCode: String, tip: String, context: Activity?,
        vararg permissions: String
    ) {
        Logger.log("PermissionService: requestPermission ")
        // Returns at once when everything is held, so nothing is registered and no dialog appears.
        val hasPermission = hasPermissions(*permissions)
        if (hasPermission) {
            return
        }
        val requestCode = this.requestCode
        // Registered under the same code that goes to the system request.
        PermissionCodeRegistry.register(requestCode, PermissionData(permissionHiidoCode, tip))
        requestPermissionsInternal(requestCode, context, *permissions)
    }

    override suspend fun suspendRequestPermissions(
        context: Activity?, permissionHiidoCode: String,
        tip: String,
        permissions: Array<String>
    ): Boolean = suspendCancellableCoroutine { permissionContinuation ->
        permissionContinuation.let {
            // Only one suspended request is kept. The earlier waiter is ended with false before the
            // new one takes its place.
            this.permissionContinuation?.let { lastContinuation ->
                Logger.log("PermissionService: cancel the last permissionContinuation")
                // 上一次的请求先以 false 结束再取消
                if (lastContinuation.isActive) lastContinuation.resume(false)
                lastContinuation.cancel()
            }
            // When everything is already held, the new waiter is not stored; it resumes with true
            // right away.
            val hasPermissions = hasPermissions(*permissions)
            if (hasPermissions) {
                it.resume(true)
                return@suspendCancellableCoroutine
            }
            this.permissionContinuation = permissionContinuation
            val requestCode = this.requestCode
            PermissionCodeRegistry.register(requestCode, PermissionData(permissionHiidoCode, tip))
            // Set as PermissionState's listener before requesting, so this service's listener
            // methods receive the outcome.
            registerPermissionCallback(true)
            this.requestPermissionsInternal(requestCode, context, *permissions)
            // Without an Activity no system callback follows, so the waiter is answered here.
            if ((context ?: getCurrentActivity()) == null) onPermissionResult(requestCode, false)
        }
    }

    override suspend fun requestStoragePermission(
        permissionHiidoCode: String,
        tip: String
    ): Boolean = suspendCancellableCoroutine { continuation ->
        continuation.let {
            Logger.log("PermissionService: requestStoragePermission ")
            // Unlike the general path, the earlier storage waiter is cancelled rather than resumed
            // with false, so its caller sees a cancellation.
            if (storageContinuation != null) {
                Logger.log("PermissionService: cancel the last mStorageContinuation")
                storageContinuation?.cancel()
            }
            // Checked after the old waiter is cancelled, so a repeated call with storage already
            // granted still ends the earlier one.
            if (hasStoragePermission()) {
                it.resume(true)
                return@suspendCancellableCoroutine
            }
            // Stored before the request is made. With no Activity, requestPermissionsInternal
            // answers synchronously through onPermissionChanged, and notifyStorageResult needs the
            // waiter already in place.
            storageContinuation = continuation
            registerPermissionCallback(true)
            val requestCode = this.requestCode
            PermissionCodeRegistry.register(requestCode, PermissionData(permissionHiidoCode, tip))
            // A null Activity makes the request fall back to the current fragment's Activity.
            requestPermissionsInternal(
                requestCode, null,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    }

    private val policyDialogShowStateLiveData = MutableLiveData<Boolean>()
    private val policyAnsweredLiveData = MutableLiveData<Boolean>()
    private val imeiPermissionLiveData = MutableLiveData<Boolean>()
    /**
     * Exposes the private LiveData under the interface's property name.
     */
    override val policyDialogShowStateLivaData: MutableLiveData<Boolean>
        get() = policyDialogShowStateLiveData

    override fun updatePolicyAndBasicPermissionsAnswered(value: Boolean) {
        Logger.log("PermissionService: updatePolicyAndBasicPermissionsAnswered value=$value")
        // This uses LiveData.setValue, so it must be called on the main thread.
        policyAnsweredLiveData.value = value
    }

    override fun updateIMEIPermission(value: Boolean) {
        Logger.log("PermissionService: updateIMEIPermission value=$value")
        imeiPermissionLiveData.value = value
    }

    override fun runAfterIMEIPermission(runOnce: () -> Unit) {
        imeiPermissionLiveData.observeForeverUntil(arrayOf(true, false)) {
            runOnce.invoke()
        }
    }

    /**
     * 政策权限申请
     */
    override fun requestPolicyPermission() {
        val activity = getCurrentActivity()
        if (activity != null)
            PolicyPermissionHelper().requestPolicyPermission(activity)
        else
            Logger.log("PermissionService: requestPolicyPermission context is null")
    }

    override fun runOncePolicyPermissionGranted(runOnce: () -> Unit) {
        // Only true is passed here, whereas runOncePolicyPermissionAnswered and
        // runAfterIMEIPermission pass both true and false.
        policyAnsweredLiveData.observeForeverUntil(arrayOf(true)) {
            runOnce.invoke()
        }
    }

    override fun runOncePolicyPermissionAnswered(runOnce: () -> Unit) {
        policyAnsweredLiveData.observeForeverUntil(arrayOf(true, false)) {
            runOnce.invoke()
        }
    }

    private fun getCurrentActivity(): Activity? {
        // Null when there is no current fragment or when its context is not an Activity.
        return NavManager.getCurrentFragment()?.context as? Activity
    }

    /**
     * 只申请尚未授予的权限；没有可用的 Activity 时按未授予回调
     */
    private fun requestPermissionsInternal(
        requestCode: Int,
        activity: Activity?,
        vararg permissions: String
    ) {
        val context = activity ?: getCurrentActivity()
        if (context != null) {
            // Checked against this Activity, leaving only the permissions not yet granted.
            val reqPermissionArr = permissions.filter {
                !PermissionsUtils.checkPermissions(context, it)
            }.toTypedArray()
            // When all are already granted, no system request is made, so no result callback
            // follows.
            if (reqPermissionArr.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    context, reqPermissionArr,
                    requestCode
                )
            }
        } else {
            Logger.log("PermissionService: requestPermission context is null")
            // Each permission is reported as denied. onPermissionChanged acts only on storage, so
            // for any other permission this only logs.
            permissions.forEach { permission ->
                onPermissionChanged(
                    permission,
                    false
                )
            }
        }
    }

    /**
     * Registering sets this service as the registry observer. Unregistering sets the observer to
     * null once no request is waiting.
     */
    private fun registerPermissionCallback(isRegister: Boolean) {
        // Example: storage and general requests are both waiting. The storage result clears
        // storageContinuation, but the listener stays because permissionContinuation is still set.
        if (isRegister) PermissionState.setPermissionListener(this)
        else if (storageContinuation == null && permissionContinuation == null) PermissionState.setPermissionListener(null)
    }

    /**
     * 状态分为存储权限申请和业务自行发起的非存储的权限申请
     * 存储权限统一通过[onPermissionChanged]回调
     * 非存储权限通过[onPermissionResult]回调
     */
    override fun onPermissionChanged(
        permission: String,
        hasPermission: Boolean
    ) {
        Logger.log("PermissionService: onPermissionCallBack permission=$permission , hasPermission=$hasPermission")
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                notifyStorageResult(hasPermission)

            }
            else -> {
            }
        }
    }

    override fun onPermissionResult(requestCode: Int, hasPermission: Boolean) {
        // requestCode is only logged. Any result resumes the single held waiter, whichever request
        // it answers.
        Logger.log("PermissionService: onPermissionCallBack permissionCall=$requestCode , hasPermission=$hasPermission")
        permissionContinuation?.let {
            Logger.log("PermissionService: observer permission hasPermission=$hasPermission")
            // The isActive check skips a waiter that was cancelled or has already been resumed.
            if (it.isActive) it.resume(hasPermission)
            permissionContinuation = null
            registerPermissionCallback(false)
        } ?: Logger.log(
            "PermissionService: observer storage mPermissionContinuation " +
                    "is null hasPermission=$hasPermission"
        )
        // Also runs when no waiter was held, so the listener is dropped if the storage waiter is
        // gone too.
        registerPermissionCallback(false)
    }

    private fun notifyStorageResult(hasPermission: Boolean) {
        storageContinuation?.let {
            Logger.log("PermissionService: observer storage hasPermission=$hasPermission")
            // Resumes the storage waiter without an isActive check, unlike onPermissionResult.
            it.resume(hasPermission)
            storageContinuation = null
            registerPermissionCallback(false)
        } ?: Logger.log(
            "PermissionService: observer storage" +
                    " mStorageContinuation is null hasPermission=$hasPermission"
        )
    }

    override fun showPermissionForbiddenDialog(message: String) {
        getCurrentActivity()?.let {
            // Confirming the dialog opens the system settings page for that Activity; closing it
            // does nothing.
            val denyDialog = DenyDialog(it, ForbiddenDialogListener(it))
            denyDialog.message = message
            DialogManager(it).showDialog(denyDialog)
        }
            ?: Logger.log("PermissionService: showPermissionForbiddenDialog error -- current activity is null")
    }

    override fun init(context: Context?) {

    }

    private class ForbiddenDialogListener(private val context: Context) : IPermissionPresenter {

        override fun onConfirm(dialog: PermissionDialog) {
            val pushTip = PushTipManager(null)
            pushTip.gotoSettingPage(context)
        }

        override fun onClose(dialog: PermissionDialog) {
        }
    }
}
