/*
 * Backs an account security screen by building signed account web addresses and reacting to
 * notifications. The constructor registers for three notification ids and onDestroy unregisters
 * the same three, so the two lists must change together. notify routes incoming data by its type
 * either to view updates or to finish. The action methods build query strings from login state and
 * hand them to the web service through bindPhone. Query strings that carry a ticket are logged
 * only up to the ticket parameter.
 */
package com.yy.yylite.login.ui

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.event.PhoneBindStateEventArgs
import com.yy.base.logger.MLog
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.R
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.ModifyPwdKickOffEventArgs
import com.yy.yylite.user.event.QueryUserMoralRspEventArgs
import com.yy.yylite.user.event.RealNameVerifyStatusEventArgs

/**
 * Base addresses used only by buildPasswordUrl; the query string is appended to them at call time.
 */
private const val CHANGE_PWD_URL = "https://account.example/p/pwd/chg/m/indexv2.do"
private const val FORGET_PWD_URL = "https://account.example/p/pwd/fgt/mnew/indexv2.do"

class SafeCenterPresenter(mEnvironment: BaseEnv) : LiteMvpPresenter<ISafeCenterMvpView>(mEnvironment), ISafeCenterPresenter {


    companion object {
        // Change-password page when logged in, forgot-password page otherwise
        fun buildPasswordUrl(): String {
            var url: StringBuffer
            if (LoginUtil.isLogined()) {
                url = StringBuffer(CHANGE_PWD_URL)
                url.append("?")
                url.append("appid=YOUR_APP_ID")
                url.append("&action=" + 1)
                url.append("&ticket=" + LoginProtocol.Factory.get().getOTP("YOUR_APP_ID"))
                url.append("&ticketType=" + 2)
                url.append("&yyuid=" + LoginUtil.getUid())
                url.append("&deviceData=" + LoginProtocol.Factory.get().getDeviceData())

            } else {
                url = StringBuffer(FORGET_PWD_URL)
                url.append("?")
                url.append("appid=YOUR_APP_ID")
                url.append("&action=" + 1)
                url.append("&deviceData=" + LoginProtocol.Factory.get().getDeviceData())
            }
            // substringBefore returns the whole string when the marker is absent, so the
            // logged-out address is logged in full, while the logged-in one drops the ticket and
            // every parameter after it.
            MLog.info("SafeCenterActivity", "FindOrModifyPwd url : " + url.toString().substringBefore("&ticket="))
            return url.toString()
        }
    }


    init {
        NotificationCenter.getInstance().registerObserver(LoginNotifyId.AUTH, this)
        NotificationCenter.getInstance().registerObserver(EventIds2.idSeventeenth, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER, this)
    }

    /**
     * super.notify runs first; data of any other type falls through the when and is ignored.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        val args = notification.data
        when (args) {
            is ModifyPwdKickOffEventArgs -> finish()
            is QueryUserMoralRspEventArgs -> mView.showSafeLevel(args.point)
            is RealNameVerifyStatusEventArgs -> mView.showBoundItem(args.result, args.uid, args.status)
            is PhoneBindStateEventArgs -> {
                mView.showItemStatus(args.getState())
            }

            is LoginSuccessAuthEventArgs -> finish()

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance().unregisterObserver(LoginNotifyId.AUTH, this)
        NotificationCenter.getInstance().unregisterObserver(EventIds2.idSeventeenth, this)
        NotificationCenter.getInstance().unregisterObserver(NotificationIdDef.USER, this)
    }

    /**
     * Loads any given address, not only phone pages, and does nothing when no web service is
     * registered.
     */
    override fun bindPhone(url: String) {
        val webService = RouterServiceManager.webService ?: return
        webService.loadUrl(url, "")
    }

    override fun loadSafeInfo() {
        val navigationService = RouterServiceManager.navigationService ?: return
        navigationService.gotoLoginWindow(true)
    }

    /**
     * Nothing comes back here; notify passes any RealNameVerifyStatusEventArgs it receives to
     * showBoundItem.
     */
    override fun refreshStatus() {
        val userService = RouterServiceManager.userService ?: return

        userService.requestRealNameVerifyStatus(LoginUtil.getUid())
    }

    override fun unbindPhone() {

    }

    override fun changeEmail(url: String) {
        // Forwards the address to LoginService as a phone-bind state request; notify shows any
        // PhoneBindStateEventArgs through showItemStatus.
        LoginService.reqPhoneBindState(url)
    }

    override fun openPasswordPage() {
        bindPhone(buildPasswordUrl())
    }

    override fun openPhonePage() {
        // Uses the same parameters as the logged-in branch of buildPasswordUrl, but with no login
        // check, and this address is never logged.
        val url = StringBuffer(UriProvider.YY_UDB_BINDPHONE_URL)
                .append("?")
                .append("appid=YOUR_APP_ID")
                .append("&action=" + 1)
                .append("&ticket=" + LoginProtocol.Factory.get().getOTP("YOUR_APP_ID"))
                .append("&ticketType=" + 2)
                .append("&yyuid=" + LoginUtil.getUid())
                .append("&deviceData=" + LoginProtocol.Factory.get().getDeviceData())
                .toString()
        bindPhone(url)
    }

    override fun queryBindStatus(uid: Long) {
        // Unlike the other builders, this uses getToken rather than getOTP, ticketType 0, and the
        // uid passed in rather than the logged-in one.
        val url = StringBuilder(UriProvider.USER_INFO_VERIFY)
                .append("?").append("appid=YOUR_VERIFY_APP_ID")
                .append("&ticket=").append(LoginProtocol.Factory.get().getToken("YOUR_TICKET_APP_ID"))
                .append("&ticketAppid=YOUR_TICKET_APP_ID")
                .append("&ticketType=0")
                .append("&yyuid=").append(uid)
                .append("&faceCertAllowed=0")
                .append("&useNewZmxy=false")
                .append("&sourceType=sdk").toString()
        MLog.info("AbstractController", "toJSSupportedWebView: url = " + url.substringBefore("&ticket="))

        bindPhone(url)
    }

    override fun openEmailPage() {
        // If the strict network check fails, only a toast appears; if it passes and no web service
        // is registered, the method returns without any message.
        if (NetworkUtils.isNetworkStrictlyAvailable(mContext)) {
            val url = WebEnvSettings.obtain()
            url.url = AccountConfig.getAccountDisableUrl()
            url.isSupportZoom = true
            val webService = RouterServiceManager.webService ?:
            return
            webService.loadUrl(url)
        } else {
            ToastUtils.showToast(mContext, R.string.str_network_not_capable, 0)
        }
    }


    override fun changePhone(url: String) {
        var url = url
        val uid: Long = LoginUtil.getUid()
        // Example: base b, uid 42 and logged in gives b/index?uid=42&ticket=<web token>; with uid
        // 0 or logged out, b is loaded unchanged.
        if (uid != 0L && LoginUtil.isLogined()) {
            val token = LoginProtocol.Factory.get().getWebToken()

            url = "$url/index?uid=$uid&ticket=$token"
            // The trimmed address is logged only when the log level is not above debug.
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.info(this, "violation: ${url.substringBefore("&ticket=")}")
            }
        }

        val webEnvSettings = WebEnvSettings()
        webEnvSettings.disablePullRefresh = false
        webEnvSettings.autoFinish = false
        webEnvSettings.url = url

        val webService = RouterServiceManager.webService ?: return
        webService.loadUrl(webEnvSettings)
    }

}
