/*
 * Hosts a LiteWebComponent in a plain Activity. start() puts the URL in the intent. onCreate turns
 * the intent into WebEnvSettings inside a fresh Bundle and drives the component through onCreate,
 * onCreateView, initView, onViewCreated and onShow, in that order. Subclasses can replace the
 * component or createWebEnvSetting. The window-control callbacks do nothing here.
 */
package com.yy.webservice.init

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import com.yy.appbase.web.WebEnvSettings
import com.yy.webservice.window.common.ILiteWebComponentCallBack
import com.yy.webservice.window.common.LiteWebComponent

open class LiteWebActivity : Activity(),
    ILiteWebComponentCallBack {

    companion object {

        private const val TAG = "LiteWebActivity"

        const val INTENT_KEY_URL = "url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, LiteWebActivity::class.java)
            intent.putExtra(INTENT_KEY_URL, url)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the component is built on first use in onCreate, when the Activity already exists.
     */
    open val mWebViewComponent: LiteWebComponent by lazy {
        LiteWebComponent(
            null,
            this,
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = Bundle()
        // The settings travel as a Parcelable in a new Bundle, not in the saved instance state.
        bundle.putParcelable("KEY_WEB_ENV_SETTING", createWebEnvSetting())
        mWebViewComponent.onCreate(bundle)

        val contentView = mWebViewComponent.onCreateView()
        // If no view is returned, the Activity has no content view, but the remaining lifecycle
        // steps still run.
        if (contentView != null) {
            setContentView(contentView)
        }
        mWebViewComponent.initView(false)
        mWebViewComponent.mWebView?.isHorizontalScrollBarEnabled = false
        mWebViewComponent.mWebView?.isVerticalScrollBarEnabled = false
        mWebViewComponent.onViewCreated()
        mWebViewComponent.onShow()
    }

    open fun createWebEnvSetting(): WebEnvSettings? {
        val settings = WebEnvSettings.obtain()
        // A missing extra leaves url null.
        settings.url = intent.getStringExtra(INTENT_KEY_URL)
        settings.disablePullRefresh = true
        settings.isNeedTitle = true
        return settings
    }

    override fun closeMySelf() {
    }

    override fun setPopAnimation(animation: Animation) {
    }

    override fun setIsNoAnimation(isNoAnimation: Boolean) {
    }

    override fun setPushAnimation(animation: Animation) {
    }

    override fun showStatusBar(show: Boolean) {
    }


}
