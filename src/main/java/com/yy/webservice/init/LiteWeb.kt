/*
 * Assembles a WebView session. The Builder gathers the WebView, screen callbacks, custom clients
 * and settings. create() wraps them in DefaultWebChromeClient, DefaultWebViewClient,
 * DefaultSetting and a WebDispatcher whose scripts come back through loadJavaScript. create() must
 * run before the load, listener and dispatcher methods, which otherwise do nothing because their
 * fields are still null. The view client's mCurrentWebUrl is the shared record of the page:
 * loadUrl writes it and webCurrentUrl reads it. destroy() detaches the callbacks, blanks and
 * destroys the WebView and unregisters the dispatcher, so later calls have no effect.
 */
package com.yy.webservice.init

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.StringUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.web.IWebViewEventListener
import com.yy.webservice.webwindow.webview.webviewclient.WebClientFilter
import com.yy.webservice.js.dispatcher.IJsDispatcher
import com.yy.webservice.js.dispatcher.WebDispatcher
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.js.helper.LiteWebHelper
import com.yy.webservice.js.ui.IJsUICallBack
import com.yy.webservice.window.helper.MetricWebHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "LiteWeb"

/**
 * Only Builder.build can construct an instance.
 */
class LiteWeb private constructor(builder: LiteWeb.Builder) {
    private val mWebEnvSettings: WebEnvSettings?
    var mWebView: WebView? = null
    private var mCustomWebChromeClient: WebChromeClient? = null
    private var mCustomWebViewClient: WebViewClient? = null
    private var mEnv: BaseEnv? = null
    private var mUrl: String? = null

    private var mWebChromeClient: DefaultWebChromeClient? = null
    private var mWebLiftController: LiteWebLiftController? = null
    private var mDispatcher: WebDispatcher? = null
    private var mSetting: DefaultSetting? = null
    var mJsUICallBack: IJsUICallBack? = null
    private var mWebViewClient: DefaultWebViewClient? = null
    var mClientCallBack: IClientCallBack? = null
    private var mWebClientFilter: WebClientFilter? = null


    /**
     * Copies the Builder's values only. Clients, settings and the dispatcher are not built until
     * create().
     */
    init {
        this.mWebEnvSettings = builder.mWebEnvSettings
        this.mWebView = builder.mWebView
        this.mCustomWebChromeClient = builder.mCustomWebChromeClient
        this.mCustomWebViewClient = builder.mCustomWebViewClient
        this.mUrl = builder.mUrl
        this.mEnv = builder.mEnv
        this.mJsUICallBack = builder.mJsUICallBack
        this.mClientCallBack = builder.mClientCallBack
    }


    /**
     * Every setter is optional and returns the same Builder for chaining. build() performs no
     * checks, so a missing WebView shows up only as no-ops later.
     */
    class Builder {
        internal var mCustomWebChromeClient: WebChromeClient? = null
        internal var mCustomWebViewClient: WebViewClient? = null

        internal var mWebEnvSettings: WebEnvSettings? = null

        internal var mWebView: WebView? = null
        internal var mUrl: String? = null
        internal var mEnv: BaseEnv? = null
        internal var mJsUICallBack: IJsUICallBack? = null

        internal var mClientCallBack: IClientCallBack? = null


        fun webChromeClient(
            webChromeClient: WebChromeClient
        ): Builder {
            this.mCustomWebChromeClient = webChromeClient
            return this
        }

        fun webViewClient(webViewClient: WebViewClient): Builder {
            this.mCustomWebViewClient = webViewClient
            return this
        }

        fun url(url: String): Builder {
            this.mUrl = url
            return this
        }

        fun env(env: BaseEnv?): Builder {

            this.mEnv = env
            return this
        }

        fun webView(webView: WebView): Builder {
            this.mWebView = webView
            return this
        }

        fun jsUICallBack(jsUICallBack: IJsUICallBack): Builder {
            this.mJsUICallBack = jsUICallBack
            return this
        }


        fun clientCallBack(clientCallBack: IClientCallBack): Builder {
            this.mClientCallBack = clientCallBack
            return this
        }


        fun webEnvSettings(webEnvSettings: WebEnvSettings?): Builder {
            this.mWebEnvSettings = webEnvSettings
            return this
        }


        fun build(): LiteWeb {
            return LiteWeb(this)
        }


    }


