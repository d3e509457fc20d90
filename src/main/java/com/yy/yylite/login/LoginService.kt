/*
 * Runs the app's account logins from one singleton. Each login entry records the account being
 * tried as pending, marks the state Logining and sends the request through the protocol; the
 * answers arrive later in notify. notify turns them into AuthModel's current uid, account and
 * login state, and saves a successful account as the last login. The outcome goes out both as
 * LoginNotifyId.AUTH notifications and as a LoginStatus value on a LiveData. The sms, picture-code
 * and further-verify calls reuse the pending account and the strategies that the last answer
 * listed.
 */
package com.yy.yylite.login

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.yy.appbase.CoreError
import com.yy.appbase.service.LoginStatus
import com.yy.appbase.user.OnlineState
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginState
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.mobile.bizmodel.login.LoginParams
import com.yy.router.RouterServiceManager
import com.yy.mobile.sdkwrapper.SdkEventIds
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.sdkwrapper.login.eventargs.CreditInvalidEventArgs
import com.yy.mobile.sdkwrapper.login.eventargs.KickoffEventArgs
import com.yy.mobile.sdkwrapper.login.eventargs.LoginFailedEventArgs
import com.yy.mobile.sdkwrapper.login.eventargs.NextVerifyEventArgs
import com.yy.mobile.sdkwrapper.login.eventargs.SendSmsEventArgs
import com.yy.yylite.login.event.KickoffAuthEventArgs
import com.yy.yylite.login.event.LoginBindMobileSuccessEvent
import com.yy.yylite.login.event.LoginFailSessionEndEventArgs
import com.yy.yylite.login.event.LoginFailedAuthEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginStateChangeEventArgs
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.LoginSuccessEventArgs
import com.yy.yylite.login.event.LogoutAuthEventArgs
import com.yy.yylite.login.event.QueryAllAccountsEventArgs
import com.yy.yylite.login.event.SaveLastLoginAcountEventArgs
import com.yy.yylite.login.event.SmsCodeDownEachEventArgs
import com.yy.yylite.login.ui.LoginWindowController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The login engine behind [LoginServiceProxy]: sends each login request through [LoginProtocol], turns
 * the protocol's answers (posted under SdkEventIds.EVENT_ID_THIRD) into the account state kept in
 * AuthModel, and tells the app under LoginNotifyId.AUTH.
 */
object LoginService : NotificationListener {

    /**
     * The singleton itself as a static field, for Java callers that expect an instance.
     */
    @JvmField
    val instance: LoginService = this

    const val logTag = "LoginService"

    /** The signal-tunnel cookie and app id of the mobile-login safety report. */
    const val udbSafeReport = "udbsafereport"
    const val appId = 1

    /**
     * Whether a uid has bound a phone, keyed by uid. It is not written in this object;
     * getHadBindPhone treats a missing uid as false.
     */
    @JvmField
    val hadBindPhoneMap: MutableMap<Long, Boolean> = HashMap()

    /**
     * Fetched from the factory on each read and may be null, so the read-only getters below fall
     * back to a default instead of failing.
     */
    val loginProtocol: LoginProtocol? get() = LoginProtocol.Factory.get()

    private val loginStatusData = MutableLiveData<LoginStatus>()

    /** The login in progress: what is saved as the last account once it succeeds. */
    private var pending: MyAccountInfo? = null
    private var newUser = false
    private var smsMobile = ""
    private var smsCode = ""
    private var nextVerifies: List<DynamicAuth> = emptyList()
    private var onceFillAccount = ""
    private var listening = false

    /** The controller of the login popup, made on first use. */
    private val windowController: LoginWindowController by lazy(LoginWindowControllerFactory)

    /**
     * Gives out the lazily made controller; the first call builds it.
     */
    fun getWindowControllerOf(service: LoginService): LoginWindowController = service.windowController

