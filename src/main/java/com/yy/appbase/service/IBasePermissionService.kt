package com.yy.appbase.service

import android.app.Activity

interface IBasePermissionService : IService {

    /**
     * 显示被禁止再次申请权限的弹窗
     */
    fun showPermissionForbiddenDialog(message: String)

    /**
     * Deprecated without a message. suspendRequestPermissions reports the outcome instead.
     */
    @Deprecated("")
    fun requestPermissions(permissionHiidoCode: String, tip: String, vararg permissions: String)

    /**
     * 申请权限
     * @param context 显示dialog时所在的activity
     * @param permissionHiidoCode 埋点类型
     * @param tip 模块名称，调用时使用模块常量如 com.yy.lite.bizapiwrapper.Constants.PERMISSION_TIP_LIVE
     * @param permissions 需要申请的权限列表 Manifest.permission.CAMERA 这类
     * @return 是否申请成功
     */
    suspend fun suspendRequestPermissions(
        context: Activity?,
        permissionHiidoCode: String,
        tip: String,
        permissions: Array<String>
    ): Boolean

    fun requestPolicyPermission()

    /**
     * vararg, so several permissions are checked in a single call.
     */
    fun hasPermissions(vararg permissions: String): Boolean
}
