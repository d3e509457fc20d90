/*
 * Connects a LiteWeb page to its hosting LiteWebComponent. It builds LiteWeb with an
 * IClientCallBack that turns page lifecycle events into progress bar, status layout, title bar and
 * close-button updates, and it implements IJsUICallBack so page script can drive the same UI.
 * Construction runs in a fixed order: permission observer, client callback, StatusLayout with
 * retry and close handlers, dialog manager, LiteWeb, then TitleBarManager. The callbacks write
 * shared state such as mCurrentProgress, isFullScreen and mhadLoadJs, and later checks read it.
 * The owner must forward onResume, onActivityResult and key events, and must call onDestroy to
 * release LiteWeb, the status layout and the observer.
 */
package com.yy.webservice.js.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionManager
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.PermissionsUtils
import com.yy.base.utils.StringUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NavigationUtils
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.web.IJsTitleBarAction
import com.yy.lite.bizapiwrapper.appbase.web.Utils
import com.yy.router.RouterServiceManager
import com.yy.webservice.init.IClientCallBack
import com.yy.webservice.init.LiteWeb
import com.yy.webservice.js.helper.IPUtils
import com.yy.webservice.js.helper.LiteWebDef
import com.yy.webservice.js.helper.LiteWebHelper
import com.yy.webservice.js.helper.UploadMessage
import com.yy.webservice.widget.ITransStatusUICallBack
import com.yy.webservice.widget.StatusLayout
import com.yy.webservice.widget.TitleBarManager
import com.yy.webservice.window.common.LiteWebComponent
import com.yy.webservice.window.helper.MetricWebHelper
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import satellite.yy.com.Satellite

/**
 * Both constructor arguments are nullable. However, getActivity, which construction calls for the
 * dialog manager, requires mLiteWebComponent to be non-null.
 */
class JsUIController(private val mLiteWebComponent: LiteWebComponent?, private val mWebEnvSettings: WebEnvSettings?) : NotificationListener, IJsUICallBack {
    private var mStatusLayout: StatusLayout?=null
    private val mDialogManger: DialogLinkManager
    /**
     * Last reported load progress (0 to 100). It is reset to 0 on page start, drives
     * updateProgressBar, and limits showNetError to progress below 80.
     */
    private var mCurrentProgress: Int = 0
    /**
     * Becomes true once page script calls hadLoadJs. While it is false, checkJsStatus may flag the
     * finished page as a script failure.
     */
    private var mhadLoadJs: Boolean = false
    private val mCallback: IClientCallBack
    /**
     * Held from onShowCustomView until onHideCustomView so the WebView can be told when its
     * full-screen view closes.
     */
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * True while a custom full-screen view is shown. doexit then leaves full screen instead of
     * closing the page.
     */
    private var isFullScreen: Boolean = false
    /**
     * File chooser callback kept until onActivityResult passes the picker's result to it.
     */
    private var mUploadMessage: UploadMessage? = null
    private var mLiteWeb: LiteWeb? = null
    private var mTitleBarManager: TitleBarManager? = null
    /**
     * Photo type waiting for the camera permission. notify clears it and starts the capture when
     * the grant notification arrives.
     */
    private var mTakePhotoPendingType: Int? = null

    /**
     * When showNetErrorBefore or onReceivedTitleBefore returns true, the default handling is
     * skipped. onPageFinishedAfter runs after the default finish handling.
     */
    var hookInjectBack: HookInjectBack? = null
    var onWebPageListener: OnWebPageListener? = null
        set(onWebPageListener) {
            field = onWebPageListener
        }

    interface OnWebPageListener {
        fun onPageStart()
        fun onPageFinish()
    }

