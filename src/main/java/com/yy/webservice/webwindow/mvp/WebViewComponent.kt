/*
 * Builds and drives an in-app web page screen: a title bar over a pull-to-refresh WebView, shown
 * either full-window or as a sized popup with a backdrop and slide animations. Settings must be
 * restored from a Bundle first, because nearly every method reads them. Then onCreateView builds
 * the root container, initView inflates the web view layout and adds the title bar, and
 * initUIContoroller creates the WebUIController that later receives resume, activity results and
 * destruction. User actions such as pull-down, retry, skip and feedback go to IWebWindowCallBack,
 * while closing and window animations go through the host's IWebViewComponentCallBack. In
 * immersive full-screen pages, scrolling past a threshold restyles the title bar and status bar,
 * and onDestroy writes back the window attributes captured at construction.
 */
package com.yy.webservice.webwindow.mvp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshWebView
import com.yy.appbase.envsetting.uri.UriProvider
import com.yy.appbase.util.DebounceClickListener
import com.yy.appbase.web.WebEnvSettings
import com.yy.appbase.web.base.BussinessCallback
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.memoryrecycle.views.YYView
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.DimenUtil
import com.yy.base.utils.ToastUtil
import com.yy.base.utils.network.NetworkUtil
import com.yy.framework.core.EventCenter
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.ui.dialog.anim.DialogAnimConfig
import com.yy.framework.core.ui.statusbar.StatusBarDimens
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.webservice.R
import com.yy.webservice.notify.WebIdDef
import com.yy.webservice.webwindow.StatusLayout
import com.yy.webservice.webwindow.TitleBar
import com.yy.webservice.webwindow.WebUIController

class WebViewComponent(context: Context?, private val callBack: IWebViewComponentCallBack) : FrameLayout(context), IWebViewComponent {
    /**
     * Root that holds the web view layout and the title bar; in popup modes it is the sized box
     * inside a full-size backdrop.
     */
    private var mContainer: RelativeLayout? = null
    var mWebWindowCallBack: IWebWindowCallBack? = null
    private var mProgressBarContainer: YYLinearLayout? = null
    private var mProgressBarLabel: YYTextView? = null
    private var mProgressBar: ProgressBar? = null
    private var mStatusLayout: YYFrameLayout? = null
    protected lateinit var mWebEnvSettings: WebEnvSettings
    var titleBar: TitleBar? = null
        private set
    var statusLayout: StatusLayout? = null
        private set
    private lateinit var mWebUiController: WebUIController
    private var mPullWebView: PullToRefreshWebView? = null
    private var mWebviewDragView: YYView? = null
    /**
     * initWebView copies this counter into mWebViewIndex and then increments it; as an instance
     * field it starts at 1 for every new component.
     */
    private var sWebViewIndex = 1
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Stays -1 until initWebView runs.
     */
    private var mWebViewIndex = -1// 标记web id
    private var mWebViewContainer: RelativeLayout? = null
    private var fullScreenView: View? = null
    private var mStatusBg: View? = null
    private var titleBarVisibility = false
    private var isLandscape = false
    /**
     * Captured once at construction from the hosting Activity's window, or null when the context
     * is not an Activity; onDestroy assigns it back to that window.
     */
    private val mOriginWindowAttr: WindowManager.LayoutParams? = ((context as? Activity)?.window?.attributes)

    /**
     * Receives user-driven events: retry from the status layout, page shown, pull-down refresh,
     * and the skip and feedback buttons added by the delayed runnables.
     */
    interface IWebWindowCallBack {
        fun refresh()
        fun onShow()
        /**
         * 右上角反馈按钮被点击了
         */
        fun onRightFeedBackBtnClicked(url: String)

        /**
         * 绑定手机页面跳过按钮点击
         */
        fun onBindPhoneSkipBtnClicked()
        // Called only when the network is available; the offline case is handled inside
        // mRefreshListener.
        fun onPullDownToRefresh()

    }

    /**
     * Scroll threshold in pixels (90dp) at which the immersive title bar switches between its
     * transparent and white styles.
     */
    private val SCROLL_DISTANCE = DimenUtil.dpToPx(90f)

