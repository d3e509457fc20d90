/*
 * A window that hosts the shared web view component and forwards its lifecycle and IView calls to
 * it. The component is built with an anonymous callback that maps its requests onto window
 * operations: push and pop animations, no-animation mode, the status bar top margin, and closing.
 * Subclasses choose full-screen mode and window info through the constructor, as the popup and
 * full-screen windows do.
 */
package com.yy.webservice.webwindow.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import com.yy.appbase.web.base.BussinessCallback
import com.yy.framework.core.ui.AbstractWindowInfo
import com.yy.framework.core.ui.window.SimpleWindow
import com.yy.webservice.IWebUICallBack

open class WebViewMainWindow(context: Context, full: Boolean, windowInfo: AbstractWindowInfo = AbstractWindowInfo()) : SimpleWindow<WebViewContract.IPresenter, WebViewContract.IView>(context, full, windowInfo), WebViewContract.IView {

    /**
     * Built when the window is constructed, which is before onCreate. The callback reads
     * presenter.webUIPCallback on every call, so a presenter is needed only once the component
     * asks for it.
     */
    private val mWebViewComponent = WebViewComponent(context, object : IWebViewComponentCallBack {
        override fun getWebUIPCallback(): IWebUICallBack {
            return presenter.webUIPCallback
        }

        override fun setIsNoAnimation(isNoAnimation: Boolean) {
            setNoAnimation(isNoAnimation)
        }

        override fun setPushAnimation(animation: Animation) {
            this@WebViewMainWindow.setPushAnimation(animation)
        }

        override fun setPopAinmation(animation: Animation) {
            setPopAnimation(animation)
        }

        override fun showStatusBar(fullScreen: Boolean) {
            // The fullScreen value goes straight to updateTopMargin, in contrast to
            // PopupWebViewWindow, which always passes false from hideStatusBar.
            updateTopMargin(fullScreen)
        }

        override fun closeMySelf() {
            closeWindow()
        }
    })

    override fun getBussinessCallback(): BussinessCallback {
        return mWebViewComponent.getBussinessCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mWebViewComponent.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPresenterDestroy() {
        mWebViewComponent.onPresenterDestroy()
    }

    override fun initUIContoroller() {
        mWebViewComponent.initUIContoroller()
    }

    override fun setWebViewLayoutParams(l: Int, t: Int) {
        mWebViewComponent.setWebViewLayoutParams(l, t)
    }


    override fun initContentView() {
        mWebViewComponent.initView()
    }

    /**
     * Supplies the component's view as the window content; initContentView separately runs the
     * component's initView on it.
     */
    override fun createContentView(): View? {
        return mWebViewComponent.onCreateView()
    }


    override fun onWindowShown() {
        super.onWindowShown()
        mWebViewComponent.onShow()
    }


    override fun onWindowHidden() {
        super.onWindowHidden()
        mWebViewComponent.onHide()
    }

    /**
     * Restores the web environment from the bundle before super.onCreate, so the component holds
     * its settings before base creation proceeds.
     */
    override fun onCreate(bundle: Bundle?) {
        mWebViewComponent.restoreWebEnvSettings(bundle)
        super.onCreate(bundle)
    }


    override fun onPause() {
        super.onPause()
        mWebViewComponent.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebViewComponent.onResume()
    }

    override fun onStop() {
        super.onStop()
        mWebViewComponent.onStop()
    }

    /**
     * The base window is destroyed first, then the component.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebViewComponent.onDestroy()
    }

    fun getCurrentWebViewUrl(): String {
        return mWebViewComponent.getCurrentWebViewUrl()
    }

    /**
     * Status bar handling is left to the component's handleStatusBar. PopupWebViewWindow overrides
     * this method with its own fixed behaviour.
     */
    override fun hideStatusBar(webView: View?): Boolean {
        return mWebViewComponent.handleStatusBar(webView)
    }

    override fun closeSelf() {
        closeWindow()
    }

}
