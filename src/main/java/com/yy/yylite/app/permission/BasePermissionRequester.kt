/*
 * Base for Activity-bound screens that request storage or phone-state permission through the
 * routed permission service and can open the system settings page. A companion keeps a
 * first-request flag in the default preferences.
 */
package com.yy.yylite.app.permission

import android.Manifest
import android.app.Activity

import com.yy.base.permission.IPermissionService
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.push.tip.PushTipManager

open class BasePermissionRequester(mContext: Activity) {

    protected var activity = mContext

    protected var settingPageVisited = false

    /**
     * Open for subclasses to replace. The first argument is the code kept with the tip for this
     * request.
     */
    protected open fun requestStoragePermission() {
        RouterServiceManager.getPermissionService().requestPermissions(
            "2",
            "开启存储信息权限，才能正常使用追看视频做任务赢现金哦！",
            context = activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )


    }

    protected fun requestPhonePermission() {
        // Looked up by the route path that PermissionService declares. If the lookup yields null,
        // no request is made.
        val permissionService = RouterServiceManager.getService("/app/PermissionService") as IPermissionService?
        permissionService?.requestPermissions(
            "1",
            "开启手机信息权限，才能正常使用追看视频做任务赢现金哦！",
            context = activity,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    protected fun goSettingPage() {
        Logger.log("goSettingPage")
        // Set before leaving, so a subclass can tell that settings were opened. This class never
        // resets it.
        settingPageVisited = true
        PushTipManager(null).gotoSettingPage(activity)
    }

    companion object FirstRequestPrefs {
        fun isFirstRequest(): Boolean {
            // Reads true until setFirstRequest stores false.
            return SharedPreferencesUtils.getDefaultPrf()
                .getBoolean("permission_is_first_request", true)
        }

        fun setFirstRequest(isFirst: Boolean) {
            SharedPreferencesUtils.getDefaultPrf().edit()
                .putBoolean(
                    "permission_is_first_request",
                    isFirst
                )
                .apply()
        }
    }
}
