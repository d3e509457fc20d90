/*
 * Drives a login window: it loads the saved accounts into the form, runs password and third-party
 * logins, reacts to login and user notifications, and closes the window once login succeeds.
 * onViewCreated registers for the AUTH and USER notifications, and onDestroy unregisters them. The
 * first onResume requests the account list. Its QueryAllAccountsEventArgs reply goes through
 * onRequestAllAccounts and onAllAccountsUpdated, which filter and sort the accounts and then fill
 * the form through fillAccountInfo. A password login starts in onBackPressed and a third-party one
 * in loginByThird. For a third-party login, ThirdPartyAuthorizeHelper turns the share service's
 * authorize result into LoginService.thirdPartyLogin. Both logins end in a
 * LoginSuccessAuthEventArgs or LoginFailedAuthEventArgs notification. Account state is shared
 * through AuthModel (currentAccount, accounts, allAccounts), and the flags portraitRequested,
 * thirdLoginInProgress and savedPassword pass state between these steps.
 */
package com.yy.yylite.login.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.appbase.CoreError
import com.yy.appbase.R
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.user.OnlineState
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.share.BasePlatform
import com.yy.base.share.SharePlatform
import com.yy.base.share.ShareListener
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ObjectUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.router.RouterServiceManager
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.ThirdPartyUserInfoListener
import com.yy.yylite.login.dialog.LoginDialog
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.LogoutAuthEventArgs
import com.yy.yylite.login.event.BindPhoneSuccessEventArgs
import com.yy.yylite.login.event.HideLoadingProgressBarEventArgs
import com.yy.yylite.login.event.LoginCancelEventArgs
import com.yy.yylite.login.event.LoginFailedAuthEventArgs
import com.yy.yylite.login.event.LoginStateChangeEventArgs
import com.yy.yylite.login.event.NavToBindPhoneEventArgs
import com.yy.yylite.login.event.QueryAllAccountsEventArgs
import com.yy.yylite.login.event.RequestAllAccountsEventArgs
import com.yy.yylite.login.event.ShowLoadingProgressbarEventArgs
import com.yy.yylite.login.nav.LoginNavigation
import com.yy.yylite.login.ui.phone.PhoneNumLoginWindow
import com.yy.yylite.login.ui.sim.reportThirdLoginEvent
import com.yy.yylite.login.ui.sim.reportThirdLoginResult
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs
import java.util.ArrayList
import java.util.HashMap

/**
 * Generic over the window view V. Every UI effect goes through mView, account state lives in
 * AuthModel, and the login work itself is done by LoginService.
 */
open class LoginWindowPresenter<V : ILoginWindow>(environment: BaseEnv) : BasicLoginPresenter<V>(environment), ILoginWindowPresenter<V> {
    /**
     * Changed only by enableBindPhone and disableBindPhone. navigateToBindPhone opens the
     * bind-phone page only while it is true.
     */
    private var isBindingPhone = false
    /**
     * The last value given to fillPassword, possibly null. onBackPressed sends it instead of the
     * field's text when it is non-empty and the field still shows presenterStatEventId.
     */
    private var savedPassword: String? = null
    /**
     * Null until resetAccountToInvisible sets it to Invisible. It is passed unchanged to
     * LoginService.login and thirdPartyLogin.
     */
    private var onlineState: OnlineState? = null
    /**
     * Set by onResume once the bundle's yyNumber is in the phone field. From then on
     * onAllAccountsUpdated no longer fills the first account over it.
     */
    private var yyNumberApplied= false
    /**
     * True from loginByThird until one of the helper's three callbacks runs. While the helper is
     * still set to execute, it makes onResume skip its setup.
     */
    private var thirdLoginInProgress= false
    private var portraitRequested = false
    val TAG = "LoginWindowPresenter"
    /**
     * While non-empty, fillAccountInfo writes this name with an empty password instead of the
     * given account's data.
     */
    private var cachedUserName = ""
    /**
     * -1 means no number. onCreate reads it from the bundle key key_yy_number.
     */
    private var yyNumber: Long=-1
    /**
     * Lets onResume's body run only on the first call. Later calls return early, including the one
     * from onLoginSuccess.
     */
    private var isFirstResume = true
    /**
     * In milliseconds: 30*1000 = 30000 until the first loginByThird raises it to 90000. Nothing
     * lowers it again.
     */
    private var thirdLoginTimeout=30*1000L
    /**
     * Flipped by onRemember and read by getRemember. onResume and onAllAccountsUpdated check
     * mView.isRememberChecked instead.
     */
    private var remember = true
    /**
     * Built with this presenter, so its callbacks write thirdLoginInProgress and call mView and
     * setupDefaultAccount on it.
     */
    protected var thirdPartyAuthorizeHelper = ThirdPartyAuthorizeHelper(this)

