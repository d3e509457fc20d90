package com.yy.yylite.login.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import android.widget.ToastCompat
import com.yy.appbase.CoreError
import com.yy.appbase.R
import com.yy.appbase.auth.AccountInfo
import com.yy.appbase.auth.AccountManager
import com.yy.appbase.notify.AppEventCodes
import com.yy.appbase.dialog.DialogHelper
import com.yy.appbase.envsetting.uri.UriProvider
import com.yy.appbase.noble.NobleUpgradeHandler
import com.yy.appbase.login.LoginType
import com.yy.appbase.login.ThirdType
import com.yy.appbase.login.LoginManager
import com.yy.appbase.service.ServiceManager
import com.yy.appbase.user.OnlineState
import com.yy.appbase.user.UserInfo
import com.yy.appbase.util.NobleUtil
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.Logger
import com.yy.base.logger.ChannelLog
import com.yy.base.share.BasePlatform
import com.yy.base.share.SharePlatform
import com.yy.base.share.ShareListener
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.network.NetworkUtil
import com.yy.base.utils.ObjectUtils
import com.yy.base.utils.NumberUtils
import com.yy.framework.core.MessageCodes
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.EventCenter
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.framework.core.ui.BaseWindow
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkConfig
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yylite.login.dialog.LoginDialog
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.LogoutAuthEventArgs
import com.yy.yylite.login.event.BindPhoneSuccessEventArgs
import com.yy.yylite.login.event.HideLoginLoadingEventArgs
import com.yy.yylite.login.event.LoginCancelEventArgs
import com.yy.yylite.login.event.LoginFailedAuthEventArgs
import com.yy.yylite.login.event.LoginStateChangedEventArgs
import com.yy.yylite.login.event.BindPhoneEventArgs
import com.yy.yylite.login.event.RequestAllAccountsEventArgs
import com.yy.yylite.login.event.ShowLoginLoadingEventArgs
import com.yy.yylite.login.ThirdUserInfoListener
import com.yy.yylite.login.ui.sim.SimLoginReporter
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import java.util.ArrayList
import java.util.HashMap

open class LoginWindowPresenter<V : LoginView> : LiteMvpPresenter<V>, ILoginPresenter<V> {
    private var isBindingPhone = false
    private var savedPassword: String? = null
    private var onlineState: OnlineState? = null
    private var yyNumberApplied= false
    private var thirdLoginInProgress= false
    private var portraitRequested = false
    private val TAG = "LoginWindowPresenter"
    private var cachedUserName = ""
    private var yyNumber: Long=-1
    private var isFirstResume = true
    private var thirdLoginTimeout=30*1000L
    protected var thirdPartyAuthCallback = ThirdPartyAuthCallback()

