/*
 * Holds the tip text added after the YY number for unbound third-party logins.
 */
package com.yy.yylite.module.profile.ui

internal const val BIND_TIP_TEXT: String = "第三方登录，请设置密码"
