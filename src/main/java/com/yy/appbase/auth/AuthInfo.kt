package com.yy.appbase.auth

import com.yy.appbase.login.LoginType
import com.yy.appbase.login.ThirdType

/**
 * What a login leaves behind and a later start restores: who signed in, how, and the token and
 * session key the servers take.
 */
data class AuthInfo(
    val userId: Long = 0,
    val userName: String = "",
    val loginType: LoginType = LoginType.None,
    val thirdType: ThirdType = ThirdType.None,
    val token: String = "",
    val sessionKey: String = ""
)