    inner class ThirdPartyAuthCallback : ShareListener {
        private var selectType: SharePlatform? = null
        var shouldExecute=true

        fun authorize(type: SharePlatform) {
            selectType = type
            // Re-arms the flag, so a cancel from an earlier attempt does not swallow this
            // attempt's result.
            shouldExecute=true
            getServiceManager().getShareService().authorize(RuntimeContext.sApplicationContext, type, this)
        }

        fun cancelAuthorize() {
            shouldExecute=false

            Logger.info(TAG) { "ThirdParty terminate" }
            // Only a platform that was actually authorized is removed. Before the first authorize,
            // selectType is null and no call is made.
            selectType?.let { getServiceManager().getShareService().removeAuthorize(RuntimeContext.sApplicationContext, it) }
        }

        override fun onComplete(platform: BasePlatform,
                                i: Int, hashMap: HashMap<String, Any>?) {
            Logger.info(TAG) { "3th Party listen onComplete ${platform.name}, $i ${hashMap
                    ?: ""}, ShouldExecute: $shouldExecute" }
            // Each callback clears thirdLoginInProgress before checking shouldExecute, so a
            // cancelled authorization still stops onResume from skipping its setup.
            thirdLoginInProgress = false
            // shouldExecute is false after cancelAuthorize, which runs on timeout or in onDestroy.
            // A late platform result is then only logged and cannot start a login or touch the
            // view.
            if (!shouldExecute) {
                return
            }
            val userid = platform.db.userId
            // An empty user id counts as a failed authorization: a toast is shown, loading is
            // hidden and the default account is put back into the form.
            if (ObjectUtils.isEmpty(userid)) {
                getView().showToast(com.yy.yylite.login.R.string.login_third_auth_failed)
                getView().hideLoading()
                setupDefaultAccount()
                return
            }
            val token = platform.db.token
            val type = LoginManager.getThirdType()
            Logger.info(TAG) { "------thirdParty login----- userid: $userid,type:$type" }
            // Third-party login always starts invisible, because onlineState is set here before it
            // is passed to thirdPartyLogin.
            resetAccountToInvisible()
            NobleUtil.getLoginService(getServiceManager()).thirdPartyLogin(userid, token, type, onlineState)
        }

        override fun onError(platform: BasePlatform,
                             i: Int, throwable: Throwable) {
            Logger.warn(TAG) { "onError $platform $i $throwable, ShouldExecute: $shouldExecute" }
            thirdLoginInProgress = false
            if (!shouldExecute) {
                return
            }
            // Only the missing-WeChat-client error gets its own toast. Every error hides loading
            // and restores the default account.
            if (throwable is BasePlatform.WechatClientNotExistException)
                getView().showToast(com.yy.yylite.login.R.string.login_wechat_not_exist)
            getView().hideLoading()
            setupDefaultAccount()
        }

        override fun onCancel(
                platform: BasePlatform, i: Int) {
            Logger.info(TAG) { "onCancel $platform $i, ShouldExecute: $shouldExecute" }
            thirdLoginInProgress = false
            if (!shouldExecute) {
                return
            }
            getView().hideLoading()
            setupDefaultAccount()
        }
    }

    protected inner class UserInfoCallback(private val presenter: LoginWindowPresenter<*>) : ThirdUserInfoListener.Callback {

        override fun saveUserInfoMap(map: Map<Int, ByteArray>) {
            presenter.getServiceManager().getUserInfoService().saveExtraUserInfo(map)
        }

        override fun saveUserInfo(bytes: ByteArray?,
                                  alreadyCachedUserInfo: UserInfo?) {
            presenter.getServiceManager().getUserInfoService().saveUserInfo(bytes, alreadyCachedUserInfo)
        }

        override fun isNewUser(): Boolean {
            return NobleUtil.getLoginService(presenter.getServiceManager()).isNewUser()
        }

    }

    protected fun isHostActivityView(): Boolean {
        val activeWindow = getEnvironment().getCurrentWindow()
        // Compares by equality; a view that is not a BaseWindow is compared as null.
        return activeWindow == (getView() as? BaseWindow)
    }

