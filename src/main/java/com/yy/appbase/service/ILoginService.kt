/*
 * Declares login state queries, account login by LoginType or ThirdType, phone and email login,
 * session and token handling, stored auth info and login-type settings. Login kinds appear in
 * several forms: LoginType in loginWithType, ThirdType for third-party calls, an Int in
 * isLoginTypeAllowed, isLoginTypeSupported and setLoginTypeSetting, and a String in
 * isValidCredentials, so callers must convert between them.
 */
package com.yy.appbase.service

import com.yy.appbase.auth.AuthConfig
import com.yy.appbase.auth.AuthInfo
import com.yy.appbase.login.LoginType
import com.yy.appbase.login.ThirdType
import com.yy.appbase.user.OnlineState

interface ILoginService : IBaseLoginService {
    fun isLoggedIn(): Boolean
    fun getUserId(): Long
    /**
     * Nullable, so callers must handle the case where there is no auth info.
     */
    fun getCurrentAuthInfo(): AuthInfo?
    fun getUserName(): String
    fun getLoginToken(): String
    fun isGuest(): Boolean

    fun getSessionKey(): String
    fun clearSession()

    fun loginWithType(userAccount: String, password: String, loginType: LoginType, onlineInfo: OnlineState?)
    /**
     * Takes the same arguments as loginWithType, plus needAutoLogin.
     */
    fun loginWithTypeAndFlag(userAccount: String, password: String, loginType: LoginType, onlineInfo: OnlineState?, needAutoLogin: Boolean)
    fun loginWithThird(thirty: ThirdType)
    /**
     * All three arguments are nullable, so implementations must handle null input.
     */
    fun isValidCredentials(userAccount: String?, password: String?, loginType: String?): Boolean
    fun loginByPhone(currentPhone: String)
    fun loginByEmail(currentEmail: String)
    fun loginThirdWithOnline(userAccount: String, password: String, loginType: ThirdType, onlineInfo: OnlineState?)

    fun cancelLogin()
    fun resetLogin()
    fun isUidLocked(currentPhone: Long): Boolean
    fun refreshToken()
    /**
     * Accepts null, as does restoreAuthInfo.
     */
    fun saveAuthInfo(authInfo: AuthInfo?)
    fun clearAccount()

    /**
     * 获取上次登录的账户名
     */
    fun getLastAccount():String

    /**
     * 获取保存的验证信息
     */
    fun getSavedAccount(): AuthInfo?

    fun showLoginDialog()

    fun hideLoginDialog()

    fun onLoginSuccess()

    fun onLogoutComplete()

    fun restoreAuthInfo(info: AuthInfo?)

    fun isPhoneRegistered(phoneNumber: String): Boolean

    fun isAccountMatch(email: String, account: String): Boolean

    fun isLoginTypeAllowed(loginType: Int): Boolean
    fun isLoginTypeSupported(loginType: Int): Boolean

    fun setLoginTypeSetting(loginType: Int, className: String)

    fun isEmailValid(currentEmail: String): Boolean
    fun isAutoLoginEnabled(): Boolean
    fun getLoginConfig(configKey: Int): AuthConfig?
    fun isLoggedOut(): Boolean

    fun isFirstLogin(): Boolean

    /**
     * Takes expireTime first and lastLoginTime second; both are Long, so swapped arguments still
     * compile.
     */
    fun setLoginTime(expireTime: Long, lastLoginTime: Long)

    fun isSameAccount(savedAccount: String, userAccount: String): Boolean

    fun clearLoginCache()

    /**
     * 保存上次登录成功的账户名
     */
    fun saveLastAccount(savedAccount: String)

    fun resetAll()
}
