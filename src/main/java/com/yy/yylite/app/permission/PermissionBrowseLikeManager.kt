/*
 * Handles the permission flow for users without policy permission. Launch permission requests are
 * skipped. After a visit to the settings page, the necessary phone-state or storage permission is
 * requested once. Results pass to a delegate, which starts as NoNeedLaunchPermissionManager and is
 * swapped for PermissionManagerNoNeedLike once a storage result arrives. From then on,
 * needToRequestPermissionFromSetting always returns false.
 */
package com.yy.yylite.app.permission

import android.Manifest
import android.app.Activity
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionManager
import com.yy.base.permission.NecessaryPermissionEvent

/**
 * description：浏览模式 管理器 处理未经授权 且打开过设置页面的逻辑
 */
class PermissionBrowseLikeManager(context: Activity) : BasePermissionRequester(context),
    IPermissionManager {

    companion object {
        const val TAG = "PermissionBrowseLike"
    }

    /**
     * Receives every result in process; it is replaced only by setHasRequestNecessary and never
     * restored.
     */
    private var delegate: IPermissionManager? // 原有的 委托

    //首次访问设置页后是否已 请求了必要权限
    private var hasRequestNecessary = false

    init {
        Logger.log("PermissionBrowseLike init")
        delegate = NoNeedLaunchPermissionManager(activity)
    }

    /**
     * Acts only on a change, so a repeated true keeps the existing PermissionManagerNoNeedLike
     * instead of creating another.
     */
    private fun setHasRequestNecessary(value: Boolean) {
        if (hasRequestNecessary != value) {
            KLog.i(TAG) { "set mHasRequestNecessary value=$value " }
            if (value) {
                //创建 NoNeedLike 管理器
                delegate = PermissionManagerNoNeedLike(activity)
            }
            hasRequestNecessary = value
        }
    }

    override suspend fun requestLaunchPermission(): Boolean {
        return true
    }

    override fun needToRequestPermissionFromSetting(): Boolean {
        //标志从设置界面返回后，是否需要判断权限授予情况
        if (!hasRequestNecessary) {
            // The delegate's deny dialog opens the settings page, so the visit is marked on the
            // delegate; its one-shot flag is taken over here.
            if (delegate?.needToRequestPermissionFromSetting() == true) {
                settingPageVisited = true
            }
            KLog.i(TAG) { "needToRequestPermissionFromSetting from setting =${settingPageVisited} " }
            if (settingPageVisited) {
                settingPageVisited = false
                // The flag is cleared first, so each settings visit triggers one request; true is
                // returned even when both permissions are already held and nothing is asked.
                requestNecessaryLaunchPermission()
                return true
            }
        }
        return false
    }

    /**
     * 请求必要启动权限
     */
    private fun requestNecessaryLaunchPermission() {
        //先必要权限
        if (!PermissionState.hasPhoneStatePermission()) {
            KLog.i(TAG) { " requestNecessaryLaunchPermission: mPhoneStateGranted" }
            requestPhonePermission()
        } else if (!PermissionState.hasStoragePermission()) {
            KLog.i(TAG) { " requestNecessaryLaunchPermission: mStorageGranted" }
            requestStoragePermission()
        }
    }

    /**
     * 处理权限请求的结果，交给委托处理
     */
    override fun process(event: NecessaryPermissionEvent): Boolean {
        Logger.log("PermissionBrowseLike:  process ==>$event")
        // The result is forwarded before the delegate is swapped, so the storage result itself is
        // handled by the earlier delegate.
        val flag = delegate?.process(event) ?: false
        //收到存储权限结果后，标记已请求必要权限
        if (event.mPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            setHasRequestNecessary(true)
        }
        return flag
    }
}
