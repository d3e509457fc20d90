/*
 * Web window that shows the privacy policy or the user registration agreement, chosen by the
 * BUNDLE_POLICY_TYPE argument. onCreate reads the arguments and stores a WebEnvSettings with a
 * remote or bundled asset URL under "KEY_WEB_ENV_SETTING". It then registers this window as the
 * web component's hook and passes the same bundle to the base onCreate. The hook callbacks share
 * loadError: an error sets it, and the next page finish clears it, loads the bundled page for the
 * same type and hides the web view until that page finishes. initView turns off web view caching.
 */
package com.yy.yylite.module.policy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.webservice.js.ui.JsUIController
import com.yy.webservice.window.common.LiteWebBaseWindow
import com.yy.webservice.window.common.LiteWebPresenter
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = LiteWebPresenter::class)
class PolicyPageWindow : LiteWebBaseWindow(), JsUIController.HookInjectBack {
    private val TAG = "PolicyPageWindow"
    /**
     * Set by onReceivedError and cleared by the next onPageFinishedAfter, which starts the
     * fallback load.
     */
    private var loadError = false
    /**
     * Both URL lookups read this, so it must be parsed before either is called.
     */
    private var mPolicyType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        var bundle = arguments
        KLog.i(TAG) { "---onCreate--" }
        // Must run before super.onCreate so that the base receives the web settings already placed
        // in the bundle.
        parseAndBuildBundle(bundle)
        liteWebComponent.setHookInjectBack(this)

        super.onCreate(bundle)
    }

    override fun initView() {
        super.initView()
        iniWebCache(liteWebComponent.mWebView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun iniWebCache(mWebview :WebView?) {
        //设置webView缓存
        val webSettings = mWebview?.settings
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    private fun parseAndBuildBundle(bundle:Bundle?) {
        // With null arguments nothing is parsed, the type stays empty and no web settings are put
        // in the bundle.
        bundle?.let {
            mPolicyType = it.getString(BUNDLE_POLICY_TYPE, "")
            val webSetting = WebEnvSettings.obtain()
            webSetting.url = if (NetworkUtils.isNetworkAvailable(context)) getPolicyPageUri() else getLocalPolicyPageUri()
            bundle.putParcelable("KEY_WEB_ENV_SETTING", webSetting);
            KLog.i(TAG) { "parseAndBuildBundle: mPolicyType=${mPolicyType}, loadUrl=${webSetting.url}" }
        }
    }

    private fun getPolicyPageUri(): String {
        val uri = when (mPolicyType) {
            "PRIVACY_POLICY"-> UriProvider.PRIVACY_POLICY_URL
            "USER_REGISTRATION"-> UriProvider.USER_REGISTRATION_URL
            else -> ""
        }
        KLog.i(TAG) { "getPolicyPageUri: mPolicyType=${mPolicyType} , uri=${uri}" }
        return uri
    }

    private fun getLocalPolicyPageUri(): String {
        val uri =  when (mPolicyType) {
            "PRIVACY_POLICY"-> "file:///android_asset/privacyProtocol.html"
            "USER_REGISTRATION"->"file:///android_asset/protocol.html"
            else -> ""
        }
        KLog.i(TAG) { "getLocalPolicyPageUri: mPolicyType=${mPolicyType} , uri=${uri}" }
        return uri
    }

    private fun setWebViewVisibility(isShow: Boolean) {
        liteWebComponent.mWebView?.let {
            if (isShow) {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            } else {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun onReceivedError(): Boolean {
        KLog.i(TAG) { "onReceivedError loadError=$loadError" }
        loadError = true
        return true
    }

    override fun showNetErrorBefore(): Boolean {
        KLog.i(TAG) { "showNetError loadError=$loadError" }
        return true
    }

    override fun onReceivedTitleBefore(view: WebView?, title: String?): Boolean {
        KLog.i(TAG) { "onReceivedTitleBefore: loadError=$loadError, title=$title " }
        // True only between an error and the next page finish.
        return loadError
    }

    override fun onPageFinishedAfter(isRecError: Boolean) {
        KLog.i(TAG) { "onPageFinishedAfter loadError=$loadError" }
        if (loadError) {
            loadError = false
            // The asset page matches the current type. Its own finish sees loadError false and
            // makes the view visible again.
            liteWebComponent.loadNewUrl(getLocalPolicyPageUri())
            setWebViewVisibility(false)
        } else {
            setWebViewVisibility(true)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
