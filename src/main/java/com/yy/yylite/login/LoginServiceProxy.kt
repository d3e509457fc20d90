/*
 * Adapts the singleton LoginService.instance to the ILoginService interface so other modules can
 * reach login through an ARouter route. Every method except init and lazyInit forwards its
 * arguments to the singleton's method of the same name and returns that result unchanged. The one
 * exception to matching names is the live data getter, which calls getLoginStatusData. The class
 * keeps no fields, so all login state, including the LiveData that observers watch, lives in the
 * singleton, and any number of proxy instances behave alike. Any call order the singleton needs is
 * enforced there, not here.
 */
package com.yy.yylite.login

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.LoginStatus
import com.yy.appbase.user.OnlineState
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService

/**
 * Route path under which ARouter registers this class; callers that look up "/login/LoginService"
 * receive this proxy, so the string must match their lookups.
 */
@Route(path = "/login/LoginService")
class LoginServiceProxy : ILoginService {

    /**
     * Left empty: the context, even a null one, is ignored, and the singleton is not set up
     * through this call.
     */
    override fun init(context: Context?) {
    }

    override fun getLastLoginAccount(): MyAccountInfo? {
        return LoginService.instance.getLastLoginAccount()
    }

    override fun getOtp(): String {
        return LoginService.instance.getOtp()
    }

    override fun getDeviceData(): String {
        return LoginService.instance.getDeviceData()
    }

    override fun isLogining(): Boolean {
        return LoginService.instance.isLogining()
    }

    override fun getWebToken(): String {
        return LoginService.instance.getWebToken()
    }

    override fun getCookie(): String? {
        return LoginService.instance.getCookie()
    }

    override fun getTicket(): String? {
        return LoginService.instance.getTicket()
    }

    override fun getPassport(): String? {
        return LoginService.instance.getPassport()
    }

    override fun getImPassword(): String? {
        return LoginService.instance.getImPassword()
    }

    override fun getCurrentLoginUid(): Long {
        return LoginService.instance.getCurrentLoginUid()
    }

    override fun isLogined(): Boolean {
        return LoginService.instance.isLogined()
    }

    override fun getAccountName(): String {
        return LoginService.instance.getAccountName()
    }

    /**
     * The interface name differs from the singleton's getLoginStatusData; the singleton's LiveData
     * is returned as is, so observers follow its status directly.
     */
    override fun getLoginStatusLiveData(): LiveData<LoginStatus> {
        return LoginService.instance.getLoginStatusData()
    }

    override fun getNickName(): String {
        return LoginService.instance.getNickName()
    }

    override fun getHadBindPhone(): Boolean {
        return LoginService.instance.getHadBindPhone()
    }

    override fun isNewUser(): Boolean {
        return LoginService.instance.isNewUser()
    }

    override fun getAnoymousUid(): Long {
        return LoginService.instance.getAnoymousUid()
    }

    /**
     * Used by the methods from autoLogin on; the methods above read LoginService.instance
     * directly, which is the same singleton.
     */
    private fun getLoginService(): LoginService {
        return LoginService.instance
    }

    /**
     * Runs only the interface's default lazyInit; nothing in LoginService is triggered here.
     */
    override fun lazyInit() {
        super.lazyInit()
    }

    override fun autoLogin() {
        getLoginService().autoLogin()
    }

    /**
     * Shorter overload that delegates to the five-argument login below with isEncrypt false, so
     * the password is passed on flagged as not encrypted.
     */
    override fun login(account: String, password: String, type: LoginType, presence: OnlineState?) {
        login(account, password, type, presence, false)
    }

    override fun login(
        account: String,
        password: String,
        type: LoginType,
        presence: OnlineState?,
        isEncrypt: Boolean,
    ) {
        getLoginService().login(account, password, type, presence, isEncrypt)
    }

    override fun logout() {
        getLoginService().logout()
    }

    override fun clearCredit() {
        getLoginService().clearCredit()
    }

    override fun isAnonymousUser(uid: Long): Boolean {
        return getLoginService().isAnonymousUser(uid)
    }

    override fun doAutoLogin() {
        getLoginService().doAutoLogin()
    }

    override fun deleteAccount(info: MyAccountInfo?) {
        getLoginService().deleteAccount(info)
    }

