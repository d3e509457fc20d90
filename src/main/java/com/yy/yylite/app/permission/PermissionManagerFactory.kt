/*
 * Picks the permission manager for the launch and main screens from the policy-permission flag.
 * Without it, both get PermissionBrowseLikeManager; with it, the launch screen gets
 * NoNeedLaunchPermissionManager and the main screen gets PermissionManagerNoNeedLike.
 */
package com.yy.yylite.app.permission

import android.app.Activity
import com.yy.base.permission.IPermissionManager
import com.yy.lite.bizapiwrapper.appbase.privacy.PolicyPermission

object PermissionManagerFactory {

    private const val DEFAULT_VERSION = 1

    private var sVersion = DEFAULT_VERSION

    init {
        sVersion = DEFAULT_VERSION
    }

    /**
     * Always 1, since nothing here assigns sVersion any value other than DEFAULT_VERSION.
     */
    val version: Int
        get() = sVersion

    fun selectLaunchManager(context: Activity): IPermissionManager {
        // The flag is read on every call, so the chosen manager follows its current value.
        val hasPolicyPermission = PolicyPermission.hasPolicyPermission
        Logger.log("PermissionManagerFactory selectLaunch hasPolicyPermission=$hasPolicyPermission ")
        //没有 允许权限
        return if(!hasPolicyPermission) {
            PermissionBrowseLikeManager(context)
        }else {
            NoNeedLaunchPermissionManager(context)
        }
    }

    fun selectMainManager(context: Activity): IPermissionManager {
        val hasPolicyPermission = PolicyPermission.hasPolicyPermission
        Logger.log("PermissionManagerFactory selectMain:  ")
        return if(!hasPolicyPermission) {
            PermissionBrowseLikeManager(context)
        }else {
            PermissionManagerNoNeedLike(context)
        }
    }
}
