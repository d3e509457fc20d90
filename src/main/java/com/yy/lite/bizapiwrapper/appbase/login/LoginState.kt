/*
 * Immutable login snapshot. With no arguments it means not logged in, not anonymous, and type
 * NotLogin.
 */
package com.yy.lite.bizapiwrapper.appbase.login

import com.yy.yylite.login.event.LoginStateType

data class LoginState(
    val loggedIn: Boolean = false,
    val isAnonymous: Boolean = false,
    val loginType: LoginStateType = LoginStateType.NotLogin
)