    init {
        // Removing before adding keeps this observer from being registered twice.
        NotificationCenter.getInstance().removeObserver(IPermissionManager.ID_CAMERA_PERMISSION_GRANTED, this)
        NotificationCenter.getInstance().addObserver(IPermissionManager.ID_CAMERA_PERMISSION_GRANTED, this)

        // LiteWeb receives this as its clientCallBack below. Its WebView lifecycle events are
        // mapped here onto the component's views and this controller's state.
        mCallback = object : IClientCallBack {
            override fun onPageFinished(isRecError: Boolean) {
                if (mLiteWebComponent != null) {
                    val progressTop = mLiteWebComponent.getMProgressTop()
                    progressTop?.visibility = View.GONE
                    val refreshLayout = mLiteWebComponent.getMRefreshLayout()
                    // Ends any pull-to-refresh indicator that the reload may have started.
                    refreshLayout?.finishRefresh(10, true)
                    val container = mLiteWebComponent.getMWebViewContainer()
                    container?.setFocusable(true)
                    container?.setFocusableInTouchMode(true)
                    val mProgressTop = mLiteWebComponent.getMProgressTop()
                    mProgressTop?.visibility = View.GONE
                }
                if (mLiteWeb != null) {
                    mLiteWeb!!.onPageFinished()
                }
                // A received error turns the overlay into the network-error view; otherwise the
                // overlay is hidden so the page shows.
                if (mStatusLayout != null) {
                    if (isRecError) {
                        mStatusLayout!!.showNetError("2")
                    } else {
                        mStatusLayout!!.hideStatusView(true)
                    }
                }

                //下一层开启关闭按钮 逻辑
                if (mLiteWeb != null) {
                    val webView = mLiteWeb!!.mWebView
                    if (webView != null) {
                        // The close button is enabled only when the back-forward list's current
                        // index is above 1. For example, index 2 enables it, while index 1
                        // disables it even though going back is possible.
                        if (webView.canGoBack()) {
                            val current = webView.copyBackForwardList()
                            val curIndex = current?.currentIndex ?: 0
                            if (curIndex > 1) {
                                enableCloseBtn(true)
                            } else {
                                enableCloseBtn(false)
                            }
                        } else {
                            enableCloseBtn(false)
                        }
                    }

                }

                // Status sent to metrics is "3" only when there was no error and checkJsStatus
                // flagged the page; otherwise it is "0". checkJsStatus is not evaluated at all
                // after an error, and when it runs it may itself show an error view.
                val status = if (!isRecError && checkJsStatus()) "3" else "0"

                onWebPageListener?.onPageFinish()

                if (hookInjectBack != null) {
                    hookInjectBack!!.onPageFinishedAfter(isRecError)
                }

                // Uses the current URL, or null once LiteWeb has been destroyed.
                MetricWebHelper.finishWebTaskStatistics(if (mLiteWeb != null) mLiteWeb!!.webCurrentUrl else null, status)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A hook returning true takes over title handling. Null titles and titles starting
                // with "http" are ignored, so the title bar never shows a URL-like title.
                if (hookInjectBack != null && hookInjectBack!!.onReceivedTitleBefore(view, title)) {
                    return
                }
                if (title == null) {
                    return
                }
                if (title.startsWith("http")) {
                    return
                }
                if (mTitleBarManager != null) {
                    mTitleBarManager!!.onReceivedTitle(title)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
                if (mTitleBarManager != null) {
                    mTitleBarManager!!.onPageStarted()
                }
                // Resetting to 0 makes updateProgressBar show the top bar again for the new page.
                mCurrentProgress = 0
                updateProgressBar()
                onWebPageListener?.onPageStart()
            }

            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                // Entering full screen locks landscape orientation, hides the WebView and adds the
                // supplied view to the component. The callback is kept for onHideCustomView.
                isFullScreen = true
                fullScreen(true)
                mLiteWebComponent?.let {
                    val webView = it.getMWebView()
                    webView?.visibility = View.GONE
                    it.addFullScreenView(view)
                }
                mCustomViewCallback = callback
            }

            override fun onHideCustomView() {
                // Reverses onShowCustomView: it locks portrait, notifies the WebView through the
                // stored callback, shows the WebView again and removes the full-screen view.
                isFullScreen = false
                fullScreen(false)
                if (mCustomViewCallback != null) {
                    mCustomViewCallback!!.onCustomViewHidden()
                }
                mLiteWebComponent?.let {
                    val webView = it.getMWebView()
                    webView?.visibility = View.VISIBLE
                    it.removeFullScreenView()
                }
                mCustomViewCallback = null
            }

            override fun onProgressChanged(newProgress: Int) {
                mCurrentProgress = newProgress
                updateProgressBar()
            }

            override fun doOpenFileChooser(intent: Intent, message: UploadMessage) {
                mUploadMessage = message
                // Needs an Activity context. The picker's result returns through the host's
                // onActivityResult, which passes it to mUploadMessage.
                this@JsUIController.getActivity()!!.startActivityForResult(intent, REQUEST_FILE_PICKER)
            }

            override fun getActivity(): Activity? {
                // Unlike the private getActivity, this uses safe calls, so a null component yields
                // null.
                return if (mLiteWebComponent?.getContext() is Activity) {
                    mLiteWebComponent?.getContext() as Activity
                } else {
                    null
                }
            }

            override fun onReceivedError() {
                if (hookInjectBack != null) {
                    if (hookInjectBack!!.onReceivedError()) {
                        //拦截负责返回原方法实现
                    }
                }
            }

            override fun showNetError() {
                // The error view appears only while progress is below 80 and no hook claims it.
                // For example, an error reported at 90 leaves the partly loaded page visible.
                if (mCurrentProgress < 80 && !(hookInjectBack != null && hookInjectBack!!.showNetErrorBefore())) {
                    mStatusLayout?.showNetError("2")
                }
            }
        }
        // The status overlay is placed over the WebView container; the listeners below are its
        // retry and close buttons.
        mStatusLayout = StatusLayout(mLiteWebComponent?.getMWebViewContainer())
        if (mStatusLayout != null) {
            mStatusLayout!!.setRefreshListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Clicks within 250 ms of the previous click are ignored. The timestamp
                    // updates on every click, so taps at 0, 200 and 400 ms trigger only the first.
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        // Shows the loading view, then reloads the current URL through refresh().
                        mStatusLayout?.showLoading()
                        refresh()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }

        if (mStatusLayout != null) {
            // Same 250 ms debounce as the retry button; an accepted click closes the component.
            mStatusLayout!!.setCloseListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        closeAllWindow()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }

        // Needs an Activity context, which is the reason mLiteWebComponent must be non-null at
        // construction.
        mDialogManger = DialogLinkManager(getActivity())
        // Reuses the component's WebView when one exists, otherwise creates a new one on the
        // activity. This controller serves as the JS UI callback, and mCallback serves as the
        // client callback.
        mLiteWeb = LiteWeb.Builder()
                .webView(if (mLiteWebComponent != null && mLiteWebComponent.getMWebView() != null) mLiteWebComponent.getMWebView() else WebView(getActivity()))
                .jsUICallBack(this)
                .clientCallBack(mCallback)
                .webEnvSettings(mWebEnvSettings)
                .env(mLiteWebComponent?.getMBaseEnv())
                .build()
        if (mLiteWeb != null) {
            // LiteWeb is created before TitleBarManager, because the title bar manager takes the
            // LiteWeb instance.
            mLiteWeb!!.create()
        }

        if (mTitleBarManager == null) {
            mTitleBarManager = TitleBarManager(mLiteWebComponent?.getMTitleBar(), mLiteWeb, mWebEnvSettings)
        }
    }

