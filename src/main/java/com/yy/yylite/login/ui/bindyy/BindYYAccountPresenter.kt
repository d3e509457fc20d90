/*
 * Drives the bind-YY-number flow for a user signed in through a third-party or mobile login: it
 * builds the URL the window's WebView loads and reacts when binding completes. The yyId is seeded
 * from cached login user info at construction, and the uid is captured once at that point.
 * getBindUrl chooses parameters by the current third-party login type and passes them to
 * buildBindUrl, which reads the platform's stored token and partner id from the share service. On
 * success it logs the user out, broadcasts kickoff and an AUTH notification, then asks the view to
 * exit; onDestroyView unregisters this presenter from AUTH.
 */
package com.yy.yylite.login.ui.bindyy

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.VersionUtil
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.LoginConst
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.event.KickoffAuthEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.ModifyPwdKickOffEventArgs

import java.net.URLEncoder

private const val TAG = "BindYYAccountPresenter"

/**
 * @description
 *  绑定yy号Presenter
 *
 */
class BindYYAccountPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IBindYYAccountView>(baseEnv), IBindYYAccountPresenter {

    /**
     * Stays 0 when no cached login user info exists at construction, until setYyId is called.
     */
    private var yyId: Long = 0L

    /**
     * Read once when the presenter is created, so a later login change is not seen here.
     */
    private val uid = LoginUtil.getUid()

    private var kickedOff = false

    private var binding = false

    init {
        // 用缓存的登录用户信息初始化yyId
        val cacheLoginUserInfo = RouterServiceManager.userService?.cacheLoginUserInfo
        if (cacheLoginUserInfo != null) {
            setYyId(cacheLoginUserInfo.yyId)
        }
    }

    override fun setYyId(yyId: Long) {
        this.yyId = yyId
    }

    override fun getYyId(): Long {
        return yyId
    }

    override fun notify(notification: Notification2) {
        // ModifyPwdKickOffEventArgs stores the uid/yyId pair through setOnceFillAccount before
        // closing the view; KickoffAuthEventArgs only records the kickoff.
        if (notification.args is ModifyPwdKickOffEventArgs) {
            LoginService.setOnceFillAccount(uid, yyId)
            mView?.exit()
        } else if (notification.args is KickoffAuthEventArgs) {
            kickedOff = true
        }
    }

    override fun startBinding() {
        binding = true
    }

    override fun getBindUrl(): String {
        // A new builder is made on each call because buildBindUrl appends to it in place; reusing
        // one would stack a second query string onto the first.
        val urlBuilder: StringBuilder = StringBuilder(BIND_URL)
        // Any login type other than these four yields an empty string rather than a URL.
        return when (LoginUtil.getThirdPartyLoginType()) {
            ThirdType.WECHAT -> {
                val wechatAppId = LoginConst.getWechatAppId()
                buildBindUrl(urlBuilder, "qq", "wechatU", "YOUR_UDB_APP_ID", wechatAppId, SharePlatform.Wechat)
            }
            ThirdType.QQ -> {
                val qqAppId = LoginConst.getQqAppId()
                buildBindUrl(urlBuilder, "qqU", "yy", "YOUR_UDB_APP_ID", qqAppId, SharePlatform.QQ)
            }
            ThirdType.SINA -> {
                val weiboAppId = LoginConst.getWeiboAppId()
                buildBindUrl(urlBuilder, "sina", "weibo", "YOUR_UDB_APP_ID", weiboAppId, SharePlatform.Sina_Weibo)
            }
            ThirdType.MOBILE -> {
                val appIdByBuild = LoginConst.getAppIdByBuild()
                // A null platform skips the share-service lookup, so tokenid and partner_uid are
                // sent empty for mobile logins.
                buildBindUrl(urlBuilder, "yy", "mobile", "YOUR_UDB_APP_ID", appIdByBuild, null)
            }
            else -> ""
        }
    }

    private fun buildBindUrl(urlBuilder: StringBuilder, source: String, thirdSub: String,
                             udbAppId: String, thirdAppKey: String, platform: SharePlatform?): String {
        var token = ""
        var partnerId = ""
        // Token and partner id stay empty when the platform is null, the share service is absent,
        // or it returns no platform.
        val sharePlatform = platform?.run {
            RouterServiceManager.shareService?.getPlatform(platform)
        }
        sharePlatform?.let {
            token = it.getDb().getToken()
            partnerId = it.getDb().getUserId()
        }
        // Only callback_url is URL-encoded; the other values are appended as they are.
        val builder: StringBuilder = urlBuilder
                .append("?").append("source").append("=").append(source).append("&")
                .append("third_sub_sys").append("=").append(thirdSub).append("&")
                .append("udb_appid").append("=").append(udbAppId).append("&")
                .append("tokenid").append("=").append(token).append("&")
                .append("third_appkey").append("=").append(thirdAppKey).append("&")
                .append("partner_uid").append("=").append(partnerId).append("&")
                .append("display").append("=").append("mobile").append("&")
                .append("req_seq").append("=").append(getReqSeq()).append("&")
                .append("callback_url").append("=").append(encodeUrl("http://mobile.example"))
        val urlString: String = builder.toString()
        // 日志中隐去token
        val logUrl = if (token.isEmpty()) urlString else urlString.replace(token, "***")
        KLog.i(TAG) { String.format("bind--getReqUrl url=%s", logUrl) }
        return urlString
    }

    private fun getReqSeq(): String {
        val version = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
        // Yields Android_<version name>_<current time string>, tying each request to the app
        // version and the moment it was built.
        return "Android_" + version.versionNameFor3GReq + "_" + TimeUtils.getTimeStringFromMillis(System.currentTimeMillis())
    }

    private fun encodeUrl(url: String): String {
        return try {
            URLEncoder.encode(url, "UTF-8")
        } catch (e: Throwable) {
            KLog.e(TAG) { e.toString() }
            url
        }
    }

    override fun onBindSuccess() {
        KLog.i(TAG) { "bind--success notify.onBindYYAccount,yyId=$yyId" }
        // Order: subscribers receive the BIND_YY_FAIL status, the session is logged out, kickoff
        // is broadcast, then ModifyPwdKickOffEventArgs is posted on AUTH before the view closes.
        LoginStatusSubscriber.notifyLoginFailed(LoginStatusObserver.FailStatus.BIND_YY_FAIL)
        binding = false
        LoginService.logout()
        KLog.i(TAG) { "bind--notify.logout" }
        LoginStatusSubscriber.notifyKickoff()
        NotificationCenter.getInstance().notify(Notification2.obtain(LoginNotifyId.AUTH, ModifyPwdKickOffEventArgs()))
        mView?.exit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding) {
            binding = false
        }
        // Stops AUTH notifications from reaching this presenter once its view is destroyed.
        NotificationCenter.getInstance().unregisterObserver(LoginNotifyId.AUTH, this)
    }
}

/**
 * 绑定YY号url
 */
private const val BIND_URL = "https://bind.example/open/bind/v2/pwdinit.do"
