/*
 * Configures an Android WebView for the app's pages. It turns on JavaScript, binds a
 * JavaScriptInterface under a fixed bridge name, extends the user agent, and sets zoom, viewport,
 * mixed-content and cache options. init creates the bridge object, so destroy releases something
 * only after init has run on a WebView with settings. The companion builds the user-agent suffix
 * from OS release, app version, device model, environment setting, network type and login state,
 * all read at call time.
 */
package com.yy.webservice.init

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import com.yy.appbase.web.WebEnvSettings
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.VersionUtil
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.webservice.js.JavaScriptInterface
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.js.ui.IJsUICallBack

class DefaultSetting(private val mWebEnvSettings: WebEnvSettings?) {
    private var mJavaScriptInterface: JavaScriptInterface? = null
    private var mWebSettings: WebSettings? = null

    /**
     * Releases only the JavaScript bridge; the WebView and its settings are left to the caller.
     */
    fun destroy() {
        KLog.i(TAG) {
            "destroy:"
        }
        mJavaScriptInterface?.destroy()
    }

    @SuppressLint("JavascriptInterface")
    fun init(mEnv: BaseEnv?, mWebView: WebView?, mUICallBack: IJsUICallBack?): WebView? {
        KLog.i(TAG) { "init: mEnv=$mEnv, mWebView=$mWebView, mUICallBack=$mUICallBack" }
        // A null WebView gives null settings, which skips the whole block below; init then returns
        // null.
        mWebSettings = mWebView?.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The call exists from KitKat (API 19), hence the version check.
            WebView.setWebContentsDebuggingEnabled(RuntimeContext.sIsDebuggable) //H5调试台可以连接
        }
        mWebSettings?.let { setting ->
            setting.javaScriptEnabled = true // 设置运行HTML中运行JavaScript脚本
            mJavaScriptInterface = JavaScriptInterface(mEnv, mWebView).apply {
                setUICallBack(mUICallBack)
            }
            // Page scripts reach this object through the global name AndroidJSInterfaceV2.
            mWebView?.addJavascriptInterface(mJavaScriptInterface, ANDROID_JSINTERFACEV2)
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH)
            // Appends to the agent string the WebView already carries.
            setting.userAgentString += getYyDefaultUaInner()

            mWebEnvSettings?.let {
                KLog.i(TAG) {
                    "isSupportZoom: " + it.isSupportZoom
                }
                // Zoom is set only when WebEnvSettings was supplied. With null, the WebView keeps
                // its own zoom defaults.
                if (it.isSupportZoom) {
                    setting.setSupportZoom(true)
                    setting.builtInZoomControls = true // 设置支持缩放
                    setting.displayZoomControls = false // 是否隐藏原生的缩放控件
                } else {
                    setting.builtInZoomControls = false
                }
            }
            setting.textZoom = 100
            // 自适应手机
            setting.useWideViewPort = true
            setting.blockNetworkImage = false
            // Mixed-content modes exist only from Lollipop (API 21).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 允许加载兼容模式下的混合内容
                setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            setting.cacheMode = WebSettings.LOAD_DEFAULT // 缓存模式
            setting.domStorageEnabled = true // 开启DOM storage API 功能
            setting.setAppCacheEnabled(true) // 设置appCache可用
        }
        KLog.v(LiteWebDef.TAG_EXT) {
            "$TAG init setting"
        }
        return mWebView
    }

    companion object {
        val TAG = "DefaultSetting"

        val ANDROID_JSINTERFACEV2 = "AndroidJSInterfaceV2"

        /**
         * 默认 UA 后缀: 平台、版本、机型及环境信息
         */
        fun getYyDefaultUaInner(): String {
            val ua: String = (sharedVersionString()
                    + addOnePieceUserAgent())

            val v = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
            // There is no space between "Android" and the release, so release 10 gives
            // "Platform/Android10".
            return "Platform/Android" + Build.VERSION.RELEASE + " APP/yym112and" + v.versionNameWithoutSnapshot + " Model/" + Build.MODEL + " Browser/Default " + ua
        }

        private fun sharedVersionString(): String {
            return " YY(ClientVersion:6.5.0,ClientVerCode:6.5.0，ClientEdition:" + "yym112and" + ")"
        }

        fun addOnePieceUserAgent(): String {
            var ua = ""
            val uri = EnvUriSetting.getUriSetting()
            // Only the Test and Dev settings count as Preview; every other value is reported as
            // Online.
            val env: String = if (uri == EnvUriSetting.Test || uri == EnvUriSetting.Dev) "Preview" else "Online"
            ua += " Environment/$env"
            val netType = NetworkUtils.getNetworkName(RuntimeContext.sApplicationContext)
            ua += " NetType/$netType"

            // UserMode: Registered 或 Guest
            ua += " UserMode/" + if (LoginUtil.isLogined()) "Registered" else "Guest"

            // Each piece starts with a space. For example, a logged-in user on a Dev setting
            // yields " Environment/Preview NetType/<name> UserMode/Registered".
            return ua
        }
    }
}