    /**
     * Both clients receive the screen callback before initWebView attaches them, so no early event
     * is delivered without it.
     */
    fun create() {

        mWebChromeClient = DefaultWebChromeClient(mCustomWebChromeClient)
        mWebViewClient = DefaultWebViewClient(mCustomWebViewClient)

        mSetting = DefaultSetting(mWebEnvSettings)


        mWebChromeClient?.setClientCallack(mClientCallBack)
        mWebViewClient?.setClientCallack(mClientCallBack)

        //jsapi
        mDispatcher =
            WebDispatcher(object : IJsDispatcher{
                override fun invokeJS(js: String) {

                    // Scripts from the dispatcher take the same main-thread path as scripts from
                    // callers.
                    loadJavaScript(js)
                }


            })
        mDispatcher?.initRegister()




        // Without an env there is no lift controller, so the WebView is never registered with the
        // lite web service.
        mEnv?.let {
            mWebLiftController = LiteWebLiftController(it)
        }

        mWebLiftController?.onAdd(mWebView)


        initWebView()


        KLog.v(LiteWebDef.TAG_EXT) { "LiteWeb create" }


    }


    private fun initWebView() {

        mWebView?.let {
            it.webChromeClient = mWebChromeClient
            it.webViewClient = mWebViewClient
        }

        // Settings are applied after both clients are attached.
        mSetting?.init(mEnv, mWebView, mJsUICallBack)


    }


    /**
     * Set webview event listener
     *
     * @param eventListener
     */
    fun setWebViewEventListener(eventListener: IWebViewEventListener?) {
        mWebViewClient?.setWebEventListener(eventListener)
    }

    /**
     * add filter list from service
     *
     * @param jsonData jsonArray data
     */
    fun addWebViweClientFilterList(jsonData: String): Boolean {
        // Returns false until startLoadUrl has created a filter; after that, the filter's own
        // result.
        return mWebClientFilter?.let {
            mWebClientFilter?.addWebViweClientFilterList(jsonData)
        } ?: false
    }


    fun dismissWebDialog() {
        mJsUICallBack?.let {
            it.closeAllWindow()
        }
    }


    fun setUserAgentString(ua: String) {
        mWebView?.let {
            val webSettings: WebSettings? = it.getSettings()
            webSettings?.let {
                it.userAgentString = ua

            }
        }
    }

    /**
     * Empty when there is no WebView or no settings.
     */
    fun getUserAgentString(): String {
        val userAgent = mWebView?.let {
            it.getSettings()?.let {
                it.getUserAgentString()
            } ?: ""
        } ?: ""
        return userAgent
    }

    fun onResume() {
        mWebView?.let { it.onResume() }
        mDispatcher?.let { it.onResume() }
        webCurrentUrl?.let { loadUrl(it, false) }

        KLog.i(LiteWebDef.TAG_EXT) { "LiteWeb onResume" }
    }


    fun destroy() {
        KLog.i(LiteWebDef.TAG_EXT) { "LiteWeb destroy" }
        // Cleared first so events arriving during teardown do not reach the screen.
        mClientCallBack = null
        mJsUICallBack = null

        mSetting?.let { it.destroy() }

        mWebView?.let {

            mWebLiftController?.let {
                // mWebView is known to be non-null inside this let, so the forced unwrap holds.
                it.onRemove(mWebView!!)
            }
            mWebLiftController = null

            mWebChromeClient?.let {
                it.setClientCallack(null)
            }
            mWebViewClient?.let {
                it.setClientCallack(null)
            }

            it.removeJavascriptInterface(DefaultSetting.ANDROID_JSINTERFACEV2)
            // Blank content replaces the page before the history is cleared and the view is
            // destroyed.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.clearHistory()
            KLog.v(LiteWebDef.TAG_EXT) { "LiteWeb clearHistory" }

            val parent = it.parent
            // The view is detached from its parent before destroy.
            if (parent is ViewGroup) {
                parent.removeView(mWebView)
            }
            it.visibility = View.GONE
            // A failure in WebView.destroy is logged, and the reference is still cleared below.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MLog.info(
                        "LiteWeb",
                        "runnable before webview destroy isAttachedToWindow:" + it.isAttachedToWindow
                    );
                }
                it.destroy()