    /**
     * Web mode that gets a dimmed backdrop and no push or pop animation, unlike modes 1 and 2.
     */
    private val SPECIAL_DIALOG = 3
    override fun restoreWebEnvSettings(bundle: Bundle?) {
        // Must run before any other method that reads mWebEnvSettings, since the field is
        // lateinit; a null bundle or a missing key throws here through the !! operator.
        mWebEnvSettings = bundle?.getParcelable<WebEnvSettings>("KEY_WEB_ENV_SETTING")!!
    }

    fun setWebWindowCallBack(callBack: IWebWindowCallBack) {
        mWebWindowCallBack = callBack
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    /**
     * Modes 1, 2 and SPECIAL_DIALOG return a full-size backdrop wrapping mContainer, which is
     * sized from mWidth and mHeight and placed by passing mGravity as a RelativeLayout rule verb;
     * any other mode returns mContainer filling its parent.
     */
    override fun onCreateView(): View {
        Logger.i(TAG) { "LiteWebView onCreateView" }
        mContainer = RelativeLayout(context)
        // Records the settings' no-animation flag first; the SPECIAL_DIALOG branch below then
        // forces it to true.
        callBack.setIsNoAnimation(mWebEnvSettings.mNoAnimation)
        if (mWebEnvSettings.mWebMode == 1 || mWebEnvSettings.mWebMode == 2 || mWebEnvSettings.mWebMode == SPECIAL_DIALOG) {
            //悬浮窗
            val layout = RelativeLayout(context)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layout.layoutParams = layoutParams
            val mPopupWindowWidth = mWebEnvSettings.mWidth
            val mPopupWindowHeight = mWebEnvSettings.mHeight
            val layoutParams1 = RelativeLayout.LayoutParams(mPopupWindowWidth, mPopupWindowHeight)
            layoutParams1.addRule(mWebEnvSettings.mGravity)
            mContainer!!.layoutParams = layoutParams1
            layout.addView(mContainer)
            this.setBackgroundColor(Color.TRANSPARENT)
            if (mWebEnvSettings.mWebMode == SPECIAL_DIALOG) {
                callBack.setIsNoAnimation(true)
                // 0x66 alpha black dims the page behind the popup.
                layout.setBackgroundColor(Color.parseColor("#66000000"))
            } else {
                callBack.setPushAnimation(createBottomShowAnimation())
                callBack.setPopAinmation(createBottomHideAnimation())
            }
            // A tap on the backdrop outside the popup closes the component.
            layout.setOnClickListener(object : DebounceClickListener() {
                override fun onClicked(v: View?) {
                    callBack.closeMySelf()
                }
            })
            // Makes the popup box clickable so taps inside it are consumed instead of reaching the
            // backdrop's close listener.
            mContainer!!.setOnClickListener { }
            return layout
        }
        mContainer!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return mContainer as RelativeLayout
    }

    /**
     * Keeps the white status-bar strip and the system status bar style in step with the title bar
     * style; it casts the context to Activity and throws if it is not one.
     */
    fun changeStatusBg() {
        if (titleBarVisibility) {
            mStatusBg?.visibility = View.VISIBLE
            StatusBarManager.setLightStatusBar((context) as Activity)
        } else {
            mStatusBg?.visibility = View.GONE
            StatusBarManager.setDarkStatusBar((context) as Activity)
        }
    }

    /**
     * Only mode 0 pages that need a title and are full screen are handled: the title bar is pushed
     * down by the status bar height, scroll restyling is attached and a white strip is added once
     * behind the status bar. Returns true only in that case.
     */
    override fun handleStatusBar(topSpaceView: View?): Boolean {
        if (mWebEnvSettings.mWebMode == 0) {
            if (mWebEnvSettings.isNeedTitle) {
                if (mWebEnvSettings.isFullScreen) {
                    StatusBarManager.applyImmersive(topSpaceView, (context) as Activity)
                    callBack.showStatusBar(false)
                    titleBar?.let { bar ->
                        val layoutParams = bar.layoutParams
                        if (layoutParams != null && layoutParams is RelativeLayout.LayoutParams) {
                            layoutParams.topMargin = StatusBarDimens.getStatusBarHeight()
                            bar.layoutParams = layoutParams
                        }
                    }
                    val refreshableView = mPullWebView?.refreshableView
                    // The scroll-driven title styling is attached only when the refreshable view
                    // is an ObservableWebView.
                    if (refreshableView is PullToRefreshWebView.ObservableWebView) {
                        refreshableView.setOnScrollChangedListener(mOnScrollChangeListener)
                    }
                    // Created on the first call only, so repeated calls do not stack extra strips.
                    if (mStatusBg == null) {
                        mStatusBg = View(context)
                        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarDimens.getStatusBarHeight())
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        mStatusBg!!.layoutParams = layoutParams
                        mStatusBg!!.setBackgroundColor(Color.WHITE)
                        mContainer?.addView(mStatusBg)
                    }
                    changeStatusBg()
                    return true
                }
            }
        }
        return false
    }