    /** The protocol's send calls give a negative number when the request could not go out. */
    private fun protocol(): LoginProtocol {
        // Registering before returning means any request sent through here has its answer
        // delivered to notify.
        listen()
        return LoginProtocol.Factory.get()
    }

    private fun listen() {
        // The flag keeps the listener registered once, however many requests are sent.
        if (!listening) {
            listening = true
            NotificationCenter.getInstance().registerNotification(SdkEventIds.EVENT_ID_THIRD, this)
        }
    }

    // ---- state ----

    fun getLoginStatusData(): LiveData<LoginStatus> = loginStatusData

    fun isLogined(): Boolean = LoginUtil.isLogined()

    /**
     * Stays true from startLogin until a success, failure, cancel or logout replaces the state; a
     * next-verify answer leaves it Logining.
     */
    fun isLogining(): Boolean = AuthModel.loginState.loginType == LoginStateType.Logining

    fun getCurrentLoginUid(): Long = LoginUtil.getUid()

    fun getAccountName(): String = LoginUtil.accountName

    fun getNickName(): String = LoginUtil.getCurrentAccount()?.nickname ?: ""

    fun getPassport(): String? = LoginUtil.getCurrentAccount()?.passport

    /**
     * The cookie and the IM password are the same value: the protocol's credit for the current
     * uid.
     */
    fun getCookie(): String? = getLoginCredit()

    fun getTicket(): String? = loginProtocol?.getToken(LoginConst.getAppIdByBuild())

    fun getImPassword(): String? = getLoginCredit()

    private fun getLoginCredit(): String? {
        val uid = LoginUtil.getUid()
        // A uid of 0 or less means no one is logged in, so null is returned without asking the
        // protocol.
        return if (uid > 0) loginProtocol?.getCredit(uid) else null
    }

    fun getHadBindPhone(): Boolean = hadBindPhoneMap[LoginUtil.getUid()] ?: false

    fun isNewUser(): Boolean = newUser

    fun getAnoymousUid(): Long {
        val uid = loginProtocol?.anoymousUid
        KLog.i(logTag, AnoymousUidMessage(uid))
        // -1 stands for no protocol to ask.
        return uid ?: -1
    }

    /**
     * A uid of 0 or less never counts as anonymous, even when the protocol's anonymous uid matches
     * it.
     */
    fun isAnonymousUser(uid: Long): Boolean = uid > 0 && uid == loginProtocol?.anoymousUid

    fun getWebToken(): String = loginProtocol?.webToken ?: ""

    fun getOtp(): String = loginProtocol?.getOTP(LoginConst.getAppIdByBuild()) ?: ""

    fun getDeviceData(): String = loginProtocol?.deviceData ?: ""

    fun getLastLoginAccount(): MyAccountInfo? = AuthModel.getLastLoginAccount(RuntimeContext.sApplicationContext)

    fun getLastLogoutAccount(): MyAccountInfo? = AuthModel.lastLogoutAccount

    // ---- login ----

    fun login(account: String, password: String, type: LoginType, presence: OnlineState?, isEncrypt: Boolean) {
        // The pending account keeps the password, type and presence (Online when none is given) so
        // that onLoginSucceed can save them as the last login; the protocol gets the type as its
        // ordinal.
        startLogin(MyAccountInfo(name = account, encryptedPassword = password, loginType = type,
                originLoginType = type, onlineState = presence ?: OnlineState.Online, autoLogin = true))
        protocol().login(account, password, type.ordinal, null)
    }

    fun loginByMobileAndSms(mobile: String, smsCode: String): Boolean {
        startLogin(MyAccountInfo(name = mobile, loginType = LoginType.Phone, originLoginType = LoginType.Phone, autoLogin = true))
        // True when the request went out; the login's result arrives later in notify.
        return protocol().loginByMobileAndSms(mobile, smsCode) >= 0
    }

