package com.yy.yylite.module.policy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.yy.base.logger.KLog
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.webservice.init.LiteWebActivity
import com.yy.webservice.js.ui.JsUIController

class PolicyPageActivity : LiteWebActivity() {

    companion object {
        private const val TAG = "PolicyPageActivity"
        fun start(context: Context) {
            val intent = Intent(context, PolicyPageActivity::class.java)
            // Connectivity is checked only once, at launch; a page that later fails to load is
            // replaced by the bundled copy through the hook below.
            if (NetworkUtils.isNetworkAvailable(context)) {
                intent.putExtra("url", UriProvider.PRIVACY_POLICY_URL)
            } else {
                intent.putExtra("url", "file:///android_asset/privacyProtocol.html")
            }
            context.startActivity(intent)
        }
    }

    private val localPolicyPageUri: String
        get() = "file:///android_asset/privacyProtocol.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The hook is set before super.onCreate, so it is in place before the base activity's own
        // creation runs.
        mWebViewComponent.setHookInjectBack(object : JsUIController.HookInjectBack {

            // Set by onReceivedError and cleared in onPageFinishedAfter; true while the current
            // load has failed.
            private var loadError = false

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
                return loadError
            }

            override fun onPageFinishedAfter(isRecError: Boolean) {
                KLog.i(TAG) { "onPageFinishedAfter loadError=$loadError" }
                if (loadError) {
                    // Cleared before loading the local copy, so when that page finishes the next
                    // onPageFinishedAfter makes the WebView visible again.
                    loadError = false
                    mWebViewComponent.loadNewUrl(localPolicyPageUri)
                    // The WebView stays hidden until the local page has finished loading.
                    setWebViewVisibility(false)
                } else {
                    setWebViewVisibility(true)
                }
            }
        })
        //设置webView缓存
        val webSettings = mWebViewComponent.mWebView?.settings
        // Always fetch the policy page fresh instead of showing a cached copy.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        super.onCreate(savedInstanceState)
    }

    private fun setWebViewVisibility(isShow: Boolean) {
        mWebViewComponent.mWebView?.let {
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

    override fun closeMySelf() {
        super.closeMySelf()
        // Closing the page also ends the activity.
        finish()
    }
}
