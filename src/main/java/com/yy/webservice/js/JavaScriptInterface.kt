/*
 * Bridges a WebView page and native code. The page calls invoke with a module, method name,
 * parameter string and callback name, and the call goes first to the extra handlers. If they
 * return null, it goes to a JsApiHandler that is built on first use. Handlers send later results
 * back through mJsCallBack, which escapes the string, formats a JavaScript call and runs it
 * against the current WebView on the UI coroutine dispatcher. destroy clears the handler, UI
 * callback and WebView references, after which late results only produce a log entry.
 */
package com.yy.webservice.js

import android.os.Build
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.DontProguardClass
import com.yy.base.utils.StringUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.web.base.ResultData
import com.yy.webservice.js.handler.ExtraJsApiHandlers
import com.yy.webservice.js.handler.IJsCallBack
import com.yy.webservice.js.handler.JsApiHandler
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.js.ui.IJsUICallBack

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

const val TAG = "JavaScriptInterface"

@DontProguardClass
class JavaScriptInterface internal constructor(
        /** Activity引用  */
        private val mEnv: BaseEnv?,
        /** WebView引用  */
        internal var mWebView: WebView?) {
    /** API对象回调  */
    private var mJSApi: JsApiHandler? = null
    /** UI设计回调  */
    private var mUICallBack: IJsUICallBack? = null
    /**
     * Set on the first invoke so that hadLoadJs reaches the UI callback at most once for this
     * instance, and it is never reset.
     */
    private var mhadLoadJs = false
    /** 互业务H5的接口回调  */
    private val mJsCallBack = object : IJsCallBack {
        override fun callback(resultName: String, result: String) {
            val direct: Boolean
            var resultName = resultName
            // A name that starts with DIRECT_LOADING has its first match removed, read as a
            // regular expression, and its result is run through loadUrl instead of
            // evaluateJavascript.
            if (resultName.startsWith(LiteWebDef.DIRECT_LOADING)) {
                resultName = resultName.replaceFirst(LiteWebDef.DIRECT_LOADING.toRegex(), "")
                direct = true
            } else {
                direct = false
            }
            // The result goes to the page as a single-quoted JavaScript string literal, so it's
            // becomes 'it\'s' and cannot close the literal early.
            val result1 = "'${escapeJsString(result)}'"
            val js = String.format(LiteWebDef.INVOKE_WEB_METHOD_TWO, resultName, result1)
            loadJavaScript(js, direct)
        }
    }

    /**
     * Built with mJsCallBack so results from the extra handlers return to the page by the same
     * formatting and loading path.
     */
    private val mExtraJSApi = ExtraJsApiHandlers(mJsCallBack)

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }


    fun setUICallBack(uiCallBack: IJsUICallBack?) {
        mUICallBack = uiCallBack
    }

    /**
     * 释放资源
     */
    fun destroy() {
        KLog.i(TAG) { "destroy:" }
        mExtraJSApi.destroy()
        mJSApi = null
        mUICallBack = null
        mWebView = null
        // Sent only after every reference is cleared, so listeners see this object already
        // released.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.UPDATE_JS_CALLBACK))
    }

    /**
     * 供H5调用的生成
     * @param module    模块名称
     * @param name     方法名称
     * @param parameters   参数
     * @param callback    回调
     */
    @JavascriptInterface
    fun invoke(module: String, name: String, parameters: String, callback: String): String {
        KLog.i(LiteWebDef.TAG_RSP) { "JavaScriptInterface invoke :: module = $module name = $name params = $parameters callback = $callback" }
        // The flag is checked before any dispatch, so even a call that later throws still counts
        // as the first load.
        if (!mhadLoadJs) {
            mUICallBack?.hadLoadJs()
            mhadLoadJs = true
        }
        try {
            if (mJSApi == null) {
                mJSApi = JsApiHandler()
            }
            var result = mExtraJSApi.invoke(module, name, parameters, callback)
            // A null result means the extra handlers did not take the call. JsApiHandler.create
            // then supplies the handler for the module, with mJsCallBack for later results.
            if (result == null) {
                result = mJSApi!!.create(mEnv, mUICallBack, module, mJsCallBack).invoke(name, parameters, callback)
            }
            KLog.i(LiteWebDef.TAG_REQ) { "JavaScriptInterface invoke :: result = $result module = $module name = $name params = $parameters callback = $callback" }
            return result
        } catch (e: Exception) {

            KLog.e(LiteWebDef.TAG_REQ, e) { "JavaScriptInterface invoke :: module = $module name = $name params = $parameters Exception" }
            // Every failure returns serialized ResultData(-1), so the page gets a JSON string and
            // no exception.
            return JsonParser.toJson(ResultData(-1))
        }

    }

    private fun loadJavaScript(js: String, direct: Boolean) {
        if (StringUtils.isEmpty(js)) {
            return
        }
        KLog.v(LiteWebDef.TAG_REQ) { "JavaScriptInterface loadJavaScript = $js" }
        if (!StringUtils.isNotEmpty(js)) return
        // WebView calls need the main thread, so the work moves to the UI dispatcher. If that
        // still is not the main looper, the script is only logged and never run.
        GlobalScope.launch(CoroutinesTask.UI) {
            mWebView?.apply {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    if (direct) {
                        loadUrl(js)
                    } else {
                        try {
                            // evaluateJavascript exists only above API 18. Below that, or if it
                            // throws, the script is passed to loadUrl.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                try {
                                    evaluateJavascript(js, null)
                                } catch (e: Exception) {
                                    KLog.e(TAG, e) { "evaluateJavascript exception" }
                                    loadUrl(js)
                                }

                            } else {
                                loadUrl(js)
                            }
                        } catch (e: Exception) {
                            KLog.e(TAG, e) { "loadJavaScript exception" }
                        }
                    }
                } else {
                    KLog.v(LiteWebDef.TAG_REQ) { "JavaScriptInterface fail getMainLooper loadJavaScript js = $js" }
                }
            } ?: KLog.v(LiteWebDef.TAG_REQ) { "JavaScriptInterface getMainLooper webview null loadJavaScript js = $js" }
        }
    }
}