    fun registerAndLogin(mobile: String?, smsCode: String?, password: String?): Boolean {
        // A null or empty mobile returns false before any state changes.
        if (mobile.isNullOrEmpty()) return false
        startLogin(MyAccountInfo(name = mobile, loginType = LoginType.Phone, originLoginType = LoginType.Phone, autoLogin = true))
        return protocol().registerAndLogin(mobile, smsCode, password) >= 0
    }

    /** Logs the last account in again by the credit its last login left. */
    fun loginByCredit() {
        val account = getLastLoginAccount()
        // Nothing to log in with: either no saved account, or one without a uid.
        if (account == null || account.userId <= 0) {
            KLog.i(logTag, LoginInternalNullMessage)
            return
        }
        KLog.i(logTag, LoginByCreditMessage(account.userId.toString()))
        // The copy keeps the saved name, presence and third-party fields, so a success saves them
        // again; only the login type becomes Credit.
        startLogin(account.copy(loginType = LoginType.Credit))
        protocol().loginByCredit(account.userId)
    }

    fun thirdPartyLogin(thirdUid: String, thirdToken: String, type: ThirdType, presence: OnlineState?) {
        startLogin(MyAccountInfo(name = thirdUid, loginType = LoginType.ThirParty, originLoginType = LoginType.ThirParty,
                thirdPartyToken = thirdToken, thirdPartyType = type, onlineState = presence ?: OnlineState.Online, autoLogin = true))
        // The third-party type is sent by its enum name, with the third uid as the last argument.
        protocol().loginByThirdParty(type.name, thirdToken, "", "", thirdUid)
    }

    /** A login from the bind-phone web page: the page hands over the uid and its credit. */
    fun loginFromH5BindPhone(params: String) {
        val event = try {
            Gson().fromJson(params, LoginBindMobileSuccessEvent::class.java)
        } catch (e: Exception) {
            null
        }
        KLog.i(logTag, LoginFromH5BindPhoneMessage(params, event))
        // A payload that fails to parse, or a yyuid that is not a number, ends here with nothing
        // started. For example, yyuid "123" gives uid 123, which also becomes the account name.
        val uid = event?.yyuid?.toLongOrNull() ?: return
        startLogin(MyAccountInfo(userId = uid, name = uid.toString(), loginType = LoginType.Credit, autoLogin = true))
        protocol().loginByCredit(uid, event.credit)
    }

    fun autoLogin() {
        // Runs only when LoginUtil says the saved account should log in by itself.
        if (LoginUtil.isNeedAutoLogin()) loginByCredit()
    }

    fun doAutoLogin() = autoLogin()

    fun relogin() = loginByCredit()

    fun cancelLogin() {
        // With pending dropped, a late success has no pending account and builds on the last login
        // account instead.
        protocol().cancel()
        pending = null
        setState(LoginStateType.NotLogin)
    }

    fun logout() {
        val current = LoginUtil.getCurrentAccount()
        // The current account is read before it is cleared, so it can be kept as the last logout
        // account.
        protocol().logout()
        pending = null
        AuthModel.updateLastLogoutAccount(current)
        // A signed-out account is no longer logged in by itself (the start's auto login, a push).
        getLastLoginAccount()?.let { AuthModel.updateLastLoginAccount(RuntimeContext.sApplicationContext, it.copy(autoLogin = false)) }
        // By the time the state, LiveData value and notifications go out, the current account and
        // uid are already empty.
        AuthModel.updateCurrentAccount(null)
        AuthModel.updateCurrentUid(0)
        setState(LoginStateType.NotLogin)
        loginStatusData.postValue(LoginStatus.LOGOUT)
        postNotify(LogoutAuthEventArgs())
        LoginStatusSubscriber.notifyLogout()
    }

    fun clearCredit() {
        val uid = LoginUtil.getUid()
        // With no logged-in uid there is no credit to clear.
        if (uid > 0) protocol().clearCredit(uid)
    }

