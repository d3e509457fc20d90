/*
 * Holds shared presenter logic for login failures at session end. If the window is gone, the
 * presenter closes and stops. Otherwise it logs out, then routes the error message. A message that
 * is HTML text has a link pulled from it and opened, either as a web page or as a channel to join.
 * Any other message shows a toast when the network is down and the code is 0, and a dialog in
 * every other case.
 */
package com.yy.yylite.login.ui

import android.os.Bundle
import com.yy.appbase.CoreError
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.dialog.OkDialog
import com.yy.framework.core.ui.dialog.OkDialogListener
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.login.IBasicLogin
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.R

private const val TAG = "BasicLoginPresenter"
private const val CHANNEL_ID = "90001"

/**
 * closeWindow is empty here, so subclasses decide what closing means.
 */
open class BasicLoginPresenter<V : IMvpView>(environment: BaseEnv) : LiteMvpPresenter<V>(environment), IBasicLogin {

    override fun closeWindow() {
    }

    override fun showLoginFailSessionEnd(coreError: CoreError, currentWindow: BaseFragment<*, *>?) {
        KLog.i(TAG) { "onLoginFailSessionEnd() called" }
        // A detached window cannot host a dialog, so the method stops before logging out.
        if (currentWindow == null || currentWindow.isAdded.not()) {
            // 登录窗口被关闭，这里退出
            closeWindow()
            return
        }
        RouterServiceManager.loginService?.logout()
        if (StringUtils.isHtmlText(coreError.message)) {
            val message = coreError.message
            toTransUrls(message)
        } else {
            // Code 0 with no network is taken as a connectivity failure and gets a toast, not a
            // dialog.
            if (coreError.code == 0 && !NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                ToastUtils.showToast(
                        RuntimeContext.sApplicationContext,
                        R.string.str_network_not_capable,
                        0
                ).show()
                return
            }
            val message = coreError.message
            showLoginFailDialog(message, true, currentWindow)
        }
    }

    private fun showLoginFailDialog(msg: String, cancelable: Boolean, currentWindow: BaseFragment<*, *>) {
        // A cancelable dialog gets no listener. A non-cancelable one gets a listener that does
        // nothing.
        val cancelListener = if (cancelable) null else OkDialogListener {}
        (currentWindow as? ExtraFragment)?.dialogLinkManager?.showDialog(
                OkDialog(msg, false, cancelable, cancelable, cancelListener))
    }


    /**
     * 提取url，如果没有返回null
     */
    private fun extractUrl(s: String): String? {
        return s.split(Regex("\""))
                .dropLastWhile { it.isEmpty() }//去掉末尾的空串
                .find { it.startsWith(prefix = "http") || it.startsWith(prefix = "channel:") }?.let {
                    if (it.endsWith(suffix = "\\")) it.substringBeforeLast("\\") else it
                }
    }

    /**
     * url解析相关
     */
    private fun toTransUrls(s: String) {
        var s = s
        // extractUrl returns null when the message has no http or channel: link, and the flow then
        // stops.
        s = extractUrl(s) ?: return
        if (s.startsWith("http://") || s.startsWith("https://")) {
            RouterServiceManager.webService?.loadUrl(s, "")
        } else if (s.startsWith("channel:")) {
            // 跳转频道
            val channelId = s.substring(8)//取"channel:"长度
            var sid: Long = 0
            // An unparsable id is logged and no channel is joined.
            try {
                sid = java.lang.Long.valueOf(channelId)
            } catch (t: Throwable) {
                KLog.e(TAG) { t.toString() }
                return
            }

            // The parsed id is passed as both channel ids, and CHANNEL_ID is the fixed source
            // channel.
            RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(sid, sid, CHANNEL_ID, null, HashMap<String, String>())
        }
    }

    /**
     * Accepts every bundle without checking it.
     */
    override fun isValid(bundle: Bundle): Boolean {
        return true
    }
}