    /**
     * Only camera-permission grants are handled. The pending type is cleared before capture, so a
     * repeated notification cannot start a second capture.
     */
    override fun notify(notification: Notification2) {
        if (notification.id == IPermissionManager.ID_CAMERA_PERMISSION_GRANTED) {
            val pendingType = mTakePhotoPendingType
            if (pendingType != null) {
                mTakePhotoPendingType = null
                takePhotoInternal(pendingType)
            }
        }
        // 其他不关心的不处理
    }

    override fun updateLayout(fullScreen: Boolean) {
       mLiteWebComponent?.updateLayout(fullScreen)
    }

    override fun exit() {
        doexit()
    }

    override fun hadLoadJs() {
        mhadLoadJs = true
    }

    override fun getITransStatusUICallBack(): ITransStatusUICallBack? {
        // A missing component or status bar manager yields null. A manager of another type makes
        // the cast throw.
        return mLiteWebComponent?.getMStatusBarManager() as ITransStatusUICallBack?
    }

    override fun onH5UpdateInteractionBridge(actionSource: String) {
        mLiteWeb?.onH5UpdateInteractionBridge(actionSource)
    }

    override fun onTransmitServerExtendToH5(extendInfo: String) {
        mLiteWeb?.onTransmitServerExtendToH5(extendInfo)
    }