    fun responseKickoff() {
        val current = LoginUtil.getCurrentAccount()
        // A missing current account is only logged; the kick-off update and the logout still run.
        if (current == null) {
            KLog.i(logTag, KickoffAccountNullMessage)
        }
        // The kick-off update runs first; logout then clears the current account and marks the
        // last login account as not auto-login.
        AuthModel.updateAutoLoginWhenKickOff(RuntimeContext.sApplicationContext)
        logout()
    }

    // ---- sms, picture code and further verifies ----

    fun reqServerSendSmsDown(mobile: String): Boolean {
        // The mobile is remembered for reqSmsDown and checkUpSms, which take no mobile of their
        // own.
        smsMobile = mobile
        return protocol().getServerSendSmsDown(mobile) >= 0
    }

    /**
     * Returns false when no mobile is remembered, and the protocol is then not called.
     */
    fun reqSmsDown(): Boolean = smsMobile.isNotEmpty() && protocol().getSmsDown(smsMobile) >= 0

    fun verifySmsCode(mobile: String, smsCode: String): Boolean {
        smsMobile = mobile
        this.smsCode = smsCode
        // Both values are kept for checkUpSms; the result is the protocol's own answer, not a send
        // count.
        return protocol().verifySmsCode(mobile, smsCode)
    }

    fun checkUpSms(): Boolean = smsMobile.isNotEmpty() && protocol().checkUpSms(smsMobile, smsCode) >= 0

    /**
     * The refresh is tied to the current request sequence, or "" when the protocol has none.
     */
    fun refreshPicCode(): Boolean = protocol().refreshPicCode(protocol().currentReqSeq ?: "") >= 0

    /** The picture code answers the verify step the last login asked for. */
    fun verifyPicCode(inputedPicCode: String): Boolean {
        // Without a pending login there is no account to verify, so nothing is sent.
        if (pending == null) return false
        verifyDynamicToken(DynamicAuth.STRATEGY_PICCODE, inputedPicCode)
        // The result only says whether a code was typed. An empty code is still sent, and the call
        // still returns false.
        return inputedPicCode.isNotEmpty()
    }

    /** Answers a further verify step by logging in again with the token as the password. */
    fun verifyDynamicToken(strategy: Int, token: String) {
        val account = pending ?: return
        // The pending account's name is reused, and the strategy goes where the login type goes.
        protocol().login(account.name, token, strategy, null)
    }

    /**
     * Bit test on each listed strategy: a listed 3 matches a query of 2, because 3 and 2 is 2. An
     * empty list gives false.
     */
    fun hasVerifyStrategy(strategy: Int): Boolean = nextVerifies.any { it.strategy and strategy != 0 }

    /**
     * Exact match against the first listed strategy only; an empty list gives false.
     */
    fun isPrimaryVerifyStrategy(strategy: Int): Boolean = nextVerifies.firstOrNull()?.strategy == strategy

    fun getNextVerify(strategy: Int): DynamicAuth? = nextVerifies.firstOrNull { it.strategy == strategy }

    fun setOnceFillAccount(uid: Long, yyId: Long) {
        // The yy id wins when positive. Uid 5 with yyId 0 gives "5"; with yyId 9 it gives "9".
        onceFillAccount = if (yyId > 0) yyId.toString() else uid.toString()
    }

    fun consumeOnceFillAccount(): String {
        // Read once: the value is cleared, so a second call returns "".
        val account = onceFillAccount
        onceFillAccount = ""
        return account
    }

    fun setThirdPartyLoginType(thirdType: ThirdType) {
        val account = LoginUtil.getCurrentAccount()
        if (account == null) {
            KLog.i(logTag, ThirdPartyAccountNullMessage)
            return
        }
        // Changes the current account object in place; nothing is saved or posted here.
        account.thirdPartyType = thirdType
    }