    constructor(environment: BaseEnvironment, serviceManager: ServiceManager)
            : super(environment, serviceManager) {
        // Registered here and unregistered in onDestroy. Both event ids must stay paired, or
        // notifications keep arriving after destruction.
        EventCenter.getInstance().registerObserver(LoginNotifyId.LOGIN_EVENT,
                this)
        EventCenter.getInstance().registerObserver(AppEventCodes.COMMON_EVENT,
                this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // -1 means no YY number was passed, and onResume then leaves the user name alone.
        this.yyNumber = bundle?.getLong("key_yy_number", -1L) ?: -1L
    }

    override fun doLogin() {

        Logger.info(TAG) { "[doLogin]" }
        getView().hideSoftKeyboard()
        if (!NetworkUtil.checkNetworkToast(getContext())) {
            return
        }
        if (LoginManager.isLoggedIn()) {
            NobleUtil.getLoginService(getServiceManager()).onAlreadyLoggedIn()
            return
        }
        val name = getView().getUserName()
        // When the view still shows the fixed placeholder written by fillPassword and a saved
        // password exists, the saved password is sent instead of the placeholder text. A password
        // typed by the user is sent unchanged.
        val password = if (savedPassword != null && savedPassword!!.isNotEmpty() && "00011178" == getView().getPassword())
            savedPassword!!
        else
            getView().getPassword()
        // This runs before the name/password check, so even an attempt that sends nothing still
        // sets onlineState and the current account to invisible.
        resetAccountToInvisible()
        if (RuntimeContext.sIsDebuggable) {
            Logger.debug("LoginWindowPresenter") { "doLogin name is:$name" }
        }
        // With an empty name or password no request is sent and no loading is shown.
        if (name.isNotEmpty() && password.isNotEmpty()) {
            // A name and password equal to the current account's trigger relogin instead of a
            // fresh passport login. selectAccount sets the current account just before calling
            // doLogin, so picking a saved account takes this path when the fields still match it.
            if (name == AccountManager.getCurrentAccount()?.name &&
                    password == AccountManager.getCurrentAccount()?.password) {
                Logger.info("LoginWindowPresenter") { "relogin" }
                NobleUtil.getLoginService(getServiceManager()).relogin()
            } else {
                Logger.info("LoginWindowPresenter") { "login normal" }
                NobleUtil.getLoginService(getServiceManager()).login(name, password,
                        LoginType.Passport, onlineState)
            }
            getView().showLoading()
        }
    }

    final override fun thirdPartyAuthorize(type: ThirdType) {
        getView().hideSoftKeyboard()
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            NetworkUtil.checkNetworkToast(getContext())
            return
        }
        NobleUtil.getLoginService(getServiceManager()).onThirdPartyLoginStart(type)
        val thirdType = when (type) {
            ThirdType.WECHAT -> {
                Logger.info(TAG) { "------wechat login-----" }
                SharePlatform.Wechat
            }
            ThirdType.QQ -> {
                SharePlatform.QQ
            }
            ThirdType.SINA -> {
                SharePlatform.Sina_Weibo
            }
            else -> null
        }
        thirdLoginInProgress = true
        thirdType?.let {
            thirdPartyAuthCallback.authorize(it)
            getView().showLoading()
        }
        // getThirdLoginTimeout starts at 30 s (30*1000 = 30000 ms). After the first third-party
        // attempt it becomes 90 s (90000 ms), and nothing here sets it back to 30 s.
        thirdLoginTimeout = 90*1000L
    }

    final override fun contactCustomerService() {
        NobleUtil.getCustomerService(getServiceManager()).contactCustomerService()
    }

    final override fun openWebUrl(url: String?, isPortrait: Boolean) {
        NobleUtil.getCustomerService(getServiceManager()).openWebUrl(url, isPortrait)
    }


