/*
 * Login contract built on the base login service, covering account and password login, third-party
 * login, SMS and credit login, logout and cancellation. It also covers picture-code and SMS-code
 * checks, saved and deleted account history, login popups and phone-bind requests. Several SMS and
 * picture-code calls report success only as a Boolean. Dynamic verification is keyed by an Int
 * strategy, which hasVerifyStrategy, getNextVerify and isPrimaryVerifyStrategy also take.
 */
package com.yy.lite.bizapiwrapper.appbase.service

import android.os.Bundle
import com.yy.appbase.service.IBaseLoginService
import com.yy.appbase.user.OnlineState
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType

interface ILoginService : IBaseLoginService {
    fun login(account: String, password: String, type: LoginType, presence: OnlineState?)
    /**
     * Overload of the login above with an added isEncrypt flag.
     */
    fun login(account: String, password: String, type: LoginType, presence: OnlineState?, isEncrypt: Boolean)
    fun isLogining(): Boolean
    fun responseKickoff()
    fun clearCredit()
    fun thirdPartyLogin(thirdUid: String, thirdToken: String, type: ThirdType, presence: OnlineState?)
    fun isNewUser(): Boolean
    fun logout()
    fun getAnoymousUid(): Long

    fun autoLogin()

    fun loginFromH5BindPhone(params: String)

    fun getWebToken(): String
    fun getDeviceData(): String
    fun loginByCredit()
    fun loginByMobileAndSms(mobile: String, smsCode: String): Boolean
    /**
     * Unlike loginByMobileAndSms, all three arguments are nullable here.
     */
    fun registerAndLogin(mobile: String?, smsCode: String?, password: String?): Boolean
    fun reqServerSendSmsDown(mobile: String): Boolean
    fun verifySmsCode(mobile: String, smsCode: String): Boolean
    fun refreshPicCode(): Boolean
    fun verifyPicCode(inputedPicCode: String): Boolean
    fun checkUpSms(): Boolean
    fun reqSmsDown(): Boolean
    fun verifyDynamicToken(strategy: Int, token: String)
    fun cancelLogin()
    fun setOnceFillAccount(uid: Long, yyId: Long)
    fun consumeOnceFillAccount(): String
    fun getOtp(): String
    fun requestAllAccounts()
    fun deleteAccount(info: MyAccountInfo?)
    fun doAutoLogin()
    fun relogin()
    fun getLastLoginAccount(): MyAccountInfo?
    fun clearLastLoginAccount()
    fun getLastLogoutAccount(): MyAccountInfo?
    fun showLoginPopupDialog(bundle: Bundle?)
    fun showLoginPopupDialog()
    fun setThirdPartyLoginType(thirdType: ThirdType)
    fun saveLastLoginAccount(account: MyAccountInfo?)
    fun reqPhoneBindState(url: String)
    fun reqPhoneBindStateToBind(url: String)
    fun isAnonymousUser(uid: Long): Boolean
    fun hasVerifyStrategy(strategy: Int): Boolean
    /**
     * The result is nullable, so callers must handle a missing DynamicAuth for the given strategy.
     */
    fun getNextVerify(strategy: Int): DynamicAuth?
    fun isPrimaryVerifyStrategy(strategy: Int): Boolean

}
