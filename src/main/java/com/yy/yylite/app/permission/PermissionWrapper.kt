/*
 * Receives the activity's onRequestPermissionsResult callback and turns it into a
 * NecessaryPermissionEvent, using data looked up by request code. It reports statistics and then
 * hands the event to the selected IPermissionManager, whose process decides what is requested
 * next. A manager must be chosen with useLaunchManager or useSettingManager before any other call,
 * because mPermissionManager is lateinit and reading it earlier throws.
 */
package com.yy.yylite.app.permission

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.app.ActivityCompat
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionManager
import com.yy.base.permission.NecessaryPermissionEvent
import com.yy.base.utils.SharedPreferencesUtils

/**
 * 权限封装类
 *
 * 把权限申请结果包装成 NecessaryPermissionEvent，交给当前选用的 IPermissionManager 处理
 */
class PermissionWrapper(context: Activity) : PermissionResultCallback {
    val activity: Activity = context
    /**
     * Replaced on each use call; the factory picks the implementation.
     */
    private lateinit var mPermissionManager: IPermissionManager

    override fun useLaunchManager(): PermissionResultCallback = apply {
        mPermissionManager = PermissionManagerFactory.selectLaunchManager(activity)
    }

    override fun useSettingManager(): PermissionResultCallback = apply {
        mPermissionManager = PermissionManagerFactory.selectMainManager(activity)
    }

    override suspend fun requestStorage(): Boolean {
        logInfo("requestLaunchPermission")
        // Marks that a launch request has been made, writing the preference only the first time.
        if (!isFirstLaunch()) {
            logInfo(" set mIsNotFirstLaunch true")
            setFirstLaunch(true)
        }
        return mPermissionManager.requestLaunchPermission()
    }

    /**
     * True only once after a settings visit, as the selected manager defines it.
     */
    override fun isPermissionGranted(): Boolean =
        mPermissionManager.needToRequestPermissionFromSetting()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for codes that were never registered, or are already unregistered, are only
        // reported and never reach the manager.
        val permissionData = PermissionCodeRegistry.getData(requestCode)
        val data = permissionData
        if (data != null) {
            dispatchPermissionEvent(grantResults, permissions, requestCode, data)
            // Removed after dispatch, so a repeated callback with the same code goes to the
            // unregistered branch.
            PermissionCodeRegistry.unregister(requestCode)
        } else {
            PermissionCodeRegistry.reportUnregistered(requestCode)
        }
    }

    private fun dispatchPermissionEvent(
        grantResults: IntArray,
        permissions: Array<out String>,
        requestCode: Int,
        permissionData: PermissionData
    ) {
        val event = NecessaryPermissionEvent()
        event.mGranted = getGrantedState(grantResults)
        // Names are joined with the default ", " separator, so a single-permission request yields
        // just that name.
        event.mPermission = permissions.joinToString { it }
        event.mHiidoPermissionCode = permissionData.hiidoPermissionCode
        event.mRequestCode = requestCode
        // True only if a rationale can be shown for every permission; an empty array gives true.
        event.mToast = shouldShowRationaleForAll(permissions)
        event.mTip = permissionData.tip
        PermissionStatsReporter.reportAction(
            PermissionStatsReporter.ACTION_REQUEST,
            permissionData.hiidoPermissionCode
        )
        // The request is reported before the granted or denied action for the same code.
        if (event.mGranted == PERMISSION_GRANTED) {
            PermissionStatsReporter.reportAction(
                PermissionStatsReporter.ACTION_GRANTED,
                permissionData.hiidoPermissionCode
            )
        } else {
            PermissionStatsReporter.reportAction(
                PermissionStatsReporter.ACTION_DENIED,
                permissionData.hiidoPermissionCode
            )
        }
        mPermissionManager.process(event)
    }

    private fun shouldShowRationaleForAll(permissions: Array<out String>): Boolean {
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false
            }
        }
        return true
    }

    /**
     * Any denied entry makes the whole request denied; an empty array yields PERMISSION_GRANTED.
     */
    private fun getGrantedState(grantResults: IntArray): Int {
        for (result in grantResults) {
            if (result == PERMISSION_DENIED) {
                return result
            }
        }
        return PERMISSION_GRANTED
    }

    companion object Logger {

        const val TAG = "PermissionWrapper"

        fun logInfo(s: String) {
            KLog.i(TAG) { s }
        }

        /**
         * 是否已申请过启动权限，首次申请时置为 true
         */
        fun isFirstLaunch() =
            SharedPreferencesUtils.getDefaultPrf()
                .getBoolean("permission_first_launch", false)

        fun setFirstLaunch(isFirstLaunch: Boolean) {
            SharedPreferencesUtils.getDefaultPrf().edit().run {
                putBoolean("permission_first_launch", isFirstLaunch)
                apply()
            }
        }
    }
}
