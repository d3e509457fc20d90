/*
 * Two component types, each carrying a private integer.
 */
package com.yy.base.permission

/*
*    权限组件类型
*/
enum class PermissionType(private val type: Int) {
    WECHAT_LIKE(0),
    WEIBO_LIKE(1)
}