    override fun checkExit(checkUseFeedBack: Boolean, checkAutoFinish: Boolean) {
        // The feedback check takes precedence: when checkUseFeedBack is true, autoFinish is not
        // consulted. With neither flag set, the page always closes, and missing settings count as
        // false.
        val needExit = when {
            checkUseFeedBack -> {
                mWebEnvSettings?.usePageFeedBack ?: false
            }
            checkAutoFinish -> {
                mWebEnvSettings?.autoFinish ?: false
            }
            else -> {
                true
            }
        }
        if (needExit) {
            mLiteWebComponent?.closeSelf()
        }
    }

    /**
     * @param enable true 开启下拉刷新模式
     * false 关闭下拉刷新模式
     */
    override fun enablePullRefreshMode(enable: Boolean) {
        val refreshLayout = mLiteWebComponent?.getMRefreshLayout()
        refreshLayout?.setEnableRefresh(enable)
    }

    override fun showProgressDialog(label: String, cancelable: Boolean, timeOut: Int) {
        // A timeout of zero or less becomes 5000; for example, a timeout of 0 is passed on as
        // 5000.
        mStatusLayout?.showProgressDialog(label, cancelable, if (timeOut <= 0) 5000 else timeOut)
    }

    override fun hideProgress() {
       mStatusLayout?.hideProgress()
    }

    override fun addWebViweClientFilterList(jsonData: String): Boolean {
        // Returns false once LiteWeb has been destroyed.
        return mLiteWeb?.addWebViweClientFilterList(jsonData) ?: false
    }

    override fun showAlertDialog(title: String?, message: String?, positiveButton: String?, neutralButton: String?, negativeButton: String?, cancelable: Boolean, callBack: Utils.IAlertDialogCallBack?) {
        mLiteWebComponent?.let {
            // Without an Activity context nothing is shown and callBack is never invoked.
            if (it.getContext() is Activity) {
                Utils.showAlertDialog(it.getContext() as Activity, title, message, positiveButton, neutralButton, negativeButton, cancelable, callBack)
            }
        }
    }

    override fun onSetPageBackMode(backMode: String?, lastLayerUrl: String?) {
        if (mTitleBarManager != null) {
            mTitleBarManager!!.onSetPageBackMode(backMode, lastLayerUrl)
        }
    }

    override fun dismissWebDialog() {
        // Dismissing a web dialog closes the whole component.
        closeAllWindow()
    }

    override fun enableCloseBtn(enable: Boolean) {
        if (mTitleBarManager != null) {
            mTitleBarManager!!.enableCloseBtn(enable)
        }
    }

    override fun appendUserAgentString(ua: String) {
        // ua is appended only when it is non-empty and not already contained, so calling twice
        // with "abc" adds it once. A null current agent becomes the text "null" in the
        // concatenation.
        if (StringUtils.isNotEmpty(ua)) {
            mLiteWeb?.let {
                val uaString = it.getUserAgentString()
                if (uaString != null && uaString.contains(ua)) {
                    return
                }

                it.setUserAgentString("$uaString$ua")
            }
        }
    }

    override fun getJsChangeTitleBarAction(): IJsTitleBarAction? {
        return if (mTitleBarManager != null) {
            mTitleBarManager!!.getJsChangeTitleBarAction()
        } else null
    }

    override fun setNavigationRightButton(param: String, callBackName: String) {
        // Does nothing when there is no title bar manager or it provides no action.
        val action = getJsChangeTitleBarAction()
        action?.setNavigationRightButton(param, callBackName)
    }



    override fun getDialogManager(): DialogLinkManager {
        return mDialogManger
    }

