package com.yy.yylite.app.permission

/**
 * description：权限申请数据 插桩所需的码 和 提示内容
 */
data class PermissionData(
    val hiidoPermissionCode: String,
    val tip: String
)
