/*
 * Shows a web page inside a full-screen dialog fragment and forwards each fragment lifecycle
 * callback to one lazily built LiteWebComponent. The component builds its view only once, so
 * onCreateView returns that same view every time and onActivityCreated detaches it from any old
 * parent first. onCreate passes the fragment arguments to the component, and onViewCreated then
 * applies the optional style and custom title view. While resumed, the dialog broadcasts
 * POP_WEB_VIEW with true, and it sends false on pause. It also adds itself to the home page video
 * interceptor and removes itself on dismiss.
 */
package com.yy.webservice.window

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.runOnUiThreadBlocking
import com.yy.base.web.builder.CustomWebTitleBuilder
import com.yy.base.web.builder.ICustomWebTitleBuilder
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.lite.bizapiwrapper.appbase.navigation.LiteWebStyle
import com.yy.router.RouterServiceManager
import com.yy.webservice.R
import com.yy.webservice.window.common.ILiteWebComponentCallBack
import com.yy.webservice.window.common.LiteWebComponent
import com.yy.webservice.window.common.LiteWebContract
import com.yy.webservice.window.common.LiteWebPresenter
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = LiteWebPresenter::class)
class LiteWebDialog(private val liteWebStyle: LiteWebStyle? = null, private val customTitleViewBuilder: CustomWebTitleBuilder? = null) :
        BaseDialogFragment<LiteWebContract.IPresenter, LiteWebContract.IView>(), ICustomWebTitleBuilder.ILiteDialog,
        LiteWebContract.IView {

    companion object {
        const val TAG = "LiteWebDialog"
    }

    /**
     * Stays null until the first onResume, which records whether the screen was landscape then.
     * Later resumes use this value to lock landscape again.
     */
    private var isLandscape: Boolean? = null
    /**
     * Set only through the component callback. When true, getDefaultAnimationStyle uses the base
     * style instead of the bottom-to-middle animation.
     */
    private var mIsNoAnimation = false
    /**
     * Read only when initView first runs, so changing it after that has no effect.
     */
    var showProgress = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLiteWebComponent.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Built on first access, which happens in onCreate at the latest. The presenter and context
     * must already be available then, because the constructor reads both.
     */
    private val mLiteWebComponent: LiteWebComponent by lazy {
        LiteWebComponent(presenter.getBaseEnv(), context, object : ILiteWebComponentCallBack {
            override fun closeMySelf() {
                // Runs the dismissal on the UI thread through runOnUiThreadBlocking. It allows
                // state loss, so a close request still works after the fragment state has been
                // saved.
                runOnUiThreadBlocking {
                    dismissAllowingStateLoss()
                }
            }

            override fun setIsNoAnimation(isNoAnimation: Boolean) {
                mIsNoAnimation = isNoAnimation
            }

            override fun showStatusBar(show: Boolean) {

            }

            override fun setPopAnimation(animation: Animation) {
            }

            override fun setPushAnimation(animation: Animation) {

            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context, R.style.DialogPanelStyle)
    }

    override fun getDefaultWidth(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Reading the lazy property calls the component's initView once, however often this method
     * runs.
     */
    override fun initView() {
        // just touch it
        initViewOnlyOnce
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mView
    }

    /**
     * The cached view can still be attached from an earlier view creation. It is removed before
     * super.onActivityCreated, where a dialog fragment sets its view as the dialog content, so
     * that adding it again does not fail because it already has a parent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val view = mView
        if (view.parent != null && view.parent is ViewGroup) {
            val parent = view.parent
            (parent as ViewGroup).removeView(view)
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(bundle: Bundle?) {
        // The component gets the fragment arguments before the base onCreate runs.
        mLiteWebComponent.onCreate(arguments)
        super.onCreate(bundle)
    }

    private val initViewOnlyOnce by lazy {
        mLiteWebComponent.initView(showProgress)
    }

    private val mView by lazy {
        mLiteWebComponent.onCreateView().also {
            KLog.i(TAG, {"create view, $this, $it"})
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLiteWebComponent.onViewCreated()
        liteWebStyle?.let {
            // A value of -1 leaves the title bar background unchanged.
            if (it.titleBgColor != -1) {
                mLiteWebComponent.setTitleBarBackground(it.titleBgColor)
            }
            mLiteWebComponent.setTitleBarVisibility(if (it.titleBarVisibility) View.VISIBLE else View.GONE)
        }
        // Gives the builder a reference to this dialog so that its title view can call closeSelf
        // or refresh.
        customTitleViewBuilder?.setLiteWebDialog(this)
        customTitleViewBuilder?.customTitleView?.let {
            mLiteWebComponent.addCustomTitleView(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mLiteWebComponent.onDestroy()
    }

    fun getCurrentWebViewUrl(): String {
        return mLiteWebComponent.currentWebViewUrl
    }

    override fun closeSelf() {
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The dialog registers as an interceptor only when the flag is exactly true; a null value
        // counts as false.
        val homepageService = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        if (homepageService != null && homepageService.isNeedInterceptByDialog.value == true) {
            // register this dialog as a video play interceptor
            homepageService.videoPlayerInterceptorLiveData.value?.addIntercept(TAG)
        }
        mLiteWebComponent.onResume()
        // For example, if the first resume was in landscape, true is stored, and a later resume in
        // portrait locks the activity back to landscape. If the first resume was in portrait,
        // false is stored and the screen is never locked.
        isLandscape?.let {
            if (ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE && it) {
                ScreenUtils.lockScreen(context as Activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
            }
        }
        if (isLandscape == null) {
            isLandscape = ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        }
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(
            NotificationIdDef.POP_WEB_VIEW,
            true
        ))
    }

    override fun onPause() {
        super.onPause()
        mLiteWebComponent.onPause()
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(
            NotificationIdDef.POP_WEB_VIEW, false
        ))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removal runs on every dismiss, even if the intercept was never added in onResume.
        val homepageService = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        homepageService?.videoPlayerInterceptorLiveData?.value?.removeIntercept(TAG)
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    override fun refresh() {
        mLiteWebComponent.refreshUrl()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun getDefaultAnimationStyle(): Int {
        return if (!mIsNoAnimation) {
            R.style.DialogBottomToMiddle
        } else {
            super.getDefaultAnimationStyle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