    /** 进入摄像头拍照界面  */
    override fun takePhoto(type: Int) {
        // Only type 238 goes through the camera permission check; any other type starts capture
        // immediately.
        if (type != 238) {
            takePhotoInternal(type)
            return
        }
        // 238 需要相机权限，未授权时先申请，授权后在 notify 中继续
        if (PermissionsUtils.checkPermissions(getActivity(), "android.permission.CAMERA")) {
            takePhotoInternal(type)
        } else {
            // The type is stored so notify can resume the capture after a grant. It is cleared
            // only when a grant notification is handled.
            mTakePhotoPendingType = type
            GlobalScope.launch {
                // The request runs in a background coroutine; its outcome reaches this class only
                // through the grant notification.
                RouterServiceManager.getPermissionService().requestPermissions("7",
                        "\u82e5\u60a8\u6388\u6743\u8be5\u6743\u9650\uff0c\u8be5\u6743\u9650\u5c06\u7528\u4e8e\u62cd\u7167\u3001\u5f55\u5f71\uff0c\u5efa\u8bae\u60a8\u5141\u8bb8\u4ee5\u4fdd\u8bc1\u4f53\u9a8c\u7684\u6d41\u7545",
                        "android.permission.CAMERA")
            }
        }
    }

    /** 进入摄像头拍照界面  */
    private fun takePhotoInternal(type: Int) {
        // The bundle is built and navigation starts on the UI dispatcher. The request code is 2011
        // for type 238 and 2010 otherwise, and the result key is LiteWebDef.WEB_TAKE_PHOTO_RESULT.
        GlobalScope.launch(CoroutinesTask.UI) {
            val mBundle = Bundle()
            mBundle.putInt("act_style_key", 4)
            mBundle.putInt("take_photo_method_key", type)
            mBundle.putInt("REQUEST_TAKE_PHOTO_KEY", if (type == 238) 2011 else 2010)
            mBundle.putInt("TAKE_PHOTO_RESULT_KEY", LiteWebDef.WEB_TAKE_PHOTO_RESULT)
            mBundle.putInt("RESULT_EXTRA_KEY", Activity.RESULT_OK)
            mBundle.putFloat("take_photo_crop_padding", 0.0f)
            val ns = RouterServiceManager.getNavigationService()
            ns?.goTakePhoto(mBundle)
        }
    }

    override fun closeAllWindow() {
        if (mLiteWebComponent != null) {
            mLiteWebComponent!!.closeSelf()
        }
    }

    override fun getScreenSizePX(): Rect {
        // Filled with the activity window's visible display frame. It stays empty when there is no
        // Activity context or the lookup throws.
        val rect = Rect()
        try {
            if (mLiteWebComponent != null && mLiteWebComponent!!.getContext() is Activity) {
                val activity = mLiteWebComponent!!.getContext() as Activity
                activity.window.decorView
                        .getWindowVisibleDisplayFrame(rect)
            }
        } catch (e: Exception) {
            KLog.e(TAG, e) { "fail to getScreenSizePX" }
        }
        return rect
    }

    override fun navToBrower(url: String?) {
        if (mLiteWebComponent != null) {
            NavigationUtils.openUrl(mLiteWebComponent!!.getContext(), url)
        }
    }

    override fun toJSSupportedWebView(url: String?) {
        if (mLiteWeb != null) {
            // Loads the URL in this same WebView rather than opening another page.
            mLiteWeb!!.loadUrl(url)
        }
    }

