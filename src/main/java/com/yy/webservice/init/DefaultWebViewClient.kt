/*
 * Decides for each navigation in a LiteWeb WebView whether the app consumes it, hands it back to
 * WebView, or reloads it itself. It also reports page start, finish and errors to the screen
 * callback and an optional event listener. shouldOverrideUrlLoading runs a fixed chain, and each
 * early return ends it: password-recovery callback, payment schemes, blacklisted app schemes, the
 * per-load WebClientFilter, configured third-party URIs, intent URIs, and finally a posted
 * loadUrl. mCurrentWebUrl and mRecvError are shared with LiteWeb, which writes both when it loads
 * a URL. Error callbacks set mRecvError, and onPageFinished reports it.
 */
package com.yy.webservice.init

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.NavigationUtils
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.web.IWebViewEventListener
import com.yy.lite.bizapiwrapper.appbase.web.Utils
import com.yy.webservice.webwindow.webview.webviewclient.CommonWebViewClient
import com.yy.webservice.webwindow.webview.webviewclient.WebClientFilter
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.webwindow.webview.WebThirdUriUnifyConfigHelper
import com.yy.yylite.baseapi.encryptWhenRelease
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

import java.net.URISyntaxException
import java.net.URL

private const val TAG = "DefaultWebViewClient"

class DefaultWebViewClient(mCustom: WebViewClient?) : WebViewClient() {

  private val clientLoadUrl = "objc://clientLoadUrl/"
    //公用的客户端回调处理
    private var mClientCallBack: IClientCallBack? = null
    /**
     * Installed by LiteWeb.startLoadUrl for each load. While it is null, the filter step and the
     * download listener are skipped.
     */
    private var mWebClientFilter: WebClientFilter? = null
    // 由外部回调的listener
    private var mWebViewEventListener: IWebViewEventListener? = null
    // 当前正在显示的WebUrl
    var mCurrentWebUrl: String? = null

  private var ignoreSslError: Boolean = false
    /**
     * Set true by onError. LiteWeb.loadUrl resets it to false after each load call, and
     * onPageFinished reads it to decide on the error view.
     */
    var mRecvError: Boolean = false
    private var mStartDownloadRes: Boolean = false

    fun setClientCallack(callback: IClientCallBack?) {
        mClientCallBack = callback
    }

    fun setWebEventListener(listener: IWebViewEventListener?) {
        mWebViewEventListener = listener
    }