    override fun onNotification(it: EventIdFactory) {
        super.onNotification(it)
        val args = it.data
        when (args) {
            is ShowLoginLoadingEventArgs -> getView().showLoading()
            is HideLoginLoadingEventArgs -> getView().hideLoading()
            is RequestDetailUserInfoEventArgs -> onRequestDetailUserInfoEventReceived(args)
            is LoginStateChangedEventArgs -> showLoginStatus()
            is LoginFailedAuthEventArgs -> {
                val coreError = args.error
                onLoginError(coreError)
                getView().hideLoading()
                showLoginStatus()
            }
            is LoginSuccessAuthEventArgs -> {
                val uid = args.uid
                val isNew = NobleUtil.getLoginService(getServiceManager()).isNewUser()
                ChannelLog.info(TAG, "onLoginSucceed, uid = $uid isNewUser = $isNew account ${AccountManager.getCurrentAccount()}")
                ToastCompat.makeText(RuntimeContext.sApplicationContext, "登录成功", Toast.LENGTH_SHORT).show()
                val ac = AccountManager.getCurrentAccount()
                // Platform user info is fetched only when the new current account is a third-party
                // login and the login service reports a new user.
                if (ac != null && AccountManager.getCurrentAccount()?.loginType?.equals(LoginType.ThirParty)!!
                        && NobleUtil.getLoginService(getServiceManager()).isNewUser()) {
                    val account = AccountManager.getCurrentAccount()
                    if (account == null) {
                        ChannelLog.warn(TAG, "getThirdPartyUserInfo, current account is null")
                    } else {
                        if (getServiceManager().getShareService() == null) {
                            ChannelLog.warn("share", "shareapi is null")
                        } else {
                            val thirdType = when (account.thirdType) {
                                ThirdType.QQ -> SharePlatform.QQ
                                ThirdType.WECHAT -> SharePlatform.Wechat
                                ThirdType.SINA -> SharePlatform.Sina_Weibo
                                else -> {
                                    ChannelLog.warn(TAG,
                                        "getThirdPartyUserInfo, wrong thirdType = ${account.thirdType}")
                                    null
                                }
                            }

                            thirdType?.let {
                                ChannelLog.info(this, "getThirdPartyUserInfo")
                                getServiceManager().getShareService().getUserInfo(getContext(), it,
                                    ThirdUserInfoListener(RuntimeContext.sApplicationContext,
                                        account.uid, account.thirdType,
                                        UserInfoCallback(this)))
                            }
                        }
                    }
                }
                // A missing icon makes requestUserPortrait set portraitRequested. The window then
                // stays open; it is closed here only when no portrait request is pending.
                if (AccountManager.getCurrentAccount() != null &&
                        ObjectUtils.isEmpty(AccountManager.getCurrentAccount()?.iconUrl)) {
                    requestUserPortrait()
                }
                if (!portraitRequested) {
                    closeWindow()
                }
                val thirdType = getView().getCurrentThirdTypeString()
                ChannelLog.info("LoginWindowPresenter","current third type$thirdType")
                reportLoginSuccess(thirdType)
            }
            is LogoutAuthEventArgs -> return
            is RequestAllAccountsEventArgs -> onRequestAllAccounts(args)
            is BindPhoneEventArgs -> startBindPhone()
            is BindPhoneSuccessEventArgs -> {
                getView().showSuccessTip("绑定成功")
                HiidoSDK.oli().oll(LoginManager.getUid(), "51410", "0004")
            }
        }
    }

    protected fun startBindPhone() {
        if (isBindingPhone) {
            // The bind-phone page opens only after enableBindPhone; otherwise the event does
            // nothing.
            var useUrl = StringBuffer(UriProvider.BIND_PHONE_URL).append("?")
            useUrl.append("appid=${SdkConfig.getAppId()}").append("&action=1")
                    .append("&ticket=${NobleUtil.getLoginService(getServiceManager()).getTicket()}").append("&ticketType=2")
                    .append("&yyuid=${LoginManager.getUid()}").append("&deviceData=${NobleUtil.getLoginService(getServiceManager()).getDeviceData()}")
                    .append("&isShowBack=false").append("&isShowPopBack=false").append("&isJumpSuccessed=false")
            var args = WebEnvSettings()
            args.url = useUrl.toString()
            args.isFromBindPhone = true
            getServiceManager().getWebService().openWebWindow(args)
            HiidoSDK.oli().oll(LoginManager.getUid(), "51410", "0001")
            return
        }
    }

    open fun onRequestAllAccounts(res: RequestAllAccountsEventArgs) {
        Logger.info(TAG) { "RequestAllAccountsEventArgs" }
        if (res.coreError != null) {
            Logger.info(TAG) { "RequestAllAccountsEventArgsgetCoreError" }
            try {
                Logger.error(TAG, res.coreError.throwable) { "onRequestAllAccounts ${res.coreError.message}" }
            } catch (e: Exception) {
                Logger.error(TAG, e) { "onRequestAllAccounts" }
            }
        } else {
            // A copy is passed because onAllAccountsUpdated removes third-party accounts from the
            // list it receives, which would otherwise alter res.accounts.
            onAllAccountsUpdated(ArrayList(res.accounts))
            // The form is prefilled only when the user name is still empty; a null account still
            // lets fillAccountInfo apply cachedUserName.
            if (ObjectUtils.isEmpty(getView().getUserName())) {
                if (AccountManager.getSavedAccounts().isNotEmpty()) {
                    val it = AccountManager.getSavedAccounts().get(0)
                    fillAccountInfo(it, true)
                } else fillAccountInfo(null, true)
            }
        }
    }



