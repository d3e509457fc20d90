/*
 * Shows an activity web page inside a popup dialog and keeps it in step with app-wide events.
 * loadDialogPage takes the popup's web view, builds a WebManager with a callback and a page
 * client, records the manager's web index in the popup data and loads the URL. The stored manager
 * is then used by notification handling and by teardown. onDialogCreate registers for a close
 * message and two notifications, which handleMessage and onNotify turn into popup or manager
 * calls, and onDestroy unregisters them. The inner client and callback send page events and
 * web-side requests back to the popup view.
 */
package com.yy.live.module.channel.revenue.act.actpopupwindow

import android.app.Activity
import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebView

import com.yy.appbase.dialog.mvp.MvpDialogPresenter
import com.yy.appbase.service.ServiceManager
import com.yy.appbase.web.WebManager
import com.yy.appbase.web.WebCallback
import com.yy.appbase.web.WebManagerFactory
import com.yy.appbase.web.DialogHelper
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.EventCenter
import com.yy.framework.core.NotificationDef
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager
import com.yy.live.constants.ActConstants
import com.yy.live.module.channel.revenue.act.ui.web.ActWebView
import com.yy.live.module.channel.revenue.act.model.ActPopupData
import com.yy.live.module.channel.revenue.act.ActWebClients

/**
 * A revenue ActWebViewDialogPresenter, implemented by mvp dialog pattern.
 */
class ActWebViewDialogPresenter(environment: BaseEnvironment, mServiceManager: ServiceManager) : MvpDialogPresenter<ActPopupView>(environment, mServiceManager), ActWebViewDialogView {
    /**
     * Set only by loadDialogPage and cleared in onDestroy; while null, visibility notifications
     * are ignored.
     */
    private var webManager: WebManager? = null

    override fun onDialogCreate() {
        super.onDialogCreate()
        registerMessage(ActConstants.MSG_CLOSE_ACT_WINDOW)
        EventCenter.getInstance().register(NotificationDef.CLOSE_WEB_WINDOW, this)
        EventCenter.getInstance().register(NotificationDef.WEB_VISIBILITY_CHANGED, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterAllMessages()
        webManager?.let {
            // Release runs 1000 ms later on the captured manager, while the field is cleared at
            // once so later callbacks in this presenter no longer reach it.
            TaskExecutor.runDelayed(Runnable{it.release()},1000)
            webManager = null
        }
        EventCenter.getInstance().unregister(NotificationDef.CLOSE_WEB_WINDOW, this)
        EventCenter.getInstance().unregister(NotificationDef.WEB_VISIBILITY_CHANGED, this)
    }

    override fun handleMessage(msg: Message): Any? {
        // Other message ids fall through, and every message returns null.
        if (msg.what == ActConstants.MSG_CLOSE_ACT_WINDOW) {
            getPopupView().dismiss();
        }
        return null
    }

    override fun onNotify(notification: EventIdFactory) {
        super.onNotify(notification)
        if (notification.id == NotificationDef.CLOSE_WEB_WINDOW) {
            getPopupView().closeWebWindow()
            // Returns early so a close notification is never also checked as a visibility change.
            return
        }

        if (notification.id == NotificationDef.WEB_VISIBILITY_CHANGED) {
            // The payload is cast to Boolean, so this notification must carry a Boolean as its
            // data.
            val visible = notification.data as Boolean
            webManager?.let {
                if (visible){
                    it.onVisible()
                }else{
                    it.onInvisible()
                }
            }
        }
    }

    /**
     * @param popupData popup data, contains a url,
     */
    override fun loadDialogPage(popupData: ActPopupData) {
        // If the popup has no web view yet, nothing is created or loaded and webManager stays as
        // it was.
        var webView = getPopupView().getWebView()
        webView?.let {
            val callback = DialogWebCallback(it)
            val webManager = WebManagerFactory.obtain(getDialogServiceManager()).create(callback, it)
            val client = DialogWebClient(it)
            val handler = webManager.bussinessHandler
            // The manager's web index is written into the popup data before the URL loads.
            popupData.webBussinessId =  handler.webIndex
            webManager.setWebClient(client)

            val url = popupData.url
            webManager.loadUrl(url)

            // The local manager shadows the field; it is stored only after the load has been
            // started.
            this.webManager = webManager
        }
    }

    private inner class DialogWebClient(webView: ActWebView) : ActWebClients.WebClient(webView) {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title is shown as an empty string.
            getPopupView().setTitle(title?:"")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            getPopupView().onPageStart()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Forwards to the check below, which calls onPageFinish only for the web view the
            // popup currently shows.
            closeDialogOnWebViewChange(webView)
        }
    }

    /**
     * Every UI request is forwarded to the ActWebView and silently dropped when it was built with
     * null.
     */
    protected inner class DialogWebCallback(private val webView: ActWebView?) : WebCallback {
        override fun showTitleBar() {
            if (webView != null) {
                webView.showTitleBar()
            }
        }

        override fun hideTitleBar() {
            if (webView != null) {
                webView.hideTitleBar()
            }
        }

        override fun showBackButton() {
            if (webView != null) {
                webView.showBackButton()
            }
        }

        override fun hideBackButton() {
            if (webView != null) {
                webView.hideBackButton()
            }
        }

        override fun showLoading() {
            if (webView != null) {
                webView.showLoading()
            }
        }

        override fun hideLoading() {
            if (webView != null) {
                webView.hideLoading()
            }
        }

        override fun reload() {
            if (webView != null) {
                webView.reload()
            }
        }

        override fun onCloseWindow() {
            // Dismisses the popup only when a web view was supplied; the view itself is not used.
            webView?.let {
                getPopupView().dismiss()
            }
        }

        override fun getActivity(): Activity? {
            // Returns the host context only when it is an Activity; any other context yields null,
            // which showDialog then passes on.
            if (getHostContext() is Activity) {
                return getHostContext() as Activity
            }
            return null
        }

        override fun onOpenUrl(url: String?) {
            getDialogServiceManager().getWebService().openUrl(url, "")
        }

        override fun showDialog(title: String?,
                                content: String?,
                                leftBtn: String?,
                                rightBtn: String?,
                                extendData: String?,
                                normalStyle: Boolean,
                                listener: DialogHelper.ButtonListener?) {
            DialogHelper.showDialog(
                    getActivity()
                    , title
                    , content
                    , leftBtn
                    , rightBtn
                    , extendData
                    , normalStyle
                    , listener)
        }

        override fun getDialogManager(): DialogManager {
            return getPopupView().getDialogManager()
        }
    }

    private fun closeDialogOnWebViewChange(webView: ActWebView?) {
        // Skips the finish callback when the page belongs to a web view other than the popup's
        // current one, or when it is null.
        if (getPopupView().getWebView() != webView || webView == null) {
            return
        } else {
            getPopupView().onPageFinish()
        }
    }

}