    /**
     * With a threshold of 270 px: a scroll from 260 to 280 hits the last branch and turns the bar
     * white with black text; 280 to 260 hits the first branch and restores transparent with white
     * text; 300 to 290 returns early because the bar is already white.
     */
    private val mOnScrollChangeListener = object : PullToRefreshWebView.OnScrollChangedListener {
        override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            if (scrollY <= SCROLL_DISTANCE && oldScrollY - 1 >= SCROLL_DISTANCE) {
                titleBarVisibility = false
                titleBar?.setBackgroundColor(Color.TRANSPARENT)
                // -0x1 is 0xFFFFFFFF, opaque white.
                titleBar?.setTitleTextColor(-0x1)
                var iconRes = com.yy.appbase.R.drawable.webactivity_icon_nav_back
                if (mWebEnvSettings != null) {
                    iconRes = mWebEnvSettings!!.backIcon
                }
                titleBar?.setBackIcon(iconRes)
                changeStatusBg()
            } else if (oldScrollY + 1 > SCROLL_DISTANCE) {
                return
            } else if (scrollY >= SCROLL_DISTANCE) {
                titleBarVisibility = true
                titleBar?.setBackgroundColor(Color.WHITE)
                // -0x1000000 is 0xFF000000, opaque black.
                titleBar?.setTitleTextColor(-0x1000000)
                titleBar?.setBackIcon(R.drawable.icon_nav_back)
                changeStatusBg()
            }
        }

