/*
 * Places a LiteWebComponent directly inside a FrameLayout so a URL can be shown without a full
 * window. On the first attach it creates a LiteWebPresenter and the component from one bundle that
 * carries a WebEnvSettings with this URL and no title bar. It then adds the component's view and
 * runs initView, onViewCreated and onShow. Every attach, including the first, resumes the
 * presenter and the component. The component's window callbacks do nothing and detaching releases
 * nothing, so the owner must call onDestroy.
 */
package com.yy.webservice.webwindow.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.webservice.window.common.ILiteWebComponentCallBack
import com.yy.webservice.window.common.LiteWebComponent
import com.yy.webservice.window.common.LiteWebContract
import com.yy.webservice.window.common.LiteWebPresenter

private const val TAG = "LiteWebLayout"

/**
 * 用于裸窗口去实现 webView 的 Component
 */
class LiteWebLayout(private val mUrl: String, context: Context, private val mEnv: BaseEnv) : FrameLayout(context), LiteWebContract.IView {
    private var mPresenter: LiteWebPresenter? = null
    /**
     * Created lazily on first use: the first attach, or an earlier onActivityResult or onDestroy
     * call.
     */
    private val mWebViewComponent: LiteWebComponent by lazy {
        LiteWebComponent(mEnv, context, object : ILiteWebComponentCallBack {
            override fun setIsNoAnimation(isNoAnimation: Boolean) {}

            override fun setPushAnimation(animation: Animation) {}

            override fun setPopAnimation(animation: Animation) {}

            override fun closeMySelf() {}

            override fun showStatusBar(isShow: Boolean) {}

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mWebViewComponent.onActivityResult(requestCode, resultCode, data)
    }

    override fun closeSelf() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        KLog.i(TAG) { "LiteWebView onAttachedToWindow url = $mUrl" }
        // mPresenter doubles as a first-attach flag, so a later re-attach only resumes instead of
        // rebuilding the view.
        if (null == mPresenter) {
            mPresenter = LiteWebPresenter(mEnv)

            val envSetting: WebEnvSettings = WebEnvSettings.obtain()
            envSetting.url = mUrl
            envSetting.isNeedTitle = false
            val bundle = Bundle()
            bundle.putParcelable("KEY_WEB_ENV_SETTING", envSetting)

            mPresenter?.onCreate(bundle)
            mPresenter?.attachView(this)

            mWebViewComponent.onCreate(bundle)
            // Clears earlier children so only the component's view remains.
            removeAllViews()
            var view: View? = mWebViewComponent.onCreateView()
            view?.let {
                addView(view)
            }
            // initView runs before onViewCreated and onShow.
            mWebViewComponent.initView(false)
            mWebViewComponent.onViewCreated()
            mWebViewComponent.onShow()
        }
        mPresenter?.onResume()
        mWebViewComponent.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.i(TAG) { "LiteWebView onDetachedFromWindow" }
    }

    fun onDestroy() {
        KLog.i(TAG) { "LiteWebView onDestroy" }
        mWebViewComponent.onDestroy()
    }
}
