/*
 * Hosts a LiteWebComponent inside a FrameLayout and drives it with a LiteWebPresenter. The first
 * attach to a window builds the settings bundle. That bundle feeds both the presenter and the
 * component, and then the component's view is inflated and shown. Every attach, including the
 * first, resumes both. onDestroy or destroy tears them down and clears the presenter, so a later
 * attach builds them again. Callbacks the component sends back for closing, status bar and
 * animations are ignored.
 */
package com.yy.webservice.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.yy.appbase.web.ILiteWebView
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.webservice.window.common.ILiteWebComponentCallBack
import com.yy.webservice.window.common.LiteWebComponent
import com.yy.webservice.window.common.LiteWebContract
import com.yy.webservice.window.common.LiteWebPresenter
import com.yy.yylite.module.homepage.BaseEnvModel

class SimpleLiteWebView(context: Context, private var mUrl: String = "") : FrameLayout(context), ILiteWebView, LiteWebContract.IView {

    private val TAG = "SimpleLiteWebView"

    private var mPresenter: LiteWebPresenter? = null
    private val mEnv: BaseEnv = BaseEnvModel.getBaseEnv()
    /**
     * The component is created on first access and is kept for the life of this view, even after
     * onDestroy. Its callbacks are empty, so those window-level requests have no effect.
     */
    private val mWebViewComponent : LiteWebComponent  by lazy { LiteWebComponent(mEnv, context, object : ILiteWebComponentCallBack {
        override fun closeMySelf() {
        }

        override fun showStatusBar(show: Boolean) {
        }

        override fun setIsNoAnimation(isNoAnimation: Boolean) {
        }

        override fun setPopAnimation(animation: Animation) {
        }

        override fun setPushAnimation(animation: Animation) {
        }

    }) }


    override fun getView(): View { return this }

    override fun closeSelf() { }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.i(TAG) { "LiteWebView onAttachedToWindow url = $mUrl" }
        // A null presenter means this is the first attach or an attach after onDestroy. In the
        // second case, the same component instance gets onCreate again.
        if (mPresenter == null) {
            mPresenter = LiteWebPresenter(mEnv)
            val settings = WebEnvSettings.obtain()
            settings.url = mUrl
            settings.isNeedTitle = false
            settings.webViewtransparent = true
            settings.disablePullRefresh = true
            val bundle = Bundle()
            // The presenter and the component read the settings from this same bundle under this
            // key.
            bundle.putParcelable("KEY_WEB_ENV_SETTING", settings)
            mPresenter?.onCreate(bundle)
            mPresenter?.attachView(this)
            mWebViewComponent.onCreate(bundle)
            // Clears any earlier child so a rebuild does not stack two web views.
            removeAllViews()
            val view = mWebViewComponent.onCreateView()
            if (view!=null){
                addView(view)
            }
            mWebViewComponent.initView(false)
            mWebViewComponent.onViewCreated()
            mWebViewComponent.onShow()
        }
        // Runs on every attach, not only when the presenter is built.
        mPresenter?.onResume()
        mWebViewComponent.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mWebViewComponent.onActivityResult(requestCode,resultCode,data)
    }

    /**
     * Detaching only logs, so the presenter and component are neither paused nor destroyed here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.i(TAG) { "LiteWebView onDetachedFromWindow" }
    }

    fun onDestroy() {
        KLog.i(TAG) { "LiteWebView onDestroy" }
        mPresenter?.onDestroy()
        // Setting the presenter to null makes the next onAttachedToWindow build a new one.
        mPresenter = null
        mWebViewComponent.onDestroy()
    }

    override fun destroy() {
        onDestroy()
    }

    override fun loadUrl(url: String) {
        // Keeping the URL means that if the first attach comes later, its settings use this URL.
        mUrl = url
        mWebViewComponent.loadNewUrl(url)
    }

    override fun onTransmitServerExtendToH5(extendInfo: String) {
        mWebViewComponent.onTransmitServerExtendToH5(extendInfo)
    }

}
