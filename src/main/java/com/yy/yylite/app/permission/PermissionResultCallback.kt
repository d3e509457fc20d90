package com.yy.yylite.app.permission

/**
 * Contract for a screen that checks for permissions, requests them and receives the system
 * results.
 */
interface PermissionResultCallback {

    fun isPermissionGranted(): Boolean

    suspend fun requestStorage(): Boolean?

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    )
}
