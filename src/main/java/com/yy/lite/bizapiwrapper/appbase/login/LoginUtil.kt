/*
 * Derives login facts from AuthModel: the current and last-login accounts, the kick-off flag and
 * the login state. Each property reads AuthModel again on every call, so nothing is cached here.
 * Each get...() function just returns the matching property, whose JvmName getter gives Java
 * callers a short name. getUidWhenLoginOrAutoLogging combines isLogined, isNeedAutoLogin and
 * lastLoginUid to choose one uid.
 */
package com.yy.lite.bizapiwrapper.appbase.login

import com.yy.base.env.RuntimeContext
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.yylite.login.event.LoginStateType

object LoginUtil {

    /**
     * 是否需要自动登录
     */
    fun isNeedAutoLogin(): Boolean = isNeedAutoLogin

    /**
     * True only when all of these hold: the last-login account exists, it has autoLogin set, its
     * userId is positive, the user was not kicked off, and isLogined is false.
     */
    @get:JvmName("needAutoLogin")
    val isNeedAutoLogin: Boolean
        get() {
            val accountInfo = AuthModel.getLastLoginAccount(RuntimeContext.sApplicationContext)
            val isKickOff = AuthModel.isKickOff
            return accountInfo != null && accountInfo.autoLogin &&
                    accountInfo.userId > 0 && !isKickOff && !isLogined()
        }
    /**
     * 如果配置了自动登录，返回上次登录的uid
     *
     * @return the last login uid, 0 means not available
     */
    fun getLastLoginUid(): Long = lastLoginUid

    @get:JvmName("lastLoginUid")
    val lastLoginUid: Long
        get() {
            val accountInfo = AuthModel.getLastLoginAccount(RuntimeContext.sApplicationContext)
            val isKickOff = AuthModel.isKickOff
            // Unlike isNeedAutoLogin, this checks neither userId > 0 nor the current login state,
            // so it can return the uid while the user is already logged in.
            return if (accountInfo != null && accountInfo.autoLogin && !isKickOff) {
                accountInfo.userId
            } else 0
        }

    /**
     * @return 当前用户的 uid，没有则返回 0
     */
    fun getUid(): Long = uid

    @get:JvmName("uid")
    val uid: Long
        get() {
            val account = getCurrentAccount()
            return account?.userId ?: 0
        }

    /**
     * 是否登录态
     */
    fun isLogined(): Boolean {
        // Both parts must hold. A Logined state is not enough unless there is also a current
        // account with a positive uid and a login type other than None.
        return getLoginState() === LoginStateType.Logined && isDisconnectButHaveLogined
    }

    /**
     * 取登录状态
     */
    fun getLoginState(): LoginStateType {
        return AuthModel.loginState!!.loginType
    }

    /**
     * 当前账号 uid 有效且登录类型不为 None 时返回 true，断网时也仍按登录态显示。
     */
    fun isDisconnectButHaveLogined(): Boolean = isDisconnectButHaveLogined

    @get:JvmName("disconnectButHaveLogined")
    val isDisconnectButHaveLogined: Boolean
        get() {
            val account = getCurrentAccount()
            return account != null && (account.userId > 0) &&
                    account.loginType !== LoginType.None
        }

    /**
     * 返回登录者的用户名
     */
    val accountName: String
        get() {
            val account = getCurrentAccount()
            return if (account != null) {
                account.name
            } else ""
        }

    /**
     * 是不是匿名登录态
     * true 匿名态/未登录态（相当于匿名）
     * false 非匿名登录态
     */
    val isAnoymousLogined: Boolean
        get() = if (AuthModel.loginState == null) {
            // A null loginState counts as anonymous. Otherwise the result equals
            // loginState.isAnonymous.
            true
        } else !(AuthModel.loginState != null && !AuthModel.loginState!!.isAnonymous)


    fun getThirdPartyLoginType(): ThirdType {
        val account = getCurrentAccount()
        return if (account == null) ThirdType.None else account.thirdPartyType
    }

    fun getCurrentAccount(): MyAccountInfo? {
        return if (AuthModel.currentAccount == null) {
            null
        } else AuthModel.currentAccount
    }

    fun getLastLoginAccount(): MyAccountInfo? {
        return if (AuthModel.lastLoginAccount == null) {
            null
        } else AuthModel.lastLoginAccount
    }

    /**
     * 已登录返回当前 uid，需要自动登录时返回上次登录的 uid，否则返回 0；
     * 使用时需要判断 0 的情况。
     */
    fun getUidWhenLoginOrAutoLogging(): Long {
        // The order matters because a logged-in user wins. For example, a user who is not logged
        // in, has autoLogin on, was not kicked off and has last uid 42 gets 42.
        return when {
            isLogined() -> uid
            isNeedAutoLogin -> lastLoginUid
            else -> 0L
        }
    }

}
