/*
 * Connects an act pop-up window to a web manager from the plugin web service. The view supplies
 * the web view and the dialog manager, and the manager's callbacks route progress, alerts and exit
 * requests back to that web view and window. initWebViewBussiness must run before any of this
 * works, and onDestroy hands the manager to a delayed runnable for teardown.
 */
package com.yy.live.module.channel.revenue.act.actpopupwindow

import android.app.Activity
import android.webkit.WebView
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.web.IWebManager
import com.yy.lite.bizapiwrapper.appbase.web.IWebManagerCallBack
import com.yy.lite.bizapiwrapper.appbase.web.Utils
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.revenue.act.ActBaseController
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView
import com.yy.live.module.channel.revenue.act.actpopdialog.PopWebData

private const val TAG = "ActPopupWebViewPresenter"

/**
 * Drives the act pop-up's web view: a web manager of the web service loads the pop-up's url into
 * the window's ActWebView; the page's title goes to the window's title, the loading view goes when
 * the page has loaded, and the page may close the window. The manager is destroyed a second after
 * the window.
 */
class ActPopupWebViewPresenter(environment: BaseEnv) : LiteMvpPresenter<IActPopupWebViewWindow>(environment),
    IActPopupWindowPresenter {

    /**
     * Set only when init gets past both null checks. It stays null otherwise, and the delayed
     * destroy then does nothing.
     */
    private var mWebManager: IWebManager? = null

    /**
     * Returns quietly, with no manager, if the view has no web view or the web service is missing.
     * The listener is attached and the field stored before loadUrl starts the load.
     */
    override fun initWebViewBussiness(popupData: PopWebData) {
        KLog.i(TAG, ActPopupWebViewInitLog)
        val webView = mView.getWebView() ?: return
        val webService = PluginServiceManager.liteWebService ?: return
        val webManager = webService.createWebManager(PopupWebManagerCallBack(webView), webView)
        webManager.setWebViewListener(PopupWebViewEventListener(webView))
        mWebManager = webManager
        webManager.loadUrl(popupData.url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The runnable captures the manager before the field is cleared, so it still destroys that
        // manager on the main thread a second later.
        YYTaskExecutor.postToMainThread(ActPopupWebViewDestroyRunnable(mWebManager), 1000)
        mWebManager = null
    }

    private inner class PopupWebViewEventListener(webView: ActWebView) : ActBaseController.BaseWebViewEventListener(webView) {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title clears the window title to an empty string.
            mView.updateTitle(title ?: "")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            mView.removeLoadingView()
            // The back button appears only when the web view reports history to go back to. It is
            // never hidden again here.
            if (view?.canGoBack() == true) {
                mView.showTitleBackBtn()
            }
        }
    }

    private inner class PopupWebManagerCallBack(private val webView: ActWebView) : IWebManagerCallBack {

        override fun takePhoto(index: Int) {
        }

        /**
         * Gives null when the presenter's context is not an Activity.
         */
        override fun getActivity(): Activity? = mContext as? Activity

        override fun toNewJSSupportedWebView(h5Url: String?) {
            // A null url loads nothing. Otherwise the url is handed to the web service with an
            // empty second argument.
            PluginServiceManager.liteWebService?.loadUrl(h5Url ?: return, "")
        }

        override fun getDialogManager(): DialogLinkManager = mView.getDialogManager()

        override fun showProgressDialog(loading: String?, cancel: Boolean, delayTime: Int) {
            webView.showProgressDialog(loading, cancel, delayTime)
        }

        override fun hideProgress() {
            webView.hideProgress()
        }

        @Deprecated("as the interface")
        override fun showAlertDialog(
            title: String?, text: String?, confirm: String?, notify: String?, reject: String?,
            mDisableBackkey: Boolean, dialogCallBack: Utils.IAlertDialogCallBack?
        ) {
            Utils.showAlertDialog(getActivity(), title, text, confirm, notify, reject, mDisableBackkey, dialogCallBack)
        }

        override fun enablePullRefreshMode(enable: Boolean) {
            webView.enablePullRefreshMode(enable)
        }

        override fun handleExitByWeb() {
            // The page itself asks to close, so the window is finished.
            mView.finish()
        }
    }
}

/**
 * Holds the manager only to destroy it once it runs.
 */
private class ActPopupWebViewDestroyRunnable(private val bussiness: IWebManager?) : Runnable {
    override fun run() {
        bussiness?.destroy()
    }
}

private object ActPopupWebViewInitLog : () -> String {
    override fun invoke(): String {
        return "[initWebViewBussiness]"
    }
}