    fun setWebClientFilter(webClientFilter: WebClientFilter?) {
        mWebClientFilter = webClientFilter
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        KLog.i(LiteWebDef.TAG_LOAD) {"DefaultWebViewClient onReceivedSslError" }
        // The WebView's own context is preferred. The screen callback supplies the Activity when
        // that context is not one.
        val activity: Activity? = if (view.context is Activity) {
            view.context as Activity
        } else {
            mClientCallBack?.getActivity()
        }

        // No Activity means no dialog can be shown, so the certificate error is refused at once.
        if (activity == null) {
            handler.cancel()
            return
        }

        if (error.url != null) {
            val url = error.url
            // The host is parsed only for logging. A malformed URL is printed and the dialog still
            // appears.
            try {
                val host = URL(url).host
                KLog.i(LiteWebDef.TAG_LOAD) {"DefaultWebViewClient onReceivedSslError :: host = $host" }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only the positive button calls proceed. The negative and neutral buttons and dismissal
        // all cancel, so the page loads only on explicit consent.
        Utils.showAlertDialog(activity, "当前访问页面出现错误",
                "当前网站证书非法或包含错误，是否信任并继续访问", "是", "否",
                object : Utils.IAlertDialogCallBack {
                    override fun onPositiveButtonClicked() {
                        KLog.i(LiteWebDef.TAG_EXT) {"DefaultWebViewClient onReceivedSslError :: onPositiveButtonClicked" }
                        ignoreSslError = false
                        handler.proceed()
                    }

                    override fun onNegativeButtonClicked() {
                        ignoreSslError = false
                        KLog.i(LiteWebDef.TAG_EXT) {"DefaultWebViewClient onReceivedSslError :: onNegativeButtonClicked" }
                        handler.cancel()
                    }

                    override fun onNeutralButtonClicked() {
                        ignoreSslError = false
                        KLog.i(LiteWebDef.TAG_EXT) {"DefaultWebViewClient onReceivedSslError :: onNeutralButtonClicked" }
                        handler.cancel()
                    }

                    override fun onCancled() {
                        ignoreSslError = false
                        KLog.i(LiteWebDef.TAG_EXT) {"DefaultWebViewClient onReceivedSslError :: onCancled" }
                        handler.cancel()
                    }
                })
    }

    /**
     * Returning true means WebView does not load the URL itself. Ordinary http pages also return
     * true, because they are reloaded through safetyLoadUrl at the end.
     */
    override fun shouldOverrideUrlLoading(view: WebView, urlStr: String): Boolean {
        KLog.i(LiteWebDef.TAG_LOAD) { "DefaultWebViewClient shouldOverrideUrlLoading :: mUrl = $urlStr" }
        /**
         * 处理忘记密码账号回调
         */
        if (urlStr.contains(UriProvider.TEENAGER_MODE_FINDBACK_PWD_CALLBACK)) {
            MLog.info("DefaultWebViewClient", "mUrl = $urlStr")
            // The full URL is the notification payload, and the navigation is consumed.
            NotificationCenter.getInstance().sendNotification(
                    Notification2.obtain(
                            EventIds2.teenagerFindbackPwdCallback,
                            urlStr
                    )
            )
            return true
        }

         // 处理微信和支付宝的支付跳转
        if(initPayEnv(view.context,urlStr)){
            return true
        }
        // Only the later steps see the stripped URL. The blacklist check below still uses the raw
        // urlStr.
        var url  =  if(urlStr.startsWith(clientLoadUrl)) urlStr.substring(clientLoadUrl.length) else urlStr;

        // Blacklisted app-scheme URLs are handed back to WebView with false instead of being
        // launched or reloaded here.
        if(doinWebRedirectBlackList(urlStr)){
            return false
        }

        // Only URLs starting with "http" (which includes https) or "file" become the current URL.
        // Other schemes leave the previous value.
        if (!StringUtils.isEmpty(url) && (url.startsWith(
                "http") || url.startsWith("file"))) {
            this.mCurrentWebUrl = url
        }

        // 先走自定义逻辑
        mWebClientFilter?.run {
            // Any filter result other than TRUE or FALSE falls through to the remaining checks.
            when (shouldOverrideUrlLoading(view, url)) {
                CommonWebViewClient.LoadValue.TRUE -> return true

                CommonWebViewClient.LoadValue.FALSE -> return false

                else -> {
                }
            }
        }

        // Matching URLs are opened as an ACTION_VIEW intent. If no app handles it, the failure is
        // logged and the navigation is still consumed.
        if (WebThirdUriUnifyConfigHelper.checkInThirdUri(url)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                view.context.startActivity(intent)
            } catch (e: Exception) {
                KLog.e(LiteWebDef.TAG_LOAD,e) {"DefaultWebViewClient shouldOverrideUrlLoading Exception" }
            }
            return true
        }

        if (url.startsWith("intent://platformapi/startapp?")) {

            try {
                var urlIntent: Intent? = null
                try {
                    urlIntent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME)
                    // Adding BROWSABLE and clearing the component and selector make the parsed
                    // intent resolve only through browsable intent filters, not an explicitly
                    // named target.
                    urlIntent!!.addCategory("android.intent.category.BROWSABLE")
                    urlIntent.component = null
                    if (Build.VERSION.SDK_INT >= 15) {
                        urlIntent.selector = null
                    }
                } catch (e: URISyntaxException) {
                    KLog.e(LiteWebDef.TAG_LOAD, e) {"DefaultWebViewClient shouldOverrideUrlLoading startapp URISyntaxException" }
                }
                // Parse and launch failures are both logged, and the URL is consumed either way.
                view.context.startActivity(urlIntent)
            } catch (e: Exception) {
                KLog.e(LiteWebDef.TAG_LOAD, e) {"DefaultWebViewClient shouldOverrideUrlLoading startapp Exception" }
            }

            return true
        }

        if (!MimeTypeMap.getFileExtensionFromUrl(url).equals("mp4",
                        ignoreCase = true)) {
            safetyLoadUrl(view, url)
        } else {
            KLog.i(LiteWebDef.TAG_LOAD) {"DefaultWebViewClient shouldOverrideUrlLoading :: mp4 mUrl = $url"}
        }
        return true
    }