                MLog.info("LiteWeb", "runnable webview destroy");


            } catch (t: Throwable) {
                MLog.info("LiteWeb", "mWebView.destroy t = " + t);


            }
            mWebView = null

            // The dispatcher is unregistered only when a WebView existed at destroy time.
            mDispatcher?.let { it.unRegister() }

        }


    }


    fun startLoadUrl(url: String) {
        KLog.i(LiteWebDef.TAG_LOAD) { "LiteWeb startLoadUrl :" +url }

        // The load itself is delegated to LiteWebHelper. Unlike loadUrl, this path does not set
        // mCurrentWebUrl, block images or reset the error flag here.
        LiteWebHelper.startUrlAfterClearCache(mEnv?.getContext(), url, mWebView)

        mWebView?.let {
            // Each call creates a new filter for the URL and replaces the one the view client
            // uses.
            mWebClientFilter = WebClientFilter(url, it.settings)
            mWebViewClient?.let { it.setWebClientFilter(mWebClientFilter) }

        }

        MetricWebHelper.startWebTaskStatistics(url)
    }


    /**
     * load url only
     *
     * @param url
     */
    fun loadUrl(url: String?) {
        // A null URL is ignored entirely.
        if (url != null) {
            // Only http and file URLs update the current URL and block images until onPageFinished
            // lifts the block. Other schemes are still loaded below.
            if (url.startsWith("http") || url.startsWith("file")) {
                mWebViewClient?.let {
                    it.mCurrentWebUrl = url
                }
                mWebView?.let {
                    val settings = it.settings
                    settings?.let {
                        it.blockNetworkImage = true
                    }
                }

            }
            mWebView?.let { it.loadUrl(url) }

            mWebViewClient?.let {
                // The error flag is cleared after the load is started, so the new page begins with
                // no error recorded.
                it.mRecvError = false

            }
        }
    }


    /**
     * loadUrl
     *
     * @param url
     * @param force if loading url is same with current webview url, it will not loading unless force is true
     */
    fun loadUrl(url: String, force: Boolean) {
        if (force || url != webCurrentUrl) {
            KLog.v(LiteWebDef.TAG_LOAD) { "LiteWeb loadUrl : " + url }

            loadUrl(url)
            MetricWebHelper.startWebTaskStatistics(url)
        }

    }


    /**
     * runs javascript on the UI thread
     *
     * @param js
     */
    fun loadJavaScript(js: String?) {
        KLog.v(LiteWebDef.TAG_REQ) { "LiteWeb loadJavaScript : " +js }
        mWebView?.let { webView ->
            if (StringUtils.isNotEmpty(js)) {
                // The script is launched on the UI dispatcher. The main-looper check then skips it
                // if the coroutine is not on the main thread.
                GlobalScope.launch(CoroutinesTask.UI) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        try {
                            // evaluateJavascript is used from API 19, with loadUrl as the fallback
                            // when it throws. Older versions use loadUrl directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {

                                try {
                                    webView.evaluateJavascript(
                                        js, null
                                    )
                                } catch (e: java.lang.Exception) {
                                    KLog.e(
                                        "LiteWeb",
                                        e
                                    ) { "evaluateJavascript exception" }
                                    webView.loadUrl(js)
                                }

                            } else {
                                webView.loadUrl(js)
                            }

                        } catch (e: java.lang.Exception) {
                            KLog.e("LiteWeb", e) { "loadJavaScript exception" }
                        }
                    }

                }
            }
        }
    }


    /**
     * call back page finish
     */
    fun onPageFinished() {
        GlobalScope.launch(CoroutinesTask.UI) {
            // The dispatcher is told 100 ms after the call, on the UI dispatcher.
            delay(100)
            mDispatcher?.let {
                it.onPageFinished()
            }
        }
    }


    val webCurrentUrl: String
        get() {
        // Returns "" before create() or while no http or file URL has been recorded.
        mWebViewClient?.let {
            return it.mCurrentWebUrl ?: ""
        } ?: run {

            return ""
        }
    }

    /**
     * forward h5 interaction update
     */
    fun onH5UpdateInteractionBridge(actionSource: String) {
        mDispatcher?.let {
            it.onH5UpdateInteraction(actionSource)

        }

    }

    /**
     * pass server extend info to h5
     */
    fun onTransmitServerExtendToH5(extendInfo: String) {
        mDispatcher?.let {
            it.onTransmitServerExtendToH5(extendInfo)

        }

    }

}
