package com.yy.yylite.app.permission

/**
 * Contract for a screen that checks for permissions, requests them and receives the system
 * results.
 */
interface PermissionResultCallback {

    /** Picks the manager for the launch screen's checks; returns this. */
    fun useLaunchManager(): PermissionResultCallback

    /** Picks the manager for the main screen's checks; returns this. */
    fun useSettingManager(): PermissionResultCallback

    fun isPermissionGranted(): Boolean

    suspend fun requestStorage(): Boolean

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    )
}
