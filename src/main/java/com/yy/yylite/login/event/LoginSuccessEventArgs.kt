/*
 * Event data for a successful login: uid, yyid and the new-user flag.
 */
package com.yy.yylite.login.event

class LoginSuccessEventArgs(
    /**
     * 用户yyuid
     */
    val uid: Long,

    /**
     * 用户yyid
     */
    val yyid: String,

    /**
     * 是否是新用户
     */
    val isNewUser: Boolean
)