    fun reqPhoneBindState(url: String) = reqPhoneBindStateToBind(url, false)

    fun reqPhoneBindStateToBind(url: String) = reqPhoneBindStateToBind(url, true)

    // ---- saved accounts ----

    fun requestAllAccounts() {
        // The query runs on IO and the success handler on Main. The catch also covers a failure
        // inside the Main handler, and the fail handler then runs back on the IO side.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val list = RequestAllAccountsQuery(this)
                withContext(Dispatchers.Main) { RequestAllAccountsSucceededHandler(list) }
            } catch (e: Throwable) {
                RequestAllAccountsFailHandler(e)
            }
        }
    }

    fun notifyQuerySuccess(list: List<MyAccountInfo>?) {
        KLog.i(logTag, QueryAllAccountsSucceededMessage(list))
        // A null list is stored as empty, while the notification carries the list as it came, null
        // included.
        AuthModel.allAccounts = list ?: ArrayList()
        postNotify(QueryAllAccountsEventArgs(list, null))
    }

    fun deleteAccount(info: MyAccountInfo?) {
        info ?: return
        // The database delete is queued. The in-memory list changes at once, dropping every entry
        // with that uid.
        YYTaskExecutor.execute({ RouterServiceManager.getDatabaseService()?.deleteMyAccountInfo(info) }, 0L)
        AuthModel.allAccounts = AuthModel.allAccounts.filter { it.userId != info.userId }
        // If the deleted uid was the last login, the saved last login is cleared too.
        if (getLastLoginAccount()?.userId == info.userId) clearLastLoginAccount()
    }

    fun saveLastLoginAccount(account: MyAccountInfo?) {
        account ?: return
        KLog.i(logTag, SaveLastLoginAccountMessage)
        // AuthModel is updated on the caller's thread and the database write is queued. The event
        // carries the account's presence.
        AuthModel.updateLastLoginAccount(RuntimeContext.sApplicationContext, account)
        YYTaskExecutor.execute({ RouterServiceManager.getDatabaseService()?.saveMyAccountInfo(account) }, 0L)
        postNotify(SaveLastLoginAcountEventArgs(account.onlineState))
    }

    fun clearLastLoginAccount() {
        AuthModel.clearLastLoginAccount(RuntimeContext.sApplicationContext)
    }

    fun showLoginPopupDialog() {
        // Posted to the main thread, so it can be called from any thread.
        YYTaskExecutor.postToMainThread(ShowLoginPopupRunnable)
    }

    /** Opens the login popup over the current window, as [LoginWindowController.showLoginDialog] sets out. */
    fun showLoginPopupDialog(bundle: Bundle?) {
        YYTaskExecutor.postToMainThread(ShowLoginPopupWithBundleRunnable(bundle))
    }

    // ---- the protocol's answers ----

    private fun startLogin(account: MyAccountInfo) {
        // Listening starts before the request is sent so its answer reaches notify, and any verify
        // list left by an earlier attempt is dropped.
        listen()
        pending = account
        nextVerifies = emptyList()
        KLog.i(logTag, SetAndNotifyStateChangeMessage)
        setState(LoginStateType.Logining)
    }

    private fun setState(state: LoginStateType) {
        val old = AuthModel.loginState
        // loggedIn is set only for Logined, and isAnonymous for every other state, Logining
        // included.
        AuthModel.updateLoginState(LoginState(loggedIn = state == LoginStateType.Logined,
                isAnonymous = state != LoginStateType.Logined, loginType = state))
        // Only a change is posted: setting NotLogin while already NotLogin updates AuthModel but
        // posts nothing.
        if (old.loginType != state) postNotify(LoginStateChangeEventArgs(state))
    }

    override fun notify(notification: Notification2) {
        // Answers arrive as the notification's object and are told apart by type; any other object
        // is ignored. An sms answer maps errCode 0 to result 0 and any other code to 1.
        when (val args = notification.obj) {
            is LoginSuccessEventArgs -> onLoginSucceed(args)
            is LoginFailedEventArgs -> onLoginFailed(CoreError(CoreError.Domain.Auth, args.errCode, args.description))
            is CreditInvalidEventArgs -> {
                // The credit of the pending account's uid (0 when nothing is pending) is cleared
                // before the failure is reported.
                protocol().clearCredit(pending?.userId ?: 0)
                onLoginFailed(CoreError(CoreError.Domain.Auth, args.errCode, args.description))
            }
            is NextVerifyEventArgs -> {
                // The pending account and the Logining state are kept, so verifyDynamicToken and
                // verifyPicCode can answer with the same account name.
                nextVerifies = args.params.map { toDynamicAuth(it) }
                postNotify(LoginFailSessionEndEventArgs(CoreError(CoreError.Domain.Auth, 0, "next verify")))
            }
            is SendSmsEventArgs -> postNotify(SmsCodeDownEachEventArgs(if (args.errCode == 0) 0 else 1, args.errCode,
                    args.description, args.params?.firstOrNull()?.let { toDynamicAuth(it) }, args.isUserExist))
            is KickoffEventArgs -> {
                KLog.i(logTag, PopupKickoffMessage)
                // A kick-off is only reported here; logging out waits for responseKickoff.
                loginStatusData.postValue(LoginStatus.KICK_OFF)
                postNotify(KickoffAuthEventArgs(args.code, args.extendMsg))
            }
        }
    }

    private fun toDynamicAuth(params: LoginParams): DynamicAuth {
        val auth = DynamicAuth()
        auth.strategy = params.type
        auth.data = params.token
        // The protocol's nickname field becomes the prompt title; null becomes "".
        auth.promptTitle = params.nickname ?: ""
        return auth
    }

    private fun onLoginSucceed(args: LoginSuccessEventArgs) {
        // The base is the pending account, else the last login account, else an empty one. The
        // copy sets the uid, login time and autoLogin, and an empty name is filled with the
        // answer's yy id.
        val account = (pending ?: getLastLoginAccount() ?: MyAccountInfo()).copy(
                userId = args.uid, loginTime = System.currentTimeMillis(), autoLogin = true)
        if (account.name.isEmpty()) account.name = args.yyid
        pending = null
        newUser = args.isNewUser
        AuthModel.isKickOff = false
        // The uid and account are set before the state turns Logined, and the account is saved as
        // the last login before the LiveData value and notifications go out.
        AuthModel.updateCurrentUid(args.uid)
        AuthModel.updateCurrentAccount(account)
        setState(LoginStateType.Logined)
        KLog.i(logTag, NotifyLoginSucceedMessage(account))
        saveLastLoginAccount(account)
        // Read by JumpStrategy: from now on the login entries open the recent accounts.
        SharedPreferencesUtils.getDefaultPrf().edit().putBoolean(ACCOUNT_LOGINED_KEY, true).apply()
        loginStatusData.postValue(LoginStatus.LOGIN_SUCCESS)
        postNotify(LoginSuccessAuthEventArgs(args.uid))
        LoginStatusSubscriber.notifyLoginSucceed(args.uid, false)
    }

    private fun onLoginFailed(error: CoreError) {
        // Read before pending is cleared, so the failure event can carry the third-party type; it
        // is None when nothing was pending or no type was set.
        val thirdType = pending?.thirdPartyType ?: ThirdType.None
        pending = null
        setState(LoginStateType.NotLogin)
        loginStatusData.postValue(LoginStatus.LOGIN_FAIL)
        postNotify(LoginFailedAuthEventArgs(error, thirdType))
    }

    private fun postNotify(event: Any) {
        KLog.i(logTag, PostNotifyMessage(event))
        // Every event posted through here goes under LoginNotifyId.AUTH, so listeners tell the
        // events apart by their class.
        NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, event))
    }
}
