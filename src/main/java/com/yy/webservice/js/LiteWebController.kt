/*
 * Serves web requests. Opening a page goes through the navigation service, and layout and web
 * manager creation are handed to helper classes. Scripts are evaluated on the main dispatcher.
 * Pages passed to add and remove are kept in one Vector shared by all instances. The loadJs
 * overloads without a WebView send their script to the newest page still in that Vector, so add
 * must come first, and remove should follow a page's teardown. A call with nothing registered
 * drops the script.
 */
package com.yy.webservice.js

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.base.utils.StringUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService
import com.yy.lite.bizapiwrapper.appbase.web.IWebManager
import com.yy.lite.bizapiwrapper.appbase.web.IWebManagerCallBack
import com.yy.router.RouterServiceManager
import com.yy.webservice.callback.FileSelectorSubscriber
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.js.helper.LiteWebHelper
import com.yy.webservice.web.WebManager
import com.yy.webservice.webwindow.mvp.LiteWebLayout
import java.util.Vector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The web service that the router hands out ("/webservice/LiteWebService"): it opens pages through
 * the navigation service, builds bare web layouts and web managers for other windows, and sends
 * scripts to the pages it was given.
 */
@Route(path = "/webservice/LiteWebService")
class LiteWebController(mEnv: BaseEnv = AppBaseEnv.getAppBaseEnv()) : DefaultController(mEnv), ILiteWebService {

    override fun init(context: Context?) {
        // onInit is empty, so init does no setup.
        onInit()
    }

    fun onInit() {

    }

    override fun loadUrl(settings: WebEnvSettings) {
        RouterServiceManager.navigationService?.gotoWebViewWindow(settings)
    }

    override fun loadUrl(url: String, title: String) {
        RouterServiceManager.navigationService?.gotoWebViewWindow(url, title)
    }

    override fun openUrl(url: String, title: String) {
        // Same as loadUrl(url, title): a full web window, not the panel that openWeb shows.
        loadUrl(url, title)
    }

    /**
     * The page shows as a panel over the current window.
     */
    override fun openWeb(settings: WebEnvSettings) {
        RouterServiceManager.navigationService?.gotoWebViewDialog(settings)
    }

    override fun openWebWindow(settings: WebEnvSettings) {
        loadUrl(settings)
    }

    override fun getLiteWebLayout(url: String, context: Context, env: BaseEnv): FrameLayout {
        return LiteWebLayout(url, context, env)
    }

    /**
     * Null, or any view that is not a LiteWebLayout, is ignored.
     */
    override fun liteWebLayoutDestroy(view: View?) {
        (view as? LiteWebLayout)?.onDestroy()
    }

    override fun clearCache(context: Context?) {
        LiteWebHelper.clearCache(context)
    }

    override fun createWebManager(callBack: IWebManagerCallBack, webView: WebView): IWebManager {
        // The manager uses the controller's environment. It is not added to mVector; callers use
        // add for that.
        return WebManager(environment, callBack, webView)
    }

    override fun dispatchChooseFileResult(data: Bundle?) {
        FileSelectorSubscriber.dispatchChooseFileResult(data)
    }

    override fun dispatchTakePhotoResult(data: Bundle?) {
        FileSelectorSubscriber.dispatchTakePhotoResult(data)
    }

    /**
     * The script goes to the given page, not to the last one added.
     */
    override fun loadJs(webView: WebView?, js: String?) {
        // A missing view and a null or empty script return silently, with nothing logged.
        if (webView == null || js == null || StringUtils.isEmpty(js)) {
            return
        }
        // evaluateJavascript is posted to the main dispatcher, so this method may be called from
        // any thread.
        GlobalScope.launch(TaskDispatchers.main) {
            webView.evaluateJavascript(js, null)
        }
    }

    override fun add(webView: WebView?) {
        // Vector is synchronized. Duplicates and null are accepted; a null at the end makes the
        // no-view loadJs log and skip.
        mVector.add(webView)
    }

    override fun remove(webView: WebView?) {
        // Only the first matching entry is removed, so a page added twice stays once.
        mVector.remove(webView)
    }

    override fun loadJs(js: String) {
        loadJavaScript(js)
    }

    override fun loadJs(cbName: String, value: String) {
        // The value is escaped and wrapped in single quotes. For example, it's becomes 'it\'s',
        // and that is passed with cbName into the template.
        val useStr: String = String.format(LiteWebDef.INVOKE_WEB_METHOD_TWO, cbName, "'${escapeJsString(value)}'")
        loadJavaScript(useStr)
    }

    private fun escapeJsString(value: String): String {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. U+2028 and U+2029 are escaped because JavaScript string literals may
        // not contain them raw in older engines.
        return value.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
    }

    private fun loadJavaScript(js: String) {
        if (StringUtils.isEmpty(js)) {
            return
        }

        KLog.debug(LiteWebDef.TAG_REQ) { "LiteWebController loadJavaScript = $js" }
        // This is always true after the check above.
        if (StringUtils.isNotEmpty(js)) {
            GlobalScope.launch(TaskDispatchers.main) {
                // The size is checked inside the coroutine because pages may be added or removed
                // before it runs.
                if (mVector.size == 0) {
                    return@launch
                }
                // A null entry leads to the debug log after the apply block.
                val webView: WebView? = mVector.lastElement()
                webView?.apply {
                    // If this coroutine is not on the main looper, the script is only logged and
                    // never run.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        try {
                            // evaluateJavascript is only available above API 18
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                try {
                                    evaluateJavascript(js, null)
                                } catch (e: Exception) {
                                    KLog.error(LiteWebDef.TAG_REQ, e) { "LiteWebController evaluateJavascript exception" }
                                    loadUrl(js)
                                }
                            } else {
                                loadUrl(js)
                            }
                        } catch (e: Exception) {
                            KLog.error(LiteWebDef.TAG_REQ, e) { "LiteWebController loadJavaScript exception" }
                        }
                    } else {
                        KLog.debug(LiteWebDef.TAG_REQ) { "LiteWebController getMainLooper fail loadJavaScript js = $js" }
                    }
                } ?: KLog.debug(LiteWebDef.TAG_REQ) { "LiteWebController getMainLooper webview null loadJavaScript js = $js" }
            }
        }
    }

    companion object {
        const val TAG = "LiteWebController"
        /**
         * Static and mutable: every controller instance reads and writes this same list.
         */
        var mVector: Vector<WebView?> = Vector<WebView?>()
    }
}