    override fun setWebViewSize(width: Int, height: Int) {
        KLog.i(TAG){"setWebViewLayoutParams:: width=$width height=$height"}

        if (mLiteWebComponent == null) {
            return
        }
        val container = mLiteWebComponent.getMContainer() ?: return

        val lp = container.layoutParams
        val rl: RelativeLayout.LayoutParams
        val frl: FrameLayout.LayoutParams

        // RelativeLayout and FrameLayout parents get new params of exactly width × height,
        // centered in the parent. Any other params type is reassigned unchanged, so the size stays
        // the same.
        if (lp is RelativeLayout.LayoutParams) {
            rl = RelativeLayout.LayoutParams(width, height)
            rl.addRule(RelativeLayout.CENTER_IN_PARENT)
            container.layoutParams = rl
        } else if (lp is FrameLayout.LayoutParams) {
            frl = FrameLayout.LayoutParams(width, height)
            frl.gravity = Gravity.CENTER
            container.layoutParams = frl
        } else {
            container.layoutParams = lp
        }

        (container.parent as View).setOnClickListener(object : View.OnClickListener {
            // Tapping the container's parent closes the component, debounced by 250 ms. The parent
            // must be a View or the cast above throws.
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mLiteWebComponent?.closeSelf()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

    }

    /**
     * Unlike setWebViewSize, this changes only width and height on the existing params, keeping
     * their type, rules and gravity. It then reassigns the params so the change is laid out.
     */
    override fun changeWebViewSize(width: Int, height: Int) {
        KLog.i(TAG){"changeWebViewSize:: width=$width height=$height"}

        if (mLiteWebComponent == null) {
            return
        }
        val container = mLiteWebComponent.getMContainer() ?: return

        val lp = container.layoutParams
        lp.width = width
        lp.height = height
        container.layoutParams = lp

        (container.parent as View).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    mLiteWebComponent.closeSelf()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

    }

    /**
     * 开启下拉刷新后，下拉头实现页面刷新的方法
     */
    fun onPullDownToRefresh() {
        if (mLiteWebComponent != null) {
            val webView = mLiteWebComponent.getMWebView()
            if (webView != null) {
                webView.setDownloadListener(null)
            }
        }

        // Reloads the current URL with the same arguments that refresh() uses.
        if (mLiteWeb != null) {
            mLiteWeb!!.loadUrl(mLiteWeb!!.webCurrentUrl, true)
        }
    }

    /**
     * 加载Url
     */
    fun startLoadUrl(url: String?) {
        // Null or empty URLs are ignored. The loading view is shown before the load starts, and
        // the URL is stored on the status layout afterwards.
        if (StringUtils.isNotEmpty(url)) {
            if (mStatusLayout != null) {
                mStatusLayout!!.showLoading()
            }
            if (mLiteWeb != null) {
                mLiteWeb!!.startLoadUrl(url!!)
            }
            if (mStatusLayout != null) {
                mStatusLayout!!.mUrl = url
            }

        }
    }

    fun onResume() {
        if (mLiteWeb != null) {
            mLiteWeb!!.onResume()
        }
    }

    fun updateProgressBar() {
        if (mLiteWebComponent != null) {
            val progressTop = mLiteWebComponent.getMProgressTop()
            if (progressTop != null) {
                // Above 95 the top bar is hidden: 96 hides it, while 95 shows it with progress 95.
                if (mCurrentProgress > 95) {
                    progressTop.visibility = View.GONE
                } else {
                    progressTop.visibility = View.VISIBLE
                    progressTop.progress = mCurrentProgress
                }
            }
        }
    }

    fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // Returns false when the title bar manager is gone, for example after onDestroy.
        return if (mTitleBarManager != null) {
            mTitleBarManager!!.onKeyEvent(keyCode, event)
        } else {
            false
        }
    }

    fun refresh() {
        if (mLiteWeb != null) {
            mLiteWeb!!.loadUrl(mLiteWeb!!.webCurrentUrl, true)
        }
    }

    private fun doexit() {
        // While a custom full-screen view is shown, exit only leaves full screen; a second exit
        // then closes the component.
        if (isFullScreen) {
            if (mCallback != null) {
                mCallback.onHideCustomView()
            }
            return
        }
        if (mLiteWebComponent != null) {
            mLiteWebComponent!!.closeSelf()
        }
    }

    /**
     * Flags a page as a script failure only when all of these hold: page script never called
     * hadLoadJs, the basic config has a check list, the current URL contains no white-list entry,
     * and it does contain some check-list entry. On a match it clears the web cache, hides the
     * WebView, shows an error view and uploads logs in the background, then returns true.
     */
    private fun checkJsStatus(): Boolean {
        if (!mhadLoadJs) {
            val data = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)

            if (data != null && data is BasicConfigData) {
                val checkHostList = data.getCheckUrlList()
                if (checkHostList == null) {
                    return false
                }
                if (mLiteWeb != null) {
                    val url = mLiteWeb!!.webCurrentUrl
                    if (url != null) {
                        //白名单排除
                        val whiteUrlList = data.getWhiteUrlList()
                        if (whiteUrlList != null) {
                            for (whiteUrl in whiteUrlList) {
                                // The white list wins: a URL matching both lists returns false and
                                // shows no error view.
                                if (url.contains(whiteUrl)) {
                                    KLog.i(LiteWebDef.TAG_EXT){"js white url"}
                                    return false
                                }
                            }
                        }

                        for (checkUrl in checkHostList) {
                            if (url.contains(checkUrl)) {
                                KLog.i(LiteWebDef.TAG_EXT){"checkJsStatus"}
                                LiteWebHelper.clearCache(mLiteWebComponent?.getContext())

                                if (mLiteWeb != null && mLiteWeb!!.mWebView != null) {
                                    mLiteWeb!!.mWebView!!.visibility = View.GONE
                                }

                                // Task-center URLs, matched without regard to case, get the
                                // network-error view with "3"; other URLs get the JS error view.
                                if (url.contains(UriProvider.TASK_CENTER, true)) {
                                    if (mStatusLayout != null) {
                                        mStatusLayout!!.showNetError("3")
                                    }
                                } else {
                                    if (mStatusLayout != null) {
                                            mStatusLayout!!.showJsErrorView()
                                    }

                                }

                                GlobalScope.launch {
                                    IPUtils.printIpAddress()
                                    //有些页面不上报， 通过配置
                                    val needUpload = data.getBoolean("upload", true)

                                    if (needUpload) {
                                        RouterServiceManager.getTaskService()?.uploadLog("js_" + HiidoUtils.getHdid())
                                    }
                                }
                                return true
                            }
                        }
                    }
                }

            }
        }
        return false
    }