    override fun cancelLogin() {
        getLoginService().cancelLogin()
    }

    override fun consumeOnceFillAccount(): String {
        return getLoginService().consumeOnceFillAccount()
    }

    override fun getLastLogoutAccount(): MyAccountInfo? {
        return getLoginService().getLastLogoutAccount()
    }

    override fun requestAllAccounts() {
        getLoginService().requestAllAccounts()
    }

    override fun relogin() {
        getLoginService().relogin()
    }

    override fun responseKickoff() {
        getLoginService().responseKickoff()
    }

    override fun clearLastLoginAccount() {
        getLoginService().clearLastLoginAccount()
    }

    override fun setThirdPartyLoginType(thirdType: ThirdType) {
        getLoginService().setThirdPartyLoginType(thirdType)
    }

    /**
     * The Boolean from the singleton is returned unchanged; this proxy adds no retry or fallback.
     */
    override fun registerAndLogin(mobile: String?, smsCode: String?, password: String?): Boolean {
        return getLoginService().registerAndLogin(mobile, smsCode, password)
    }

    override fun reqPhoneBindState(url: String) {
        getLoginService().reqPhoneBindState(url)
    }

    override fun reqPhoneBindStateToBind(url: String) {
        getLoginService().reqPhoneBindStateToBind(url)
    }

    /**
     * Third-party uid, token and type go to the singleton as given; presence may be null.
     */
    override fun thirdPartyLogin(
        thirdUid: String,
        thirdToken: String,
        type: ThirdType,
        presence: OnlineState?,
    ) {
        getLoginService().thirdPartyLogin(thirdUid, thirdToken, type, presence)
    }

    override fun saveLastLoginAccount(account: MyAccountInfo?) {
        getLoginService().saveLastLoginAccount(account)
    }

    override fun reqServerSendSmsDown(mobile: String): Boolean {
        return getLoginService().reqServerSendSmsDown(mobile)
    }

    override fun verifySmsCode(mobile: String, smsCode: String): Boolean {
        return getLoginService().verifySmsCode(mobile, smsCode)
    }

    override fun isPrimaryVerifyStrategy(strategy: Int): Boolean {
        return getLoginService().isPrimaryVerifyStrategy(strategy)
    }

    override fun hasVerifyStrategy(strategy: Int): Boolean {
        return getLoginService().hasVerifyStrategy(strategy)
    }

    /**
     * Written with return, but the call yields Unit, so callers get no result and the outcome of
     * verification is not reported through this method.
     */
    override fun verifyDynamicToken(strategy: Int, token: String) {
        return getLoginService().verifyDynamicToken(strategy, token)
    }

    override fun verifyPicCode(inputedPicCode: String): Boolean {
        return getLoginService().verifyPicCode(inputedPicCode)
    }

    override fun refreshPicCode(): Boolean {
        return getLoginService().refreshPicCode()
    }

    /**
     * The DynamicAuth, or null, comes straight from the singleton's getNextVerify for the given
     * strategy.
     */
    override fun getNextVerify(strategy: Int): DynamicAuth? {
        return getLoginService().getNextVerify(strategy)
    }

    override fun reqSmsDown(): Boolean {
        return getLoginService().reqSmsDown()
    }

    override fun checkUpSms(): Boolean {
        return getLoginService().checkUpSms()
    }

    override fun setOnceFillAccount(uid: Long, yyId: Long) {
        getLoginService().setOnceFillAccount(uid, yyId)
    }

    override fun loginByMobileAndSms(mobile: String, smsCode: String): Boolean {
        return getLoginService().loginByMobileAndSms(mobile, smsCode)
    }

    override fun loginByCredit() {
        getLoginService().loginByCredit()
    }

    override fun loginFromH5BindPhone(params: String) {
        getLoginService().loginFromH5BindPhone(params)
    }
    /**
     * Overload without a bundle; the singleton's matching overload decides how the dialog opens.
     */
    override fun showLoginPopupDialog() {
        getLoginService().showLoginPopupDialog()
    }

    /**
     * Passes the bundle, possibly null, to the singleton's bundle overload.
     */
    override fun showLoginPopupDialog(bundle: Bundle?) {
        getLoginService().showLoginPopupDialog(bundle)
    }
}