    /**
     * Receives the authorize result for the chosen platform and turns a success into
     * LoginService.thirdPartyLogin. The execute flag lets a cancelled attempt still clear
     * thirdLoginInProgress while its result is ignored.
     */
    class ThirdPartyAuthorizeHelper(private val presenter: LoginWindowPresenter<*>) : ShareListener {
        // Stored by loginBy so that onComplete can map it to a ThirdType and cancelAuthorize knows
        // what to unauthorize. It is null until the first loginBy.
        private var selectType: SharePlatform? = null
        private var execute=true

        fun shouldExecute(): Boolean = execute

        fun loginBy(type: SharePlatform) {
            selectType = type
            // Re-armed for each new attempt, so a cancel from an earlier attempt does not swallow
            // this attempt's callbacks.
            execute=true
            // This helper is passed as the listener, so the result comes back through its
            // onComplete, onError or onCancel.
            RouterServiceManager.getShareService()?.authorize(RuntimeContext.sApplicationContext, type, this)
        }

        fun cancelAuthorize() {
            // Cleared first, so any callback that arrives later only resets thirdLoginInProgress
            // and returns.
            execute=false

            KLog.i(presenter.TAG, ThirdPartyTerminateMessage)
            // If loginBy was never called, selectType is null and nothing is unauthorized.
            selectType?.let { RouterServiceManager.getShareService()?.unAuthorize(it) }
        }

        override fun onComplete(platform: BasePlatform,
                                i: Int, hashMap: HashMap<String, Any>?) {
            KLog.i(presenter.TAG, ThirdPartyCompleteMessage(this, platform, i, hashMap))
            // Reset before the execute check, so even a cancelled attempt stops blocking onResume.
            presenter.thirdLoginInProgress = false
            if (!execute) {
                return
            }
            val userid = platform.db.userId
            // An empty user id counts as a failed authorization: it shows a tip, restores the
            // third-login UI and fills the default account.
            if (ObjectUtils.isEmpty(userid)) {
                presenter.mView.showTip(com.yy.yylite.login.R.string.login_third_auth_failed)
                presenter.mView.showThirdLogin()
                presenter.setupDefaultAccount()
                return
            }
            val token = platform.db.token
            // Maps the platform chosen in loginBy to a ThirdType. Any other platform, or a null
            // selection, becomes ThirdType.None.
            val type = when (selectType) {
                SharePlatform.Wechat -> ThirdType.WECHAT
                SharePlatform.QQ -> ThirdType.QQ
                SharePlatform.Sina_Weibo -> ThirdType.SINA
                else -> ThirdType.None
            }
            KLog.i(presenter.TAG, ThirdPartyLoginMessage(userid, token, type))
            // Run first, so that onlineState is Invisible when it is passed on the next line.
            presenter.resetAccountToInvisible()
            // A null token is sent as an empty string. The outcome comes back as an AUTH
            // notification, which notify handles.
            LoginService.thirdPartyLogin(userid, token ?: "", type, presenter.onlineState)
        }

        override fun onError(platform: BasePlatform,
                             i: Int, throwable: Throwable?) {
            KLog.w(presenter.TAG, ThirdPartyErrorMessage(this, platform, i, throwable))
            presenter.thirdLoginInProgress = false
            if (!execute) {
                return
            }
            // Only a missing WeChat client gets its own tip. Every other error just restores the
            // UI and the default account.
            if (throwable is BasePlatform.WechatClientNotExistException)
                presenter.mView.showTip(com.yy.yylite.login.R.string.login_wechat_not_exist)
            presenter.mView.showThirdLogin()
            presenter.setupDefaultAccount()
        }

        override fun onCancel(
                platform: BasePlatform, i: Int) {
            KLog.i(presenter.TAG, ThirdPartyCancelMessage(this, platform, i))
            presenter.thirdLoginInProgress = false
            if (!execute) {
                return
            }
            presenter.mView.showThirdLogin()
            presenter.setupDefaultAccount()
        }
    }

    fun getThirdLoginHandler(): ThirdPartyAuthorizeHelper = thirdPartyAuthorizeHelper

    override val userId: Long
        get() = LoginUtil.getUid()

