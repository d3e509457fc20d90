/*
 * Routes a push NotifyInfo to an in-app destination and reports selected pushes to a server. A
 * non-empty jumpUrl gets pushId and payload query parameters and goes to the URI service. An empty
 * one joins a live channel. While a remembered auto-login account has not finished logging in, the
 * URL and push id wait in fields until onLoginSucceed replays them; the instance gets that
 * callback because it registers itself as a login observer when constructed.
 */
package com.yy.yylite.app.push

import android.content.Intent
import android.net.Uri

import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.push.NotifyInfo

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.pow

private const val TAG = "PushHandler"

class PushHandler : NotificationListener, LoginStatusObserver {
    /**
     * Jump URL held while auto-login is pending; cleared once onLoginSucceed has dispatched it.
     */
    private var pendingJumpUrl: String? = null
    /**
     * Push id held alongside pendingJumpUrl; 0 means nothing is waiting to be reported.
     */
    private var pendingPushId: Long = 0L
    /**
     * Id from the last onLoginSucceed, used by onLogout to unbind; stays 0 if no login succeeded
     * on this instance.
     */
    private var loggedInUserId = 0L

    init {
        // Every constructed instance receives login callbacks from here on.
        LoginStatusSubscriber.registerObserver(this)
    }

    fun handleIntent(intent: Intent?, isBackground: Boolean) {
        // Only an extra under this key that is a NotifyInfo is handled; a null intent, missing
        // extras or another type is ignored.
        val notifyInfo = intent?.extras?.get("yylitepushinfo")
        if(notifyInfo is NotifyInfo) {
            handlePush(notifyInfo, isBackground)
        }
    }

    fun handlePush(info: NotifyInfo?, isBackground: Boolean) {
        MLog.info(TAG, "[handlePush]")
        info?.let {
            var jumpUrl = it.jumpUrl
            MLog.info(TAG, "[handlePush] origin jumpUrl: $jumpUrl")
            if (!jumpUrl.isNullOrEmpty()) {
                try {
                    jumpUrl = Uri.parse(jumpUrl).buildUpon()
                            .appendQueryParameter("pushId", it.pushId.toString()).also { p ->
                                if (it.rawPayload != null) {
                                    p.appendQueryParameter("pushPayload", it.rawPayload)
                                }
                            }.build().toString()
                    MLog.info(TAG, "[handlePush] parsed jumpUrl: $jumpUrl")
                    val lastLoginAccount =
                            if (RouterServiceManager.getLoginService() != null) {
                                RouterServiceManager.getLoginService()?.getLastLoginAccount()
                            }else{
                                null
                            }
                    // Holds the jump only when a remembered auto-login account with a positive
                    // user id exists and no login has completed; otherwise it navigates now.
                    if (lastLoginAccount != null && lastLoginAccount.autoLogin && lastLoginAccount.userId > 0 && !LoginUtil.isLogined()) {
                        // Auto-login is still pending; the jump is handled in onLoginSucceed
                        pendingJumpUrl = jumpUrl
                        pendingPushId = it.pushId
                    } else {
                        // A foreground push whose URL contains TinyVideo, in any letter case,
                        // waits 800 ms on the UI dispatcher before navigating; other URLs navigate
                        // synchronously.
                        if (!isBackground && jumpUrl.contains("TinyVideo", true)) {
                            GlobalScope.launch(CoroutinesTask.UI) {
                                delay(800)
                                KLog.i(TAG) {"[handlePush]-[YYLITE-4633] jumpUrl"}
                                RouterServiceManager.getYYUriService()?.handleUri(
                                        Uri.parse(jumpUrl))
                            }
                        }else {
                            RouterServiceManager.getYYUriService()?.handleUri(
                                    Uri.parse(jumpUrl))
                        }
                        // Reporting happens right away, before any delayed navigation runs.
                        reportPush(it.pushId)
                    }
                } catch (e: Exception) {
                    KLog.e(TAG) {"[handlePush] uri parse failed, error = $e" }
                }
            } else {
                // Without a jump URL the push can only open a live channel, and only when topchid
                // is positive.
                if (it.topchid > 0) {
                    RouterServiceManager.getLiveProxyService()?.getLiveService()?.joinChannel(
                            it.topchid, it.subchid, "12009", null as String?, null as HashMap<String, String>?)
                }
            }
        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        //登录成功之后上报accountId，另外跳转到对应的tag
        loggedInUserId = id
        PushHelper.bindAccount2(id)
        if (pendingJumpUrl != null) {
            // TinyVideo jumps wait 600 ms; pendingJumpUrl is read inside the coroutine and cleared
            // only if handleUri does not throw, so a failure leaves it set.
            if (pendingJumpUrl!!.contains("TinyVideo", true)) {
                GlobalScope.launch(CoroutinesTask.UI) {
                    delay(600)
                    KLog.i(TAG) {"YYLITE-4633 cacheJumpUrl" }
                    try {
                        RouterServiceManager.getYYUriService()?.handleUri(
                                Uri.parse(pendingJumpUrl))
                        pendingJumpUrl = null
                    }catch (e: Exception){
                        KLog.e(TAG, e) {"YYLITE-4633 cacheJumpUrl fail" }
                    }
                }
            }else {
                RouterServiceManager.getYYUriService()?.handleUri(Uri.parse(pendingJumpUrl))
                pendingJumpUrl = null
            }
        }
        // The held push is reported once, then reset so a later login does not report it again.
        if (pendingPushId != 0L) {
            reportPush(pendingPushId)
            pendingPushId = 0L
        }
    }

    override fun onLogout() {
        PushHelper.unbindAccount(loggedInUserId)
    }

    override fun onKickoff() {

    }

    private fun reportPush(pushId: Long) {
        // Only pushes whose leading digits match these values are reported
        val constId = (pushId.toDouble() / 10.0.pow(12.0)).toLong()
        // Example: pushId 1541001000000000042 divided by 10^12 truncates to 1541001, so it is
        // reported; any pushId below 10^12 yields 0 and is skipped.
        if (constId == 1541001L || constId == 1541002L
                || constId == 1541003L
                || constId == 1542001L
                || constId == 1543001L) {
            // Sends a GET carrying the web token as ticket plus the pushId; both callbacks only
            // log the outcome.
            OkHttpUtils.getDefault().get()
                    .url(UriProvider.TASK_PUSH_REPORT)
                    .addParams("ticket", LoginProtocol.Factory.get().getWebToken())
                    .addParams("pushId", "$pushId")
                    .build()
                    .execute(object : StringCallback() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            MLog.info(TAG, "[reportPush], [onError] e = %s", e.message)
                        }

                        override fun onResponse(response: String, id: Int) {
                            MLog.info(TAG, "[reportPush], [onResponse] response = %s", response)
                            try {
                                val jsonObject = JSONObject(response)
                                val code = jsonObject.getInt("code")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
        }
    }

    override fun notify(notification: Notification2) {

    }
}