    protected fun onRequestDetailUserInfoEventReceived(resp: RequestDetailUserInfoEventArgs) {
        if (resp.error == null) {
            if (resp.info == null) {
                Logger.info(TAG) { "onRequestDetailUserInfo with null!" }
            }
            val current = AccountManager.getCurrentAccount()
            if (current == null) {
                Logger.warn("LoginWindowPresenter") {
                    "account is null"
                }
            }
            ChannelLog.info("LoginWindowPresenter","[Event::RequestDetailUserInfoEventArgs]==>${resp.info}")




            // Only a reply for the current account's uid updates the stored account. Other replies
            // can only refresh the portrait if one is pending.
            if (AccountManager.getCurrentAccount() != null && resp.userId == AccountManager.getCurrentAccount()?.uid) {
                ChannelLog.info("LoginWindowPresenter",
                        "[Event::RequestDetailUserInfoEventArgs update current model]:${AccountManager.getCurrentAccount()} ")

                val updated = AccountManager.getCurrentAccount()?.copy()?.apply {
                    // Icon index 0 selects the 100x100 URL; any other index is resolved through
                    // FaceHelper.getFriendHeadUrl.
                    updateIconUrl(if (resp.info.getIconIndex() == 0)
                        resp.info.getIconUrl_100_100()
                    else FaceHelper.getFriendHeadUrl("", resp.info.getIconIndex()))
                    updateNickName(resp.info.getNickName())
                }
                // Cleared here, so a reply for the current account does not also run the portrait
                // update below.
                portraitRequested = false
                AccountManager.setCurrentAccount(updated)
                NobleUtil.getLoginService(getServiceManager()).updateAccount(updated)

                if (LoginManager.isLoggedIn()) {
                    getView().onLoginInfoUpdated()
                }
            }
            if (portraitRequested) {
                getView().setUserPortrait(AccountManager.getCurrentAccount()?.iconUrl ?: "")
            }
        } else {
            Logger.info(
                TAG) { "onRequestDetailUserInfo with code:${resp.error.code}" }
        }
    }

    final override fun isAccountExist(userName: String): Boolean {
        val accounts = AccountManager.getSavedAccounts()
        if (ObjectUtils.isNullOrEmpty(accounts)) {
            return false
        }

        val count = accounts!!.size
        for (i in 0 until count) {
            if (ObjectUtils.equal(accounts[i].name, userName)) {
                return true
            }

        }

        return false
    }

    final override fun cancelLogin() {
        NobleUtil.getLoginService(getServiceManager()).cancelLogin()
    }

    final override fun terminateThirdLogin() {
        Logger.info(TAG) { "terminateThirdLogin, maybe stay in the author page had timeout, cancel third login" }
        thirdPartyAuthCallback.cancelAuthorize()
    }

    final override fun getThirdLoginTimeout(): Long {
        return thirdLoginTimeout
    }

    override fun selectAccount(index: Int) {
        Logger.info(TAG) { "selectAccount, index: $index" }

        // The index refers to getAllAccounts, which still holds third-party accounts, unlike the
        // saved list.
        if (index >= AccountManager.getAllAccounts().size || index < 0)
            return

        val account = AccountManager.getAllAccounts()[index]

        getView().hideSoftKeyboard()
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            NetworkUtil.showNetworkErrorToast(getContext())
            return
        }

        getView().setUserName(account.name)
        getView().setUserPortrait(account.iconUrl)

        // An account without a stored password stops once its name and portrait are shown.
        val password = account.password ?: return
        getView().setPassword(password)

        Logger.info(TAG) { "login with username: ${account.name}" }