    /**
     * Used by onLoginFail so that errors are shown only while this view is the current window.
     */
    fun isCurrentWindowPresented(): Boolean {
        val activeWindow = getCurrentWindow()
        // Compares by equality; a view that is not a BaseFragment is compared as null.
        return activeWindow == (mView as? BaseFragment<*, *>)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Registered with each view of the window (one back from the back stack, after the country
        // window, has a new view, and the phone presenter unregisters AUTH in onDestroyView) and
        // unregistered in onDestroy. Both event ids must stay paired, or notifications keep
        // arriving after destruction.
        NotificationCenter.getInstance().registerObserver(LoginNotifyId.AUTH,
                this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER,
                this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing bundle and a missing key both give -1, the value for no number.
        this.yyNumber = bundle?.getLong("key_yy_number", -1L) ?: -1L
    }

    /**
     * Runs the password login. It dismisses the window, stops when there is no network
     * (checkNetToast shows the toast) and closes the window if already logged in. Otherwise it
     * reads the name from getVerifyCode and the password from getCountryCode.
     */
    override fun onBackPressed() {

        KLog.i(TAG, DoLoginStartMessage)
        mView.dismissWindow()
        if (!NetworkUtils.checkNetToast(mContext)) {
            return
        }
        if (LoginUtil.isLogined()) {
            closeWindow()
            return
        }
        val name = mView.getVerifyCode()
        // If the field shows presenterStatEventId, fillPassword put it there for a stored value
        // longer than 20 characters. The stored value is then sent in its place, so a 32-character
        // saved password is submitted rather than the placeholder.
        val password = if (savedPassword != null && savedPassword!!.isNotEmpty() && presenterStatEventId == mView.getCountryCode())
            savedPassword!!
        else
            mView.getCountryCode()
        // Every password login goes out with the Invisible online state.
        resetAccountToInvisible()
        if (RuntimeContext.sIsDebuggable) {
            KLog.d(TAG, DoLoginNameMessage(name))
        }
        // If the name or the password is empty, nothing is sent and the input stays as it is.
        if (name.isNotEmpty() && password.isNotEmpty()) {
            // When both match the current account, the session is reused through relogin instead
            // of a fresh login.
            if (name == AuthModel.currentAccount?.name &&
                    password == AuthModel.currentAccount?.encryptedPassword) {
                KLog.i(TAG, ReloginMessage)
                LoginService.relogin()
            } else {
                KLog.i(TAG, LoginNormalMessage)
                LoginService.login(name, password,
                        LoginType.Passport, onlineState, false)
            }
            mView.clearInput()
        }
    }

    /**
     * Starts a third-party authorization for WECHAT, QQ or SINA. Any other type still sets
     * thirdLoginInProgress and the longer timeout, but authorizes nothing.
     */
    final override fun loginByThird(type: ThirdType) {
        mView.dismissWindow()
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            NetworkUtils.checkNetToast(mContext)
            return
        }
        // The type is recorded in LoginService before the authorization starts.
        LoginService.setThirdPartyLoginType(type)
        val thirdType = when (type) {
            ThirdType.WECHAT -> {
                KLog.i(TAG, WechatLoginMessage)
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
            thirdPartyAuthorizeHelper.loginBy(it)
            mView.clearInput()
        }
        // Raised on every call that got past the network check, whatever the type.
        thirdLoginTimeout = 90*1000L
    }

    override fun onThirdLoginClick() {
        // When the navigation service is null, the safe call does nothing.
        RouterServiceManager.navigationService?.gotoFeedBackMainPage()
    }

    fun openWebUrl(url: String?, isPortrait: Boolean) {
        // A null url is passed as an empty string, and the second argument is always empty.
        RouterServiceManager.navigationService?.gotoWebViewWindow(url ?: "", "")
    }


    /**
     * Dispatches on the runtime type of notification.obj. Types not listed do nothing beyond
     * super.notify.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        KLog.i(TAG, NotifyReceiveMessage(notification))
        val args = notification.obj
        when (args) {
            is ShowLoadingProgressbarEventArgs -> mView.clearInput()
            is HideLoadingProgressBarEventArgs -> mView.showThirdLogin()
            is RequestDetailUserInfoEventArgs -> handleUserDetailInfo(args)
            is LoginStateChangeEventArgs -> showLoginStatus()
            is LoginFailedAuthEventArgs -> {
                // A failure shows the error through onLoginFail, restores the third-login UI and
                // refreshes the login state shown.
                val coreError = args.error
                onLoginFail(coreError)
                mView.showThirdLogin()
                showLoginStatus()
            }
            is LoginSuccessAuthEventArgs -> {
                val uid = args.userId
                val isNew = LoginService.isNewUser()
                KLog.i(TAG) { "onLoginSucceed, uid = $uid isNewUser = $isNew account ${AuthModel.currentAccount}" }
                // Shown on every success, before any account check.
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "登录成功", 0).show()
                val ac = AuthModel.currentAccount
                // Only a new user who logged in through a third party has the platform profile
                // fetched with showUser. ThirdPartyUserInfoListener receives it with the account's
                // id and type.
                if (ac != null && AuthModel.currentAccount?.loginType?.equals(LoginType.ThirParty)!!
                        && LoginService.isNewUser()) {
                    val account = AuthModel.currentAccount
                    if (account == null) {
                        KLog.w(TAG) { "getThirdPartyUserInfo, current account is null" }
                    } else {
                        if (RouterServiceManager.getShareService() == null) {
                            KLog.w("share") { "shareapi is null" }
                        } else {
                            // A thirdPartyType other than QQ, WECHAT or SINA is logged, and no
                            // profile is fetched.
                            val thirdType = when (account.thirdPartyType) {
                                ThirdType.QQ -> SharePlatform.QQ
                                ThirdType.WECHAT -> SharePlatform.Wechat
                                ThirdType.SINA -> SharePlatform.Sina_Weibo
                                else -> {
                                    KLog.w(TAG) {
                                        "getThirdPartyUserInfo, wrong thirdType = ${account.thirdPartyType}" }
                                    null
                                }
                            }

                            thirdType?.let {
                                KLog.i(TAG) { "getThirdPartyUserInfo" }
                                RouterServiceManager.getShareService()?.showUser(mContext, it,
                                    ThirdPartyUserInfoListener(RuntimeContext.sApplicationContext,
                                        account.userId, account.thirdPartyType,
                                        UserInfoCallBack()))
                            }
                        }
                    }
                }
                // A missing icon makes requestUserPortrait set portraitRequested. The window then
                // stays open until the portrait's reply (handleUserDetailInfo) closes it.
                portraitRequested = false
                if (AuthModel.currentAccount != null &&
                        ObjectUtils.isEmpty(AuthModel.currentAccount?.iconUrl)) {
                    requestUserPortrait()
                }
                if (!portraitRequested) {
                    closeWindow()
                }
                // The view's account value is reported as it is. Null selects the generic
                // third-login event in onReportSuccessfulEvent.
                val thirdType = mView.getAccount()
                KLog.i(TAG) { "current third type$thirdType" }
                onReportSuccessfulEvent(thirdType)
            }
            is LogoutAuthEventArgs -> return
            is QueryAllAccountsEventArgs -> onRequestAllAccounts(RequestAllAccountsEventArgs(args.accountList ?: ArrayList(), args.coreError))
            is NavToBindPhoneEventArgs -> navigateToBindPhone()
            is BindPhoneSuccessEventArgs -> {
                // Shows a message and reports a times event under the current uid.
                mView.showErrorMessage("绑定成功")
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "51410", "0004")
            }
        }
    }

    /**
     * Opens the bind-phone page only while enableBindPhone is in effect. Otherwise the request is
     * dropped.
     */
    protected fun navigateToBindPhone() {
        if (isBindingPhone) {
            LoginWindowController.openBindPhonePage()
            return
        }
    }

    /**
     * On an error it only logs. On success it rebuilds the account lists and, if the name field is
     * empty, fills the first remembered account, or passes null when there is none.
     */
    open fun onRequestAllAccounts(res: RequestAllAccountsEventArgs) {
        KLog.i(TAG, RequestAllAccountsArgsMessage)
        if (res.coreError != null) {
            KLog.i(TAG, RequestAllAccountsCoreErrorMessage)
            try {
                KLog.e(TAG, RequestAllAccountsMessage(res))
            } catch (e: Exception) {
                KLog.e(TAG, OnRequestAllAccountsMessage)
            }
        } else {
            // A copy is passed, because onAllAccountsUpdated removes the third-party entries from
            // the list it is given.
            onAllAccountsUpdated(ArrayList(res.accounts))
            if (ObjectUtils.isEmpty(mView.getVerifyCode())) {
                if (AuthModel.accounts.isNotEmpty()) {
                    // onAllAccountsUpdated sorted AuthModel.accounts with LoginTimeComparator, so
                    // this is the first entry in that order.
                    val it = AuthModel.accounts.get(0)
                    fillAccountInfo(it, true)
                } else fillAccountInfo(null, true)
            }
        }
    }



    /**
     * Handles the reply to requestDetailUserInfo. Only a reply for the current account's userId
     * with non-null info updates the account. An error is only logged.
     */
    protected fun handleUserDetailInfo(resp: RequestDetailUserInfoEventArgs) {
        if (resp.error == null) {
            if (resp.info == null) {
                KLog.i(TAG, RequestDetailNullMessage)
            }
            val current = AuthModel.currentAccount
            if (current == null) {
                KLog.w(TAG, AccountNullMessage)
            }
            KLog.i(TAG) { "[Event::RequestDetailUserInfoEventArgs]==>${resp.info}" }




            if (AuthModel.currentAccount != null && resp.userId == AuthModel.currentAccount?.userId && resp.info != null) {
                KLog.i(TAG) {
                        "[Event::RequestDetailUserInfoEventArgs update current model]:${AuthModel.currentAccount} " }

                val updated = AuthModel.currentAccount!!.copy(
                    // Icon index 0 selects the 100x100 URL; any other index is resolved through
                    // FaceHelperFactory.getFriendHeadUrl.
                    iconUrl = if (resp.info.getIconIndex() == 0)
                        resp.info.getIconUrl_100_100()
                    else FaceHelperFactory.getFriendHeadUrl("", resp.info.getIconIndex()),
                    nickname = resp.info.getNickName())
                // Cleared here, so a reply for the current account does not also run the portrait
                // update below. A login that waited for this portrait closes its window now.
                val loginWaited = portraitRequested && LoginUtil.isLogined()
                portraitRequested = false
                // The updated copy goes both to AuthModel and, through saveAccount, to
                // LoginService as the last login account.
                AuthModel.updateCurrentAccount(updated)
                saveAccount(updated)

                if (LoginUtil.isLogined()) {
                    mView.refreshView()
                }
                if (loginWaited) {
                    closeWindow()
                }
            }
            // The flag is still set here only when the reply was for another user or had no info.
            // The current icon URL is then shown.
            if (portraitRequested) {
                mView.showToast(AuthModel.currentAccount?.iconUrl ?: "")
            }
        } else {
            KLog.i(TAG, RequestDetailErrorMessage(resp))
        }
    }

    /**
     * Returns true when any entry of the filtered list (third-party accounts removed) matches the
     * name by ObjectUtils.equal. A null or empty list gives false.
     */
    final override fun checkPassword(userName: String): Boolean {
        val accounts = AuthModel.accounts
        if (ObjectUtils.isNullOrEmpty(accounts)) {
            return false
        }

        val count = accounts.size
        for (i in 0 until count) {
            if (ObjectUtils.equal(accounts[i].name, userName)) {
                return true
            }

        }

        return false
    }

    final override fun sendVerifyCode() {
        // Only cancels the pending login in LoginService.
        LoginService.cancelLogin()
    }

    final override fun resetState() {
        KLog.i(TAG, TerminateThirdLoginMessage)
        // Later authorize callbacks become no-ops, and the chosen platform is unauthorized.
        thirdPartyAuthorizeHelper.cancelAuthorize()
    }

    final override fun getThirdLoginTimeout(): Long {
        // 30000 ms before the first loginByThird, 90000 ms after it.
        return thirdLoginTimeout
    }

    /**
     * Logs in with the account at index in allAccounts, which still includes third-party accounts.
     * An index out of range does nothing: with 3 accounts, index 3 or -1 returns at once.
     */
    override fun onErrorCode(index: Int) {
        KLog.i(TAG, SelectAccountIndexMessage(index))

        if (index >= AuthModel.allAccounts.size || index < 0)
            return

        val account = AuthModel.allAccounts[index]

        mView.dismissWindow()
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            NetworkUtils.checkNetToast(mContext)
            return
        }

        mView.setPhone(account.name)
        mView.showToast(account.iconUrl)

        val password = account.encryptedPassword
        // The stored encrypted password is put in the password field.
        mView.showLoading(password)

        KLog.i(TAG, LoginWithUsernameMessage(account))

        // Goes ahead only with a stored password, or for a third-party or Credit account. The
        // account then becomes current, and onBackPressed runs the login with the fields just set.
        if (!ObjectUtils.isEmpty(account.encryptedPassword) ||
                (account.thirdPartyType != ThirdType.None || account.loginType == LoginType.Credit)) {
            mView.clearInput()
            AuthModel.updateCurrentAccount(account)
            onBackPressed()
        }
    }

    override fun onLoginFailed() {
        // A cancel is broadcast on AUTH only while not logged in.
        if (!LoginUtil.isLogined())
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LoginNotifyId.AUTH,
                    LoginCancelEventArgs()))
    }

    /**
     * Unregisters the same two ids that onViewCreated registered, after releaseResources has
     * cancelled any pending work.
     */
    override fun onDestroy() {
        super.onDestroy()
        KLog.i(TAG) { "onDestroy" }
        // Only a window that still has its views hides its loading.
        (mView as? Fragment)?.view?.let { mView.showThirdLogin() }
        releaseResources()
        NotificationCenter.getInstance().unregisterObserver(LoginNotifyId.AUTH,
                this)
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.USER,
                this)
    }

    final override fun releaseResources() {
        // Only a login still pending is cancelled; one that has finished keeps its state.
        if (LoginService.isLogining()) {
            LoginService.cancelLogin()
        }
        //取消三方授权
        thirdPartyAuthorizeHelper.cancelAuthorize()
    }

    /**
     * Fills the first filtered account with exactly this name, without rewriting the name field,
     * then shows or requests its portrait. With no match, nothing changes.
     */
    final override fun onPhoneChanged(name: String) {
        KLog.i(TAG, UpdateAccountListMessage(name))

        val accounts = AuthModel.accounts
        for (account in accounts) {
            if (name == account.name) {
                fillAccountInfo(account, false)
                refreshPortrait()
                return
            }
        }
    }

    fun enableBindPhone() {
        isBindingPhone = true
    }

    fun disableBindPhone() {
        isBindingPhone = false
    }

    override fun isBindingPhone(): Boolean = isBindingPhone

    override fun onLoginSuccess() {
        // After the first resume, this returns at once, because isFirstResume is already false.
        onResume()
    }

    /**
     * One-time form setup: request the account list, fill the default account and apply a yyNumber
     * from the bundle.
     */
    override fun onResume() {
        KLog.i(TAG, OnResumeEnterMessage)
        if (!isFirstResume) {
            KLog.i(TAG, OnResumeFirstNoMessage)
            return
        }
        isFirstResume = false

        // A running authorization or login leaves the form untouched. Since isFirstResume is
        // already cleared, this setup is then skipped for good.
        if ((thirdLoginInProgress && thirdPartyAuthorizeHelper.shouldExecute()) || LoginService.isLogining()) {
            return
        }

        KLog.i(TAG, OnResumeEnter1Message)
        // The list is requested only while the name field is empty. The reply arrives as
        // QueryAllAccountsEventArgs.
        if (ObjectUtils.isEmpty(mView.getVerifyCode())) {
            LoginService.requestAllAccounts()
        }

        if (mView.isRememberChecked()) {
            KLog.i(TAG, OnResumeSetupDefaultAccountMessage)
            setupDefaultAccount()
        }

        KLog.i(TAG, SetYYNumberMessage(yyNumber))
        // For example, a yyNumber of 12345 starts the countdown and writes "12345" to the phone
        // field.
        if (yyNumber!=-1L) {
            mView.startCountdown()
            mView.setPhone(yyNumber.toString())
            yyNumberApplied=true
        }
    }

    /**
     * Sets Invisible both locally and on the current account. A fresh MyAccountInfo is created
     * when there is no current account.
     */
    private fun resetAccountToInvisible() {
        onlineState = OnlineState.Invisible
        val polishedAccount = AuthModel.currentAccount?.copy(onlineState = OnlineState.Invisible)
                ?: MyAccountInfo(onlineState = OnlineState.Invisible)
        AuthModel.updateCurrentAccount(polishedAccount)
    }

    /**
     * Uses the last login account unless it is third-party or null. In that case it uses the first
     * filtered account, if there is one. The login state is refreshed either way.
     */
    protected fun setupDefaultAccount() {
        KLog.i(TAG, SetupDefaultAccountMessage)
        val default = LoginService.getLastLoginAccount()
        default?.let { KLog.i(TAG, SetupDefaultAccountInfoMessage(it)) }
        if (default == null || default.thirdPartyType
                != ThirdType.None) {
            val accounts = AuthModel.accounts
            if (accounts.isNotEmpty()) {
                fillAccountInfo(accounts[0], true)
                refreshPortrait()
            }
        } else {
            KLog.i(TAG, SetupDefaultAccountAccountMessage(default))
            fillAccountInfo(default, true)
            refreshPortrait()
        }
        showLoginStatus()
    }

    /**
     * Writes an account into the form and makes it current. It returns early when isValidPhone of
     * the account's name equals mView.isPhoneValid(), or when the view reports valid input.
     */
    private fun fillAccountInfo(account: MyAccountInfo?,
                                needRefreshName: Boolean) {
        if (isValidPhone(account?.name) ==
                mView.isPhoneValid()) {
            return
        }
        if (mView.isInputValid()) {
            return
        }
        KLog.d(TAG) { "fillAccountInfo: $account, needRefreshName: $needRefreshName" }

        if (!ObjectUtils.isEmpty(cachedUserName)) {
            mView.setPhone(cachedUserName)
            fillPassword("")
            if (AuthModel.currentAccount != null &&
                    (AuthModel.currentAccount?.loginType
                            ?: null) == LoginType.ThirParty) {
                mView.showToast(AuthModel.currentAccount?.iconUrl
                        ?: "")
            }
            return
        }

        if (account == null)
            return

        // Third-party accounts leave the form fields alone but still become current below.
        if (account.loginType != LoginType.ThirParty) {
            if (needRefreshName) {
                mView.setPhone(account.name)
            }
            fillPassword(account.encryptedPassword)
            mView.showToast(account.iconUrl)
        }
        val current = AuthModel.currentAccount
        // The copy becomes current only when it differs from the current account.
        if (current == null || current != account) {
            AuthModel.updateCurrentAccount(account.copy().also {
                // For every loginType, the copy keeps the account's value. The branch only sets
                // None where it is already None.
                if (account.loginType != LoginType.ThirParty && account.loginType ==
                                LoginType.None) {
                    it.loginType = LoginType.None
                }
            })
        }

    }

    /**
     * With no current account, nothing happens. An empty icon starts a detail-info request, and
     * handleUserDetailInfo fills iconUrl from its reply.
     */
    private fun refreshPortrait() {
        val account = AuthModel.currentAccount
                ?: return
        if (ObjectUtils.isEmpty(account.iconUrl)) {
            requestUserPortrait()
        } else {
            mView.showToast(account.iconUrl)
        }
    }

    private fun showLoginStatus() {
        val status = LoginUtil.getLoginState()
        mView.setLoginState(status)
    }

    /**
     * For example, a 32-character value shows presenterStatEventId, a 6-character value shows
     * itself and null shows empty. The raw value is kept in savedPassword in every case.
     */
    private fun fillPassword(password: String?) {
        // Long stored passwords are shown as a fixed placeholder
        if (password != null && password.length > 20) {
            mView.showLoading(presenterStatEventId)
        } else {
            mView.showLoading(password?: "")
        }

        savedPassword = password
    }

    /**
     * Sets portraitRequested only when a request was made. After a successful login, that is what
     * keeps the window open.
     */
    private fun requestUserPortrait() {
        val account = AuthModel.currentAccount
        if (account != null) {
            RouterServiceManager.userService?.requestDetailUserInfo(account.userId, false)
            portraitRequested = true
        }
    }

    /**
     * The failures that [onLoginFail] itself handles: a message that carries a link, or no network.
     */
    fun shouldUseDefaultHandling(err: CoreError): Boolean {
        // Matches the first two branches of onLoginFail.
        return StringUtils.isHtmlText(err.message) ||
                (err.code == 0 && !NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext))
    }

    /**
     * Shows errors only when the view is a dialog fragment or the current window. HTML text gets a
     * help dialog posted to the main thread, code 0 with no network gets a toast, and anything
     * else gets a plain dialog.
     */
    open fun onLoginFail(err: CoreError) {
        KLog.i(TAG, LoginFailMessage(err))
        if (mView is BaseDialogFragment<*, *> || isCurrentWindowPresented()) {
            if (StringUtils.isHtmlText(err.message)) {
                YYTaskExecutor.postToMainThread(Runnable { showMessageDialog(err.message, true, true) })
            } else {
                if (err.code == 0 && !NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                    KLog.i(TAG, ToastLoginErrorMessage)
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_network_not_capable,
                            0).show()
                } else {
                    showMessageDialog(err.message, false, false)
                }
            }
        }
    }

    /**
     * Pressing OK hands the message to handleTransUrls, which may open a link or channel found in
     * it.
     */
    private fun showMessageDialog(errorMsg: String,
                                  showHelp: Boolean, fromBinding: Boolean) {
        mView.showOkDialog(errorMsg, true, showHelp, object : OkDialogListener {
            override fun onOk() {
                handleTransUrls(this@LoginWindowPresenter, errorMsg)
            }
        }, fromBinding)
    }

    /**
     * A LoginDialog view reports one fixed event. Other views report by the third type, where null
     * selects the generic third-login event.
     */
    open fun onReportSuccessfulEvent(from: String?) {
        if (mView is LoginDialog<*, *>) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("51027")
                    .label("0002"))
        } else {
            KLog.i(TAG) { "onReportSuccessfulEvent $from" }
            if (from==null){
                reportThirdLoginEvent(true,"0005")
            }else{
                reportThirdLoginResult(from)
            }
        }

    }

    /**
     * allAccounts keeps every account, while accounts keeps only the non-third-party ones, sorted.
     */
    private fun onAllAccountsUpdated(accounts: MutableList<MyAccountInfo>) {
        AuthModel.allAccounts = ArrayList(accounts)

        KLog.d(TAG) { "onAllAccountsUpdated, accounts count: ${accounts.size}" }
        KLog.i(TAG) { "onAllAccountsUpdated${accounts.size}" }
        // Removes entries in place, so accounts and showPagedAccounts are the same list
        // afterwards. allAccounts already holds the unfiltered copy.
        var showPagedAccounts = removeThirdPartyAccounts(accounts)
        val lastSelected = LoginService.getLastLoginAccount()
        KLog.i(TAG) { "onAllAccountsUpdated==> account${accounts.size}" }
        // Copies the last login account's icon onto the entry with the same userId.
        if (lastSelected != null && !TextUtils.isEmpty(lastSelected.iconUrl) && showPagedAccounts != null) {
            for (account in showPagedAccounts) {
                if (account.userId == lastSelected.userId) {
                    account.iconUrl = lastSelected.iconUrl
                }
            }
        }
        if (showPagedAccounts==null){
            showPagedAccounts= ArrayList()
        }
        AuthModel.accounts = showPagedAccounts.sortedWith(LoginTimeComparator()).toMutableList()

        // The first account is filled only before any yyNumber has been applied, with remember
        // checked and both fields empty.
        if (AuthModel.accounts.isNotEmpty() && !yyNumberApplied) {
            if (mView.isRememberChecked() &&
                    TextUtils.isEmpty(mView.getVerifyCode()) &&
                    TextUtils.isEmpty(mView.getCountryCode())) {
                fillAccountInfo(AuthModel.accounts[0], true)
            }
        }
    }

    /**
     * Returns the same list with third-party entries removed, or null when given null.
     */
    private fun removeThirdPartyAccounts(
            accounts: MutableList<MyAccountInfo>?): MutableList<MyAccountInfo>? {
        accounts?.let {
            val iter = it.iterator()
            while (iter.hasNext()) {
                val acc = iter.next()
                if (acc.thirdPartyType != ThirdType.None) {
                    iter.remove()
                }
            }
        }
        return accounts
    }

    final override fun checkPhone(type: String) {
        RouterServiceManager.navigationService?.gotoPolicyPageWindow(type)
    }

    final override fun findPassword() {
        RouterServiceManager.navigationService?.gotoSafeCenter()

    }

    override fun startLogin(activity: FragmentActivity?) {
        LoginNavigation.navigate(activity, PhoneNumLoginWindow::class.java)
    }

    override fun startLoginWithFlag(activity: FragmentActivity?, fromOneKeyLogin: Boolean) {
        val bundle = Bundle()
        // fromOneKeyLogin is passed to the window under keyIsYYAccount.
        bundle.putBoolean(keyIsYYAccount, fromOneKeyLogin)
        LoginNavigation.navigate(activity, LoginWindow::class.java, bundle)
    }

    override fun gotoPhoneLoginPage(phone: String?, fromOneKeyLogin: Boolean) {
        RouterServiceManager.navigationService?.gotoPhoneNumberLogin(phone, fromOneKeyLogin)
    }

    override fun saveAccount(accountInfo: MyAccountInfo) {
        LoginService.saveLastLoginAccount(accountInfo)
    }

    override fun showLoadingState() {
        mView.clearInput()
    }

    override fun hideLoadingState() {
        mView.showThirdLogin()
    }

    override fun closeWindow() {
        // Every close in this presenter goes through here to finish.
        finish()
    }

    override fun onRemember() {
        remember = !remember
    }

    override fun getRemember(): Boolean = remember

    override fun onAgreementClick() {
        mView.getAgreementBox()?.toggle()
    }

    /**
     * A null agreement box counts as not agreed.
     */
    override fun getAgreement(): Boolean = mView.getAgreementBox()?.isChecked == true

    override fun onCodeInput(finalCode: String) {
        mView.showLoading(finalCode)
    }

    companion object {
        /**
         * Finds the first quote-delimited piece of the message that starts with http or channel:.
         * For example, a href="channel:123" splits into a href= and channel:123, so channel 123 is
         * joined.
         */
        private fun handleTransUrls(presenter: LoginWindowPresenter<*>, text: String) {
            val temp: String? = text.split("\"".toRegex()).dropLastWhile({ it.isEmpty() }).find { it.startsWith("http") || it.startsWith("channel:") }


            // A trailing backslash is dropped: channel:123\ becomes channel:123.
            val notNullRunningUrl = if (temp != null && temp!!.endsWith("\\")) {
                temp!!.substring(0, temp!!.length - 1)
            } else {
                temp
            }

            if(notNullRunningUrl==null){
                KLog.i(presenter.TAG) { "to transUrls is null" }
                return
            }
            val notNullRunningUrlCopy=notNullRunningUrl!!

            if (notNullRunningUrlCopy.startsWith("http://") || notNullRunningUrlCopy.startsWith("https://")) {
                RouterServiceManager.webService?.loadUrl(notNullRunningUrlCopy,"")
            } else if (notNullRunningUrlCopy.startsWith("channel:")) {
                val sub = notNullRunningUrlCopy.substring("channel:".length)
                var channelId = 0L
                // If parsing fails, the error is logged and channelId stays 0, which is still
                // passed to joinChannel.
                try {
                    channelId = java.lang.Long.valueOf(sub)

                } catch (e: Throwable) {
                    KLog.e(presenter.TAG) { e.toString() }
                }

                // The same id is passed as both channel arguments, with an empty map.
                RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(channelId, channelId, statEventIdSecond, null, HashMap<String, String>())
            }
        }
    }
}