    /**
     * 设置对应的wechat和支付宝的支付路径
     * @param context
     * @param url
     * @return  返回bool值只是判断是否拦截
     */
    private fun initPayEnv(context: Context?, url: String?):Boolean {

        // A null context or empty URL never intercepts, and the chain continues.
        if (context == null || TextUtils.isEmpty(url)) {
            return false
        }

        // 微信支付
        if (url?.startsWith("weixin://wap/pay?") == true) {
            // The WeChat pay URL is consumed even when no app can open it; the failure is only
            // logged.
            try {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(url)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                KLog.e("DefaultWebViewClient") { "initPayEnv weixin error=${e.message}"}
            }
            return true
        }

        // 支付宝支付
        if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true) {
            // Matches any URL starting with "alipay", including "alipays:". A launch failure shows
            // a toast asking the user to install the app, and the URL is consumed.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            } catch (e: Exception) {
                KLog.e("DefaultWebViewClient") { "initPayEnv alipay error=${e.message}"}
                ToastUtils.showToast(context, "未检测到支付宝客户端，请安装后重试", Toast.LENGTH_LONG)
            }
            return true
        }

        return false
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        KLog.i(LiteWebDef.TAG_LOAD) { "DefaultWebViewClient onPageStarted :: mUrl = $url" }
        super.onPageStarted(view, url, favicon)
        // The current URL is recorded before the callback and then the listener are notified, so
        // both already see it through LiteWeb.webCurrentUrl.
        url?.run {
            val pageHttpRequest = startsWith("http")
            if (startsWith("file") || pageHttpRequest) {
                this@DefaultWebViewClient.mCurrentWebUrl = this
            }
        }
        mClientCallBack?.onPageStarted(view, url, favicon)
        mWebViewEventListener?.onPageStarted(view, url, favicon)
    }

    /**
     * Marks the load as failed and shows the error view immediately. onPageFinished shows it again
     * while the flag is still set.
     */
    private fun onError(view: WebView?) {
        KLog.i(LiteWebDef.TAG_LOAD) {"onError" }
        mRecvError = true
        mClientCallBack?.showNetError()
        mClientCallBack?.onReceivedError()
        mWebViewEventListener?.onReceivedError(view)
    }

    @TargetApi(21)
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?,
                                     errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)

        if(Build.VERSION.SDK_INT>=21) {
            KLog.i(LiteWebDef.TAG_LOAD) {
                "DefaultWebViewClient onReceivedHttpError :: errorCode = " + errorResponse?.statusCode +
                ", description = " + errorResponse?.reasonPhrase +
                ", failingUrl = " + request?.url
            }
        }
        if(Build.VERSION.SDK_INT>=21) {
            request?.run {
                url?.run {
                    if (toString().endsWith(".css", true) || toString().endsWith(".js", true)) {
                        onError(view)
                    }
                }
            }
        }
    }
    override fun onPageFinished(view: WebView, url: String) {
        KLog.i(LiteWebDef.TAG_LOAD) { "DefaultWebViewClient onPageFinished :: mUrl = $url, recvError: $mRecvError" }
        super.onPageFinished(view, url)
        if (!StringUtils.isEmpty(url)) {
            val pageHttpRequest = url.startsWith("http")
            if (url.startsWith("file") || pageHttpRequest) {
                this.mCurrentWebUrl = url
            }
        }

        val webSettings = view.settings
        // Undoes the image block that LiteWeb.loadUrl sets before http and file loads, so images
        // load only after the page has finished.
        webSettings.blockNetworkImage = false

        // 检查是否需要下载
        if (mWebClientFilter?.canDownload() == true) {
            setWebViewDownLoadListener(view)
        }

        // The callback gets the error flag first. The error view is then shown again when the flag
        // is set.
        mClientCallBack?.onPageFinished(mRecvError)
        if (mRecvError) {
            mClientCallBack?.showNetError()
        }
        mWebViewEventListener?.onPageFinished(view, url)
        if (mStartDownloadRes) {
            mStartDownloadRes = false
        }


        // 把cookie打印日志
        val cookieManager = CookieManager.getInstance()
        // Cookie values pass through encryptWhenRelease before they are logged.
        KLog.i(LiteWebDef.TAG_EXT) {
            "DefaultWebViewClient Cookies ::" + encryptWhenRelease(
                    "plugin.3g.livevendor.example = " + cookieManager.getCookie("plugin.3g.livevendor.example") + " " +
                            ", 3g.livevendor.example = " + cookieManager.getCookie("3g.livevendor.example") +
                            " , oauth.10155.com = " + cookieManager.getCookie("oauth.10155.com"))
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
        KLog.i(LiteWebDef.TAG_LOAD) {"DefaultWebViewClient onLoadResource :: mUrl = $url" }
        super.onLoadResource(view, url)
    }

    @TargetApi(23)
    override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                                 failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        KLog.i(LiteWebDef.TAG_LOAD) { "DefaultWebViewClient onReceivedError :: errorCode = $errorCode " +
                        ", description = $description " +
                        ", failingUrl = $failingUrl"
        }
        // Every error reported through this overload marks the page as failed.
        onError(view)
    }

    private fun safetyLoadUrl(view: WebView?, url: String?) {
        if (view != null && url != null) {
            // Posting with zero delay moves the load to a later main-thread turn, outside the
            // shouldOverrideUrlLoading call. Load exceptions are logged, not thrown.
            YYTaskExecutor.postToMainThread(object : Runnable {
                override fun run() {
                    try {
                        view.loadUrl(url)
                    } catch (e: Exception) {
                        MLog.error(this, e)
                    }

                }
            }, 0)
        }
    }

    /**
     *判断是否是黑名单继续走NA渠道
     * @param hostUrl
     * @return
     */
    fun doinWebRedirectBlackList(hostUrl:String?):Boolean{
        if(hostUrl==null||hostUrl.isEmpty())
            return false
        val objects = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        if(objects is BasicConfigData){
            var blacklsit = objects.getWebBlackList();
            if(blacklsit!=null){
                if(blacklsit.size<=0){
                    return false
                }
                for(blackurl in blacklsit){
                    if(hostUrl.contains("$blackurl://")){
                        return true;
                    }
                }
            }else if(hostUrl.contains("tbopen://")||hostUrl.contains("vmall://")
                    ||hostUrl.contains("openapp.jdmobile://")){//没有读到配置就使用默认值
                return true;
            }
        }

        return false
    }


    /**
     * 支持android以上系统中删除指定的function
     *
     * @param view
     * @param objName
     */
    @TargetApi(11)
    fun removeJavascriptInterface(view: WebView, objName: String) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            view.removeJavascriptInterface(objName)
        }
    }

    /**
     * webview是否需要下载
     * @param view
     */
    fun setWebViewDownLoadListener(view: WebView?) {
        // 检查是否支持下载
        val activity = if (view != null && view.context is Activity) {
            // The Activity may be null when neither source yields one; it is passed on as is.
            view.context as Activity
        } else {
            mClientCallBack?.getActivity()
        }
        view?.setDownloadListener(WebViewDownLoadListener(activity))
    }

    /**
     * webview的下载监听
     */
    private inner class WebViewDownLoadListener : DownloadListener {

        private val activity: Activity?

        constructor(activity: Activity?) {
            this.activity = activity
        }

        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long) {
            // Each download is reduced to its URL and opened through NavigationUtils. User agent,
            // MIME type and size are not used.
            NavigationUtils.openUrl(activity, url)
        }

    }
}
