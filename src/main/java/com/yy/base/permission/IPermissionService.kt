/*
 * Extends IBasePermissionService with policy-dialog state held in mutable LiveData and with
 * callbacks that wait on IMEI permission or policy answers. It also covers storage permission:
 * requestStoragePermission suspends and reports the result as a Boolean.
 */
package com.yy.base.permission

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IBasePermissionService

interface IPermissionService : IBasePermissionService {

    val policyDialogShowStateLivaData: MutableLiveData<Boolean>
    val policyConfirmLiveData: MutableLiveData<Boolean>

    fun runAfterIMEIPermission(run: () -> Unit)
    fun updateIMEIPermission(value: Boolean)

    fun requestPermissions(permissionHiidoCode: String, tip: String, context: Activity?, vararg permissions: String)
    suspend fun requestStoragePermission(permissionHiidoCode: String, tip: String = ""): Boolean
    fun hasStoragePermission(): Boolean

    fun updatePolicyAndBasicPermissionsAnswered(answered: Boolean)
    /**
     * 权限弹框问题回答标识
     */
    fun runOncePolicyPermissionAnswered(runOnce: () -> Unit)

    fun runOncePolicyPermissionGranted(runOnce: () -> Unit)
}
