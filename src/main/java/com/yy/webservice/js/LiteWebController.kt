package com.yy.webservice.js

import android.os.Build
import android.os.Looper
import android.webkit.WebView
import com.yy.appbase.controller.BaseController
import com.yy.appbase.service.ILiteWebService
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.base.utils.StringUtils
import com.yy.framework.core.BaseEnv
import com.yy.webservice.js.helper.LiteWebDef
import java.util.Vector
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiteWebController(mEnv: BaseEnv) : BaseController(mEnv), ILiteWebService {

    override fun onInit() {

    }

    override fun add(webView: WebView?) {
        mVector.add(webView)
    }

    override fun remove(webView: WebView?) {
        mVector.remove(webView)
    }

    override fun loadJs(js: String) {
        loadJavaScript(js)
    }

    override fun loadJs(cbName: String, value: String) {
        // The value is passed to the web method as a single-quoted JS string literal.
        val useStr: String = String.format(LiteWebDef.INVOKE_WEB_METHOD_TWO, cbName, "'$value'")
        loadJavaScript(useStr)
    }

    private fun loadJavaScript(js: String) {
        // Empty scripts are dropped before logging or dispatch.
        if (StringUtils.isEmpty(js)) {
            return
        }

        KLog.debug(LiteWebDef.TAG_REQ) { "LiteWebController loadJavaScript = $js" }
        if (StringUtils.isNotEmpty(js)) {
            GlobalScope.launch(TaskDispatchers.main) {
                // Checked inside the coroutine because views can be added or removed between
                // launch and run. lastElement() throws on an empty Vector.
                if (mVector.size == 0) {
                    return@launch
                }
                // Only the most recently added WebView receives the script. Earlier ones get
                // nothing.
                val webView: WebView? = mVector.lastElement()
                webView?.apply {
                    // Off the main thread the script is dropped and only logged.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        try {
                            // evaluateJavascript is only available above API 18
                            if (Build.VERSION.SDK_INT > 18) {
                                try {
                                    evaluateJavascript(js, null)
                                } catch (e: Exception) {
                                    KLog.error(LiteWebDef.TAG_REQ, e) { "LiteWebController evaluateJavascript exception" }
                                    // If evaluateJavascript throws, the same text is retried
                                    // through loadUrl.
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
         * Held in the companion, so every controller instance shares one list of WebViews.
         */
        var mVector: Vector<WebView?> = Vector<WebView?>()
    }
}
