/*
 * Publishes login state and login events to other modules through a routed service. Plain getters
 * delegate to LoginService, LoginUtil, AuthModel and a lazily obtained LoginProtocol. Events
 * arrive as NotificationCenter notifications and are re-posted on three LiveData objects.
 * ensureInit runs the SDK initializer and registers the listeners once, guarded by the initialized
 * flag. It is called from init, lazyInit and every notify. The anonymous-login flag lives only
 * here and changes only when notifications arrive. Navigation calls go through a navigation
 * service looked up by route path.
 */
package com.yy.yylite.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.ILoginPluginService
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.auth.AuthModel
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService
import com.yy.mobile.sdkwrapper.SdkEventIds
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.sdkwrapper.login.event.KickoffEventArgs
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.event.KickoffAuthEventArgs
import com.yy.yylite.login.event.LoginAccountOnAnonymousEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.LogoutAuthEventArgs

@Route(path = "/login/LoginPluginService")
class LoginPluginService : ILoginPluginService, NotificationListener {

    override fun getCookie(): String? {
        return LoginService.getCookie()
    }

    override fun getHadBindPhone(): Boolean {
        return LoginService.getHadBindPhone()
    }

    override fun getImPassword(): String? {
        return LoginService.getImPassword()
    }

    override fun isAnoymousLogined(): Boolean {
        // Stays false until a LoginAccountOnAnonymousEventArgs notification sets it, and is
        // cleared again on login success.
        return anonymousLogined
    }

    override fun getTicket(): String? {
        return LoginService.getTicket()
    }

    override fun getAnoymousUid(): Long {
        return loginProtocolService.anoymousUid
    }

    override fun getPassport(): String? {
        return AuthModel.currentAccount?.passport
    }

    override fun getAccountName(): String {
        return LoginUtil.accountName
    }

    override val isLogined: Boolean
        get() = LoginUtil.isLogined()

    override fun getCurrentLoginUid(): Long {
        // Returns 0 when there is no current account.
        return LoginUtil.getCurrentAccount()?.userId ?: 0
    }

    override fun getOtp(): String {
        return loginProtocolService.getOTP("YOUR_YY_APP_ID")
    }

    override fun getWebToken(): String {
        return loginProtocolService.webToken
    }

    /**
     * Each getter returns the same instance every time, so an observer registered once receives
     * every later post.
     */
    override val onKickoff: MutableLiveData<Any>
        get() = kickoffLiveData
    override val onLoginSuccess: MutableLiveData<Any>
        get() = loginSuccessLiveData

    override val onLogout: MutableLiveData<Any>
        get() = logoutLiveData

    override fun init(context: Context?) {
        KLog.i(TAG){ "init" }
        ensureInit()
    }

    override fun lazyInit() {
        super.lazyInit()
        KLog.i(TAG){ "lazyInit" }
        ensureInit()
    }

    private fun ensureInit(){
        // The flag is set right after the registration is queued, before the queued registration
        // has run. A second call in that window therefore does not queue another registration.
        if (!initialized){
            //首次初始化，注册通知
            SdkInitializer.init()
            // Registration is moved onto the UI thread; ensureInit itself may run on any thread.
            runOnUiThread { registerListeners() }
            initialized = true
        }
        KLog.i(TAG){ "ensureInit ${initialized}" }
    }

    private fun registerListeners() {
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, this)
        NotificationCenter.getInstance().registerNotification(SdkEventIds.EVENT_ID_THIRD, this)
    }

    override fun notify(notification: Notification2) {
        //保护逻辑：收到通知时确保已初始化
        ensureInit()
        // Dispatches on the payload type. Payloads of any other type are ignored, though the init
        // guard has already run.
        when (val args = notification.obj) {
            is KickoffEventArgs -> {
                val uid = args.uid
                val extendMsg = args.extendMsg
                // When the kickoff carries no extended message, a fixed default text is used.
                val msgContent = extendMsg ?: "当前登录账号被踢了"
                // The Long uid is narrowed with toInt, which keeps only its low 32 bits.
                val kickoffEvent = KickoffAuthEventArgs(uid.toInt(), msgContent)
                // postValue can be called from any thread and delivers on the main thread. If
                // several posts happen before delivery, observers see only the last one.
                onKickoff.postValue(kickoffEvent)
            }
            is LoginSuccessAuthEventArgs -> {
                // Login success clears the anonymous flag before publishing the event.
                anonymousLogined = false
                onLoginSuccess.postValue(notification.obj)
            }
            is LoginAccountOnAnonymousEventArgs -> {
                anonymousLogined = args.isAnonymous
            }
            is LogoutAuthEventArgs -> {
                onLogout.postValue(notification.obj)
            }
        }
    }

    /**
     * Resolved on first use, so no protocol instance is fetched until a getter needs it.
     */
    private val loginProtocolService : LoginProtocol by lazy { LoginProtocol.Provider.getInstance() }
    private val navigationService: INavigationService? by lazy {
        // If the route lookup yields null, every navigation method that uses this field does
        // nothing.
        RouterServiceManager.getService("/app/NavigationService") as INavigationService?
    }
    private val kickoffLiveData: MutableLiveData<Any> = MutableLiveData()
    private val loginSuccessLiveData: MutableLiveData<Any> = MutableLiveData()
    private val logoutLiveData: MutableLiveData<Any> = MutableLiveData()
    private var initialized = false
    private var anonymousLogined = false

    companion object{
        private const val TAG = "LoginPluginService"
    }

    override fun navToBindPhonePage() {
        navigationService?.gotoBindPhoneWindow()
    }

    override fun navToLoginPage() {
        // While an auto-login is in progress, a loading variant of the login window opens through
        // a separate lookup. Otherwise the login window opens with -1L only when the user is not
        // logged in. If already logged in, nothing happens.
        if (LoginUtil.isNeedAutoLogin() && LoginUtil.getLoginState() == LoginStateType.Logining) {
            RouterServiceManager.getNavigationService()?.gotoLoginWindowShowLoading()
        } else if (!LoginUtil.isLogined()) {
            navigationService?.gotoLoginWindow(-1L)
        }
    }

    override fun showLoginDialog() {
        navigationService?.showLoginDialog()
    }
}
