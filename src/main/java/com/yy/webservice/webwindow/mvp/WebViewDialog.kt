/*
 * Hosts the shared web view component inside a dialog rather than a window. The component talks
 * back through an anonymous callback that maps its requests onto the dialog's needAnimation,
 * showAnimation and hideAnimation fields and onto dismiss. The IView methods forward straight to
 * the component. Lifecycle steps are passed to the presenter and the component in a fixed order,
 * and the dialog dismisses itself when CLOSE_WEB_POPUP is posted.
 */
package com.yy.webservice.webwindow.mvp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import com.yy.appbase.dialog.DialogHost
import com.yy.appbase.dialog.mvp.MvpDialog
import com.yy.appbase.event.AppEventCodes
import com.yy.appbase.web.base.BussinessCallback
import com.yy.framework.core.EventCenter
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.NotificationObserver
import com.yy.webservice.IWebUICallBack
import com.yy.yylite.annotation.PresenterAttach

@PresenterAttach(presenter = WebDisplayPresenter::class)
class WebViewDialog(window: DialogHost, private val bundle: Bundle?) : MvpDialog<WebViewContract.IPresenter, WebViewContract.IView>(window), NotificationObserver, WebViewContract.IView {

    /**
     * The callback calls getPresenter() afresh on every request instead of at construction, so a
     * presenter is needed only when the component asks for the web UI callback.
     */
    private val mWebViewComponent = WebViewComponent(this.context, object : IWebViewComponentCallBack {

        override fun getWebUIPCallback(): IWebUICallBack {
            return getPresenter().getWebUIPCallback()
        }

        override fun setIsNoAnimation(isNoAnimation: Boolean) {
            // Inverts the flag, so a request for no animation turns needAnimation off.
            needAnimation = !isNoAnimation
        }

        override fun setPushAnimation(animation: Animation) {
            showAnimation = animation
        }

        override fun setPopAinmation(animation: Animation) {
            hideAnimation = animation
        }

        override fun closeMySelf() {
            dismiss(true)
        }

        override fun showStatusBar(fullScreen: Boolean) {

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

    override fun onContentViewCreated(contentView: View?) {
        mWebViewComponent.initView()
    }

    override fun onCreateContentView(): View? {
        return mWebViewComponent.onCreateView()
    }

    /**
     * On resume the presenter goes first; the component is then shown through onShow before its
     * own onResume runs.
     */
    override fun onResume() {
        super.onResume()
        getPresenter().onResume()
        mWebViewComponent.onShow()
        mWebViewComponent.onResume()
    }

    /**
     * Pausing also calls the component's onStop, so on every dialog pause the component goes
     * through pause, then hide, then stop.
     */
    override fun onPause() {
        super.onPause()
        getPresenter().onPause()
        mWebViewComponent.onPause()
        mWebViewComponent.onHide()
        mWebViewComponent.onStop()
    }

    /**
     * Registers for the close event and restores the saved web environment into both the component
     * and the presenter before super.onCreate, so both hold their settings before base creation
     * runs.
     */
    override fun onCreate() {
        EventCenter.getInstance().register(AppEventCodes.CLOSE_WEB_POPUP, this)
        mWebViewComponent.restoreWebEnvSettings(bundle)
        getPresenter().restoreWebEnvSettings(bundle)
        super.onCreate()
    }

    /**
     * Unregisters from the event first, then lets the base dialog destroy before the component is
     * torn down.
     */
    override fun onDestroy() {
        EventCenter.getInstance().unregister(AppEventCodes.CLOSE_WEB_POPUP, this)
        super.onDestroy()
        mWebViewComponent.onDestroy()
    }

    override fun onNotify(notification: EventIdFactory) {
        if (notification.id == AppEventCodes.CLOSE_WEB_POPUP) {
            // Uses dismiss(false) here, while closeMySelf and closeSelf use dismiss(true).
            dismiss(false)
        }
    }

    override fun closeSelf() {
        dismiss(true)
    }
}