        override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {}
        override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {}
    }

    /**
     * Slides the view up from one full height of itself below its place to its place, using the
     * exponential ease-out below; fillAfter keeps the final position after the animation ends.
     */
    private fun createBottomShowAnimation(): Animation {
        val set = AnimationSet(false)
        val showAnimTime = DialogAnimConfig.getShowAnimDuration()
        val translateAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = showAnimTime
        translateAnimation.interpolator = mPopUpAnimInterpolator
        set.addAnimation(translateAnimation)
        set.fillAfter = true
        return set
    }

    /**
     * Mirror of the show animation: slides from its place down by its own height.
     */
    private fun createBottomHideAnimation(): Animation {
        val set = AnimationSet(false)
        val hideAnimTime = DialogAnimConfig.getHideAnimDuration()
        // 向下滑动慢慢停止的动画效果
        val translateAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f)
        translateAnimation.duration = hideAnimTime
        translateAnimation.interpolator = DecelerateInterpolator()
        set.addAnimation(translateAnimation)
        set.fillAfter = true
        return set
    }

    /**
     * Exponential ease-out: at 0 it gives 0, at 0.5 it gives 1.001 * (1 - 1/32) ≈ 0.9698, and
     * input 1 returns exactly 1 instead of the formula's 1.001 * (1 - 1/1024) ≈ 0.99998.
     */
    private val mPopUpAnimInterpolator = Interpolator { input ->
        (if (input.toDouble() != 1.0) {
            1.001 * (-Math.pow(2.0, (-10 * input).toDouble()) + 1)
        } else 1.0).toFloat()
    }


    /**
     * Requires restoreWebEnvSettings and onCreateView to have run, since it reads the settings and
     * adds views into mContainer.
     */
    override fun initView() {
        initView(context, mWebEnvSettings.isFullScreen)
    }

    /**
     * 初始化标题栏和 WebView
     */
    private fun initView(context: Context?, fullScreen: Boolean) {
        //标题栏
        titleBar = TitleBar(context)
        // The id must be set because updateLayout places the web view container BELOW this id when
        // not full screen.
        titleBar!!.id = R.id.wa_title_bar_id
        // Runs before StatusLayout and the refresh listener are set up, because both need the
        // inflated container and pull view.
        initWebView(mWebEnvSettings.disablePullRefresh)
        statusLayout = StatusLayout(mWebViewContainer)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        titleBar!!.layoutParams = layoutParams
        titleBar!!.initWebTitle(!mWebEnvSettings.isFromBindPhone,
                mWebEnvSettings.isFullScreen,
                mWebEnvSettings.title,
                mWebEnvSettings.titleColor,
                Color.WHITE,
                if (mWebEnvSettings.backIcon != 0) mWebEnvSettings.backIcon else com.yy.appbase.R.drawable.webactivity_icon_nav_back)
        setPllOnRefreshListener(mRefreshListener)
        // The web container is added before the title bar, so the title bar is drawn over it.
        mContainer?.addView(mWebViewContainer)
        if (mWebEnvSettings.isNeedTitle) {
            mContainer?.addView(titleBar)
        }
        updateLayout(fullScreen)
        //刷新数据点击状态回调
        statusLayout?.setRefreshListener(OnClickListener {
            // The retry click shows loading only when a window callback is set, so without one
            // nothing happens.
            if (mWebWindowCallBack != null) {
                statusLayout?.showLoading()
                mWebWindowCallBack!!.refresh()
            }
        })

        if (mWebEnvSettings.webViewtransparent) {
            setWebViewBackgroundTransparent()
            mContainer?.setBackgroundColor(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        } else {
            mContainer?.setBackgroundColor(Color.WHITE)
        }
        //如果是从绑定页面跳过来的，添加跳过按钮
        if (mWebEnvSettings.isFromBindPhone) {
            // Both buttons are added 200 ms later through TaskExecutor; each runnable checks
            // titleBar again when it runs.
            TaskExecutor.postDelayed(showBindPhoneSkipRunable, 200)
        }
        if (mWebEnvSettings.usePageFeedBack) {
            TaskExecutor.postDelayed(showFeedbackRunable, 200)
        }
    }

    /**
     * The getter builds a new Runnable on every access, so two reads never give the same instance.
     */
    val showBindPhoneSkipRunable: Runnable
        get() = Runnable {
            if (titleBar != null) {
                titleBar!!.addSkipBtn(View.OnClickListener {
                    if (mWebWindowCallBack != null) {
                        mWebWindowCallBack!!.onBindPhoneSkipBtnClicked()
                    }
                })
            }
        }

    val showFeedbackRunable: Runnable
        get() = Runnable {
            if (titleBar != null) {
                titleBar!!.addFeedBackRightBtn { view: View? ->
                    if (mWebWindowCallBack != null && mWebEnvSettings != null) {
                        mWebWindowCallBack!!.onRightFeedBackBtnClicked(mWebEnvSettings.url)
                    }
                }
            }
        }

    override fun onResume() {
        Logger.i(TAG) { "LiteWebView onResume" }
        // URLs containing the parents-mode password page pan instead of resizing when the keyboard
        // opens; the controller's onShow requires initUIContoroller to have run first.
        if (mWebEnvSettings.url.contains(UriProvider.PARENTSMODE_VERIFY_PSW_URL)) {
            (context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            (context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        mWebUiController.onShow()
    }

    override fun onShow() {
        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (mWebWindowCallBack != null) {
            mWebWindowCallBack!!.onShow()
        }
    }

    override fun onHide() {
        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Posts ON_QUEUE_WEB_WINDOW through the global EventCenter each time the component is
        // hidden.
        EventCenter.getInstance().post(EventIdFactory.obtain(WebIdDef.ON_QUEUE_WEB_WINDOW))
    }


    private fun initWebView(disablePull: Boolean) {
        try {
            mWebViewIndex = sWebViewIndex
            sWebViewIndex++
            mPullWebView?.refreshableView?.id = mWebViewIndex


            // Inflated without a parent; its layout params are assigned later by updateLayout.
            mWebViewContainer = LayoutInflater.from(context).inflate(R.layout.webactivity_webview, null) as RelativeLayout
            // Each cast throws if the view is missing; the catch below only logs, so fields after
            // the failing lookup stay as they were.
            mPullWebView = mWebViewContainer?.findViewById<View>(R.id.ptr_webview) as PullToRefreshWebView
            mWebviewDragView = mWebViewContainer?.findViewById<View>(R.id.webview_drag) as YYView
            mProgressBarContainer = mWebViewContainer?.findViewById<View>(R.id.progress) as YYLinearLayout
            mProgressBar = mWebViewContainer?.findViewById<View>(R.id.progress_bar) as ProgressBar
            mProgressBarLabel = mWebViewContainer?.findViewById<View>(R.id.progress_label) as YYTextView
            mStatusLayout = mWebViewContainer?.findViewById<View>(R.id.status_layout) as YYFrameLayout
            if (disablePull) {
                mPullWebView?.setMode(PullToRefreshBase.Mode.DISABLED)
            }
        } catch (throwable: Throwable) {
            Logger.e("WebViewComponent") { "[initWebView] failed!!!throwable:$throwable" }
        }
    }

    fun onRefreshComplete() {
        mPullWebView?.onRefreshComplete()
    }

    /**
     * Offline pulls show a toast and end the refresh after 500 ms so the pull indicator resets;
     * otherwise the pull is handed to the window callback.
     */
    private val mRefreshListener: PullToRefreshBase.OnRefreshListener2<WebView> = object : PullToRefreshBase.OnRefreshListener2<WebView> {
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<WebView>) {
            if (!NetworkUtil.isNetworkAvailable(RuntimeContext.appContext)) {
                ToastUtil.showToast(RuntimeContext.appContext, "网络不可用", Toast.LENGTH_LONG)
                // Handler() binds to the Looper of the thread running this callback.
                Handler().postDelayed({ onRefreshComplete() }, 500)
                return
            }
            if (mWebWindowCallBack != null) {
                mWebWindowCallBack!!.onPullDownToRefresh()
            }
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<WebView>) {}
    }

    fun setPllOnRefreshListener(onRefreshListener: PullToRefreshBase.OnRefreshListener2<WebView>?) {
        mPullWebView?.setOnRefreshListener(onRefreshListener)
    }

    /**
     * 设置下拉刷新模式
     */
    fun enablePullRefreshMode(enablePullRefresh: Boolean) {
        mPullWebView?.setMode(if (enablePullRefresh) PullToRefreshBase.Mode.PULL_FROM_START else PullToRefreshBase.Mode.DISABLED)
    }

    /**
     * 是否下拉模式可以开启
     */
    fun isPullRefreshEnabled(): Boolean {
        // Reports enabled when the pull view does not exist yet.
        return if (mPullWebView != null) mPullWebView!!.getMode() !== PullToRefreshBase.Mode.DISABLED else true
    }

    /**
     * 更新webview的layout
     *
     * @param isFullScreen 是否全屏显示webview
     */
    fun updateLayout(isFullScreen: Boolean) {
        // Fresh params each call: full screen overlaps the title bar, otherwise the container is
        // placed below the bar's id.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (!isFullScreen) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.wa_title_bar_id)
        }
        mWebViewContainer?.layoutParams = layoutParams
    }

    private fun setWebViewBackgroundColor(color: Int) {
        mPullWebView?.refreshableView?.setBackgroundColor(color)
    }

    private fun setWebViewBackgroundTransparent() {
        setWebViewBackgroundColor(Color.TRANSPARENT)
        // Also zeroes the alpha of whatever background drawable the WebView then has.
        mPullWebView?.refreshableView?.background?.alpha = 0
    }

    /**
     * 显示进度条
     */
    fun showProgressDialog(labelStr: String, canceledOnTouchOutside: Boolean, autoHideTime: Int) {
        if (mProgressBarContainer != null) {
            // Cancels any pending auto-hide so an earlier timer cannot hide this newer progress
            // view early.
            mHandler.removeCallbacks(hideProgressTask)
            mProgressBarLabel?.text = labelStr
            mProgressBarContainer?.setOnClickListener {
                if (canceledOnTouchOutside) {
                    hideProgress()
                }
            }
            // A negative time disables auto-hide; 0 hides on the next main-loop turn.
            if (autoHideTime >= 0) mHandler.postDelayed(hideProgressTask, autoHideTime.toLong())
        }
        // Runs even when the container is null, in which case it changes nothing.
        showProgressDialog()
    }

    /**
     * 展示進度条
     */
    private fun showProgressDialog() {
        mProgressBarContainer?.visibility = View.VISIBLE
    }

    /**
     * 隐藏进度条
     */
    fun hideProgress() {
        // Removes any pending auto-hide before hiding, so hideProgressTask never fires after a
        // manual hide.
        mHandler.removeCallbacks(hideProgressTask)
        mProgressBarContainer?.visibility = View.GONE
    }

    /**
     * One shared instance, so removeCallbacks can match the posted task.
     */
    private val hideProgressTask = Runnable { hideProgress() }
    fun getWebView(): WebView? {
        return mPullWebView?.refreshableView
    }

    /**
     * Only the latest child is remembered, so removeFullScreenView removes just that one after
     * repeated adds.
     */
    fun addFullScreenView(child: View) {
        fullScreenView = child
        mWebViewContainer?.addView(fullScreenView)
    }

    fun removeFullScreenView() {
        if (fullScreenView != null) {
            mWebViewContainer?.removeView(fullScreenView)
            fullScreenView = null
        }
    }

    override fun onSaveState(outState: Bundle?) {}
    override fun initUIContoroller() {
        val webUIPCallback = callBack.webUIPCallback
        // Needs mWebEnvSettings; getBussinessCallback calls this lazily when the controller does
        // not exist yet.
        mWebUiController = WebUIController(this, mWebEnvSettings!!, webUIPCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Throws if initUIContoroller has not run, since the lateinit controller is read directly.
        mWebUiController!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun getBussinessCallback(): BussinessCallback {
        if (!::mWebUiController.isInitialized) {
            initUIContoroller()
        }
        return mWebUiController
    }

    override fun onPresenterDestroy() {
        mWebUiController!!.onDestroy()
    }

    override fun onDestroy() {
        Logger.i(TAG) { "LiteWebView onDestroy" }
        // Clears the input method reference first, then restores the window attributes captured at
        // construction.
        fixInputMethodManagerLeak(context)
        (context as? Activity)?.window?.attributes = mOriginWindowAttr //还原
    }

    /**
     * Reads the InputMethodManager's private mLastSrvView field by reflection and nulls it only
     * when it holds a WebView; any failure is printed and ignored.
     */
    private fun fixInputMethodManagerLeak(context: Context?) {
        if (context == null) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var lastSrvView: Any? = null
        try {
            val f = imm.javaClass.getDeclaredField("mLastSrvView")
            if (f != null) {
                if (!f.isAccessible) {
                    f.isAccessible = true
                }
                lastSrvView = f[imm]
                if (lastSrvView is WebView) f[imm] = null
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun getCurrentWebViewUrl(): String {
        // Falls back to an empty string when there is no web view or it has no URL yet.
        return mPullWebView?.refreshableView?.url ?: ""
    }

    /**
     * Replaces mContainer's params with new ones of the same kind, sized as given and centered;
     * any other params type is kept unchanged.
     */
    override fun setWebViewLayoutParams(widthWebView: Int, heightWebView: Int) {
        Logger.i(TAG) { "setWebViewLayoutParams: $layoutParams width:$widthWebView height:$heightWebView" }
        mContainer?.let { relativeLayout ->
            val params = relativeLayout.layoutParams
            val viewGroupLp =
                    when (params) {
                        is RelativeLayout.LayoutParams -> {
                            RelativeLayout.LayoutParams(widthWebView, heightWebView).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
                        }
                        is FrameLayout.LayoutParams -> {
                            FrameLayout.LayoutParams(widthWebView, heightWebView).apply { gravity = Gravity.CENTER }
                        }
                        else ->
                            relativeLayout.layoutParams
                    }
            relativeLayout.layoutParams = viewGroupLp
        }
        //添加点击非敞口区域事件
        (mContainer?.parent as View).setOnClickListener {
            callBack.closeMySelf()
        }
    }

    override fun closeSelf() {
        callBack.closeMySelf()
    }


}