        if (!ObjectUtils.isEmpty(account.password) ||
                (account.thirdType != ThirdType.None || account.loginType == LoginType.Credit)) {
            getView().showLoading()
            AccountManager.setCurrentAccount(account)
            doLogin()
        }
    }

    override fun onHide(showLoadingDelay: Boolean) {
        super.onHide(showLoadingDelay)
        // Hiding the window while not logged in broadcasts LoginCancelEventArgs to other
        // listeners.
        if (!LoginManager.isLoggedIn())
            EventCenter.getInstance().sendNotification(EventIdFactory.obtain(LoginNotifyId.LOGIN_EVENT,
                    LoginCancelEventArgs()))
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG) { "onDestroy" }
        getView()?.hideLoading()
        // Both the pending login and any live third-party authorization are cancelled, so no
        // callback reaches the view after destruction.
        cancelLogin()
        //取消三方授权
        thirdPartyAuthCallback.cancelAuthorize()
        EventCenter.getInstance().unregisterObserver(LoginNotifyId.LOGIN_EVENT,
                this)
        EventCenter.getInstance().unregisterObserver(AppEventCodes.COMMON_EVENT,
                this)
    }

    final override fun updateAccountList(name: String) {
        Logger.info(TAG) { "updateAccountList, newName: $name" }

        val accounts = AccountManager.getSavedAccounts()
        for (account in accounts) {
            if (name == account.name) {
                fillAccountInfo(account, false)
                refreshPortrait()
                return
            }
        }
    }

    final override fun enableBindPhone() {
        isBindingPhone = true
    }

    final override fun disableBindPhone() {
        isBindingPhone = false
    }



    override fun onResume() {
        Logger.info(TAG) { "onResume enter" }
        // Only the first resume fills the form; later resumes keep what the user typed.
        if (!isFirstResume) {
            Logger.info(TAG) { "onResume enter first NO!" }
            return
        }
        isFirstResume = false

        // While an authorization is live or a login is running, setup is skipped so the form and
        // loading state are not overwritten.
        if ((thirdLoginInProgress && thirdPartyAuthCallback.shouldExecute) || NobleUtil.getLoginService(getServiceManager()).isLogining()) {
            return
        }

        Logger.info(TAG) { "onResume enter1" }
        if (ObjectUtils.isEmpty(getView().getUserName())) {
            NobleUtil.getLoginService(getServiceManager()).requestAllAccounts()
        }

        if (!getView().isAccountHidden()) {
            Logger.info(TAG) { "onResume enter setupDefaultAccount" }
            setupDefaultAccount()
        }

        Logger.info(TAG) { "setYYNumber $yyNumber" }
        // Applied after the default account so the passed number wins. yyNumberApplied then keeps
        // onAllAccountsUpdated from refilling the form when accounts arrive later.
        if (yyNumber!=-1L) {
            getView().clearInput()
            getView().setUserName(yyNumber.toString())
            yyNumberApplied=true
        }
    }

    private fun resetAccountToInvisible() {
        onlineState = OnlineState.Invisible
        val polishedAccount = AccountManager.getCurrentAccount()?.copy()?.apply {
            updateOnlineState(OnlineState.Invisible)
        } ?: AccountInfo(onlineState = OnlineState.Invisible)
        AccountManager.setCurrentAccount(polishedAccount)
    }

    protected fun setupDefaultAccount() {
        Logger.info(TAG) { "[setupDefaultAccount]" }
        val default = NobleUtil.getLoginService(getServiceManager()).getDefaultAccount()
        Logger.info(TAG) { "setupDefaultAccount===>accountInfo==> $default" }
        // A third-party default is not shown. The first saved account is used instead, which has
        // the smallest loginTime because the saved list is sorted ascending.
        if (default == null || default!!.thirdType
                != ThirdType.None) {
            val accounts = AccountManager.getSavedAccounts()
            if (accounts.isNotEmpty()) {
                fillAccountInfo(accounts[0], true)
                refreshPortrait()
            }
        } else {
            Logger.info(TAG) { "setupDefaultAccount===>account==> $default" }
            fillAccountInfo(default, true)
            refreshPortrait()
        }
        showLoginStatus()
    }

    private fun fillAccountInfo(account: AccountInfo?,
                                needRefreshName: Boolean) {
        if (ILoginPresenter.isMobileAccount(account?.name) ==
                getView().isMobileLoginView()) {
            return
        }
        if (getView().getMJustShowLoading()) {
            return
        }
        if (!ChannelLog.isLogLevelAboveVerbose()) {
            ChannelLog.verbose(TAG, "fillAccountInfo: %s, needRefreshName: %b", account,
                    needRefreshName)
        }

        // A non-empty cachedUserName takes precedence over the given account and clears the
        // password field.
        if (!ObjectUtils.isEmpty(cachedUserName)) {
            getView().setUserName(cachedUserName)
            fillPassword("")
            if (AccountManager.getCurrentAccount() != null &&
                    (AccountManager.getCurrentAccount()?.loginType
                            ?: null) == LoginType.ThirParty) {
                getView().setUserPortrait(AccountManager.getCurrentAccount()?.iconUrl
                        ?: "")
            }
            return
        }

        if (account == null)
            return

        if (account.loginType != LoginType.ThirParty) {
            if (needRefreshName) {
                getView().setUserName(account.name)
            }
            fillPassword(account.password)
            getView().setUserPortrait(account.iconUrl)
        }
        val current = AccountManager.getCurrentAccount()
        // The current account is replaced only when it differs, and it is stored as a copy of the
        // given account.
        if (current == null || current != account) {
            AccountManager.setCurrentAccount(account.copy().also {
                if (account.loginType != LoginType.ThirParty && account.loginType ==
                                LoginType.None) {
                    it.updateLoginType(LoginType.None)
                }
            })
        }

    }

    private fun refreshPortrait() {
        val account = AccountManager.getCurrentAccount()
                ?: return
        if (ObjectUtils.isEmpty(account.iconUrl)) {
            requestUserPortrait()
        } else {
            getView().setUserPortrait(account.iconUrl)
        }
    }

    private fun showLoginStatus() {
        val status = LoginManager.getLoginState()
        getView().setLoginStatusText(status)
    }

    private fun fillPassword(password: String?) {
        // Long stored passwords are shown as a fixed placeholder
        if (password != null && password.length > 20) {
            getView().setPassword("00011178")
        } else {
            getView().setPassword(password?: "")
        }

        // savedPassword keeps the real value even when the placeholder is displayed. For example,
        // a 24-character password shows the placeholder while all 24 characters stay here for
        // doLogin.
        savedPassword = password
    }

    private fun requestUserPortrait() {
        val account = AccountManager.getCurrentAccount()
        if (account != null) {
            getServiceManager().getUserInfoService().requestDetailUserInfo(account.uid, false)
            portraitRequested = true
        }
    }

    open fun onLoginError(err: CoreError) {
        if (getView() is DialogHelper || isHostActivityView()) {
            // A message containing a URL opens a dialog whose OK hands the message to
            // handleTransUrls.
            if (NumberUtils.containsUrl(err.message)) {
                TaskExecutor.postToMainThread(Runnable { showMessageDialog(err.message, true, true) })
            } else {
                // Code 0 with no network gives a short toast instead of a dialog.
                if (err.code == 0 && !NetworkUtil.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                    ToastCompat.makeText(RuntimeContext.sApplicationContext, R.string.str_network_not_capable,
                            Toast.LENGTH_SHORT).show()
                } else {
                    showMessageDialog(err.message, false, false)
                }
            }
        }
    }

    private fun showMessageDialog(errorMsg: String,
                                  showHelp: Boolean, fromBinding: Boolean) {
        getView().showErrorDialog(errorMsg, showHelp, fromBinding, object : OkDialogListener {
            override fun onOk() {
                handleTransUrls(this@LoginWindowPresenter, errorMsg)
            }
        })
    }

    open fun reportLoginSuccess(from: String?) {
        if (getView() is LoginDialog) {
            HiidoReporter.report(HiidoEventBuilder.create()
                    .eventId("51027")
                    .label("0002"))
        } else {
            ChannelLog.info("LoginWindowPresenter","onReportSuccessfulEvent $from")
            if (from==null){
                SimLoginReporter.reportLoginResult(true,"0005")
            }else{
                SimLoginReporter.reportThirdTypeSuccess(from)
            }
        }

    }

    private fun onAllAccountsUpdated(accounts: MutableList<AccountInfo>) {
        AccountManager.getAllAccounts().clear()
        AccountManager.getAllAccounts().addAll(accounts)

        if (!ChannelLog.isLogLevelAboveVerbose())
            ChannelLog.verbose(TAG, "onAllAccountsUpdated, accounts count: %d",
                    accounts.size)
        ChannelLog.info(TAG, "onAllAccountsUpdated${accounts.size}")
        var showPagedAccounts = removeThirdPartyAccounts(accounts)
        val lastSelected = NobleUtil.getLoginService(getServiceManager()).getLastLoginAccount()
        ChannelLog.info(TAG, "onAllAccountsUpdated==> account${accounts.size}")
        // The icon of the last login account is copied onto the saved account with the same uid.
        if (lastSelected != null && !TextUtils.isEmpty(lastSelected.iconUrl) && showPagedAccounts != null) {
            for (account in showPagedAccounts) {
                if (account.uid == lastSelected.uid) {
                    account.updateIconUrl(lastSelected.iconUrl)
                }
            }
        }
        if (showPagedAccounts==null){
            showPagedAccounts= ArrayList()
        }
        // The saved list is sorted ascending by loginTime, and a null list becomes empty.
        AccountManager.setSavedAccounts(showPagedAccounts.sortedBy { it.loginTime }.toMutableList())

        if (AccountManager.getSavedAccounts().isNotEmpty() && !yyNumberApplied) {
            if (!getView().isAccountHidden() &&
                    TextUtils.isEmpty(getView().getUserName()) &&
                    TextUtils.isEmpty(getView().getPassword())) {
                fillAccountInfo(AccountManager.getSavedAccounts()[0], true)
            }
        }
    }

    /**
     * Removes in place and returns the same list; null in gives null out.
     */
    private fun removeThirdPartyAccounts(
            accounts: MutableList<AccountInfo>?): MutableList<AccountInfo>? {
        accounts?.let {
            val iter = it.iterator()
            while (iter.hasNext()) {
                val acc = iter.next()
                if (acc.thirdType != ThirdType.None) {
                    iter.remove()
                }
            }
        }
        return accounts
    }

    final override fun showNobleUpgrade() {
        getServiceManager().getService(NobleUpgradeHandler::class.java).showUpgradeEntry()
    }

    final override fun showLoginPolicy() {
        sendMessage(MessageCodes.LOGIN_POLICY_WINDOW_SHOW)
    }

    final override fun openSafeCenter() {
        getServiceManager().getWebService().openUrl(SafeCenterPresenter.getSafeCenterUrl(), "")

    }

    final override fun setNobleUpgradeEntry(isLite: Boolean) {
        getServiceManager().getService(NobleUpgradeHandler::class.java).setUpgradeEntryVisible(isLite)
    }

    companion object {
        private fun handleTransUrls(presenter: LoginWindowPresenter<*>, text: String) {
            val temp: String? = text.split("\"".toRegex()).dropLastWhile({ it.isEmpty() }).find { it.startsWith("http") || it.startsWith("channel:") }


            // A single trailing backslash is dropped, so `channel:123\` becomes `channel:123`.
            val notNullRunningUrl = if (temp != null && temp!!.endsWith("\\")) {
                temp!!.substring(0, temp!!.length - 1)
            } else {
                temp
            }

            if(notNullRunningUrl==null){
                ChannelLog.info("LoginWindowPresenter","to transUrls is null")
                return
            }
            val notNullRunningUrlCopy=notNullRunningUrl!!

            if (notNullRunningUrlCopy.startsWith("http://") || notNullRunningUrlCopy.startsWith("https://")) {
                presenter.getServiceManager().getWebService().openUrl(notNullRunningUrlCopy,"")
            } else if (notNullRunningUrlCopy.startsWith("channel:")) {
                val sub = notNullRunningUrlCopy.substring("channel:".length)
                var channelId = 0L
                try {
                    // A non-numeric id is logged and channelId stays 0, which is still passed to
                    // joinChannel.
                    channelId = java.lang.Long.valueOf(sub)

                } catch (e: Throwable) {
                    ChannelLog.error(presenter.TAG,e)
                }

                NobleUtil.getChannelService(presenter.getServiceManager()).joinChannel(channelId, channelId, "90001", null, HashMap<String, String>())
            }
        }
    }
}