    /**
     * activity.onDestroy
     */
    fun onDestroy() {
        // Calls that go through mLiteWeb, mStatusLayout or mTitleBarManager become no-ops after
        // this, because of their null checks.
        KLog.i(LiteWebDef.TAG_EXT){"JsUIController onDestroy"}
        mTitleBarManager = null
        if (mStatusLayout != null) {
            mStatusLayout!!.destroy()
        }
        mStatusLayout = null

        mCustomViewCallback = null

        if (mLiteWeb != null) {
            mLiteWeb!!.destroy()
        }
        mLiteWeb = null
        // Unregistering keeps a late permission grant from starting a capture for a destroyed
        // page.
        NotificationCenter.getInstance().removeObserver(IPermissionManager.ID_CAMERA_PERMISSION_GRANTED, this)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed on, and the file chooser callback receives the request code so it
        // can tell its own result apart.
        if (mUploadMessage != null) {
            mUploadMessage!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Full screen locks landscape orientation. Leaving full screen locks portrait rather than
     * restoring the previous orientation.
     */
    private fun fullScreen(isFullScreen: Boolean) {
        if (getActivity() == null) {
            return
        }
        val activity = getActivity()
        if (isFullScreen) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun getActivity(): Activity? {
        // Returns null when the context is not an Activity, but mLiteWebComponent itself must not
        // be null.
        return if (mLiteWebComponent!!.getContext() is Activity) {
            mLiteWebComponent!!.getContext() as Activity
        } else {
            null
        }
    }

    companion object {
        private const val TAG = "JsUIController"
        /**
         * Request code used when doOpenFileChooser starts the file picker.
         */
        private const val REQUEST_FILE_PICKER = 2001
    }

    /**
     * 设置钩子拦截 在框架内部调用，并且返回true时不调用框架原有代码， 返回false时，则先调用框架原有代码，后调用钩子
     */
    interface HookInjectBack {
        /**
         * Returning true replaces the default network-error view.
         */
        fun showNetErrorBefore(): Boolean
        fun onReceivedError(): Boolean
        fun onReceivedTitleBefore(view: WebView?, title: String?): Boolean
        fun onPageFinishedAfter(isRecError: Boolean)
    }
}
