/*
 * Answers live permission checks against the application context and forwards permission changes
 * to a single process-wide listener. The set methods store nothing themselves; they log and notify
 * the listener, so the has methods remain the only source of the current state.
 */
package com.yy.yylite.app.permission

import android.Manifest
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.PermissionsUtils
import com.yy.router.RouterServiceManager

/**
 * 查询电话状态、存储权限，并把权限变化通知给监听者
 */
class PermissionState {

    interface PermissionListener {
        @Deprecated("已过时")
        fun onPermissionChanged(
            permission: String,
            state: Boolean
        )

        fun onPermissionResult(code: Int, granted: Boolean)
    }

    companion object PermissionObserverRegistry {
        /**
         * Only one listener is held. Setting a new one replaces the last, and passing null
         * detaches it.
         */
        private var listener: PermissionListener? = null

        fun hasPhoneStatePermission(): Boolean {
            return PermissionsUtils.checkPermissions(
                RuntimeContext.sApplicationContext,
                Manifest.permission.READ_PHONE_STATE
            )
        }

        /**
         * Besides notifying the listener, this also passes the result to the permission service's
         * IMEI flag.
         */
        fun setPhoneStatePermission(isGranted: Boolean) {
            updatePermission(Manifest.permission.READ_PHONE_STATE, isGranted)
            RouterServiceManager.getPermissionService().updateIMEIPermission(isGranted)
        }


        fun hasStoragePermission(): Boolean {
            return PermissionsUtils.checkPermissions(
                RuntimeContext.sApplicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }


        fun setStoragePermission(isGranted: Boolean) {
            updatePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, isGranted)
        }

        fun setPermissionListener(permissionListener: PermissionListener?) {
            listener = permissionListener
        }


        private fun updatePermission(permission: String, hasPermission: Boolean) {
            PermissionWrapper.Logger.logInfo("PermissionRepository: updatePermission-- permission=$permission,hasPermission=$hasPermission")
            listener?.onPermissionChanged(permission, hasPermission)
        }

        /**
         * Forwards a numeric result code rather than a permission name; with no listener set, only
         * the log line runs.
         */
        fun updatePermissionResult(code: Int, hasPermission: Boolean) {
            PermissionWrapper.Logger.logInfo("PermissionRepository: updatePermissionResult-- permissionCode=$code,hasPermission=$hasPermission")
            listener?.onPermissionResult(code, hasPermission)
        }
    }


}
