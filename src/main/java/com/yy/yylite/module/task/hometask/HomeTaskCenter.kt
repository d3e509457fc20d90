/*
 * Embeds a web page as a home pager tab, driven by a URL from a shared view model. Attaching
 * starts observing that URL and requests a load if none has been built yet. Each emission either
 * rebuilds the web component or reloads into it, depending on a flag read once from config.
 * Scrolling past a threshold switches a status-bar backdrop between transparent and white and
 * tells the current StatusBarChanger. Tab selection decides whether attaching also resumes the
 * page, and home resume and pause notifications are forwarded to the component.
 */
package com.yy.yylite.module.task.hometask

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import com.yy.appbase.service.js.IJsService
import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.framework.core.ui.statusbar.SystemUI
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.router.RouterServiceManager
import com.yy.webservice.js.ui.JsUIController
import com.yy.webservice.widget.LiteWebView
import com.yy.webservice.window.common.ILiteWebComponentCallBack
import com.yy.webservice.window.common.LiteWebComponent
import com.yy.webservice.window.common.LiteWebContract
import com.yy.webservice.window.common.LiteWebPresenter
import com.yy.yylite.R
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.yylite.module.homepage.mainui.ui.IMainPagerPage
import com.yy.yylite.unifyconfig.UnifyConfigRepository

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeTaskCenter  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), NotificationListener, LiteWebContract.IView, IMainPagerPage {

    /**
     * Its URL live data is the only source that builds or reloads the web component.
     */
    private val mHomeTaskCenterViewModel = YYViewModelProviders.of().get(HomeTaskCenterViewModel::class.java)

    /**
     * The non-null assertion makes construction throw if no base environment is available.
     */
    private val mEnv = BaseEnvModel.getBaseEnv()!!

    private var mWebViewComponent: LiteWebComponent? = null

    private var mPresenter: LiteWebPresenter? = null

    /**
     * Sized to the status bar height and added above the web view on every rebuild, so its colour
     * shows behind the status bar.
     */
    private val mStatusBarBg: View = View(context)

    private var mStatusBarChanger: StatusBarChanger? = null

    /**
     * Resumes the presenter and component on attach, but only after onReceiveSelectStatus(true)
     * has activated the holder.
     */
    private val mResumeSelectActivateRunner = SelectActivateHolder {
        mPresenter?.onResume()
        mWebViewComponent?.onResume()
    }

    /**
     * Under the A/B flag, each non-empty URL rebuilds the component from scratch. Otherwise the
     * first emission builds it once, even if empty, and later non-empty URLs reload the existing
     * one. For example, emissions "" then "u" build with "" and then call loadNewUrl("u").
     */
    private val mUrlObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(url: String?) {
            KLog.i(TAG) { "UrlObserver url = $url" }
            if (isInAbTest) {
                if (!TextUtils.isEmpty(url)) {
                    initWebViewComponent(url)
                }
            } else {
                if(!isInit){
                    isInit=true
                    initWebViewComponent(url)
                }else if(!TextUtils.isEmpty(url)){
                    // The assertion holds because TextUtils.isEmpty treats null as empty.
                    mWebViewComponent?.loadNewUrl(url!!)
                }
            }
        }
    }

    /**
     * Subscribes to home resume and pause events, which notify forwards to the web component.
     */
    init {
        NotificationCenter.getInstance().addObserver(HomePageLifecycleEvent.RESUME, this)
        NotificationCenter.getInstance().addObserver(HomePageLifecycleEvent.PAUSE, this)
    }

    override var pageTag: String = ""


    private fun createNewWebViewComponent(): LiteWebComponent {
        // The window-level callbacks do nothing here, because this component lives inside a layout
        // rather than its own window.
        val liteWebComponent = LiteWebComponent(mEnv, getContext(), object : ILiteWebComponentCallBack {
            override fun closeMySelf() {
            }

            override fun setIsNoAnimation(isNoAnimation: Boolean) {
            }

            override fun setPopAnimation(popAnima: Animation) {
            }

            override fun setPushAnimation(pushAnima: Animation) {
            }

            override fun showStatusBar(show: Boolean) {
            }
        })
        liteWebComponent.setOnWebViewScrollListener(object : LiteWebView.LiteOnScrollChangeListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // 180dp in pixels; at density 2 this is 360. Scrolling from oldt 400 to t 350
                // satisfies isUpperInCritical, since 399 >= 360 and 350 <= 360. The old offset
                // must lie strictly beyond the threshold for a crossing to count.
                val critical = ResolutionUtils.dip2Px(180f)
                val isUpperInCritical = oldt - 1 >= critical && t <= critical
                val isBelowInCritical = oldt + 1 <= critical && t >= critical
                when {
                    // Comparing with mCurrentScrollStatus stops repeated crossings in the same
                    // direction from re-applying the same colours.
                    isUpperInCritical && mCurrentScrollStatus != SCROLL_STATUS_UPPER -> {
                        mCurrentScrollStatus = SCROLL_STATUS_UPPER
                        statusBarWhenScrollUpper()
                    }
                    isBelowInCritical && mCurrentScrollStatus != SCROLL_STATUS_BELOW -> {
                        mCurrentScrollStatus = SCROLL_STATUS_BELOW
                        statusBarWhenScrollBelow()
                    }
                }
            }
        })
        return liteWebComponent
    }

    /**
     * Detaches views from this layout and from the container before destroying the WebView. The
     * field is nulled last, so later null-safe calls on it do nothing.
     */
    private fun destroyWebView() {
        KLog.i(TAG) { "destroyWebView" }

        removeAllViews()
        mWebViewComponent?.getMWebViewContainer()?.removeAllViews()
        mWebViewComponent?.getMWebView()?.clearHistory()
        mWebViewComponent?.getMWebView()?.destroy()
        mWebViewComponent?.getMWebView()?.removeAllViews()
        mWebViewComponent?.removeAllViews()
        mWebViewComponent = null
    }

    /**
     * Order matters: the old view is torn down first, then the same bundle reaches the presenter
     * and the component's onCreate before onCreateView. The status-bar backdrop is added last so
     * it draws above the page.
     */
    private fun initWebViewComponent(url: String? = "") {
        destroyWebView()
        KLog.i(TAG) { "initWebViewComponent,url=$url" }
        mWebViewComponent = createNewWebViewComponent()
        mPresenter = LiteWebPresenter(mEnv)
        val setting = WebEnvSettings.obtain().also {
            it.url = url
            it.disablePullRefresh = false
            it.isNeedTitle = false
        }
        mWebViewComponent?.let { webViewComponent ->
            val unProguardBundle = Bundle().apply {
                putParcelable("KEY_WEB_ENV_SETTING", setting)
            }
            mPresenter?.onCreate(unProguardBundle)
            mPresenter?.attachView(this)
            webViewComponent.setOnWebPageListener(object : JsUIController.OnWebPageListener {
                override fun onPageStart() {
                }

                override fun onPageFinish() {
                    // The vertical scrollbar stays hidden during loading; on finish it is enabled,
                    // the page is reset to the top and the status bar is recomputed.
                    webViewComponent.getMWebView()?.isVerticalScrollBarEnabled = true
                    webViewComponent.getMWebView()?.scrollTo(0, 0)
                    checkScrollAndChangeStatusBar()
                }
            })
            webViewComponent.onCreate(unProguardBundle)
            removeAllViews()
            webViewComponent.onCreateView()?.also {
                addView(it)
                // Bottom padding equal to the bottom bar height keeps page content from sitting
                // under that bar.
                it.setPadding(0, 0, 0, it.context.resources.getDimensionPixelSize(R.dimen.main_bottom_bar_height))
            }
            webViewComponent.initView(false)
            webViewComponent.getMWebView()?.setHorizontalScrollBarEnabled(false)
            webViewComponent.getMWebView()?.isVerticalScrollBarEnabled = false
            webViewComponent.onViewCreated()
            webViewComponent.onShow()
            // Re-adding the shared backdrop works because removeAllViews above has already
            // detached it from this layout.
            addView(mStatusBarBg, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUI.getStatusBarHeight()))
        }
        (RouterServiceManager.getService("/webservice/JsService") as IJsService?)?.let { jsService ->
            mH5UpdateObserver?.let { jsService.mH5UpdateInteraction.removeObserver(it) }
            val h5UpdateObserver = Observer<String> { actionSource ->
                KLog.i(TAG) { "mH5UpdateInteraction: actionSource=$actionSource" }
                // Throttles bridge calls: after a forwarded event at 1000 ms, one at 1300 ms is
                // dropped. The timestamp moves only when an event is forwarded.
                if (System.currentTimeMillis() - mLastH5UpdateInteractionTime > 500) {
                    mWebViewComponent?.onH5UpdateInteractionBridge(actionSource)
                    mLastH5UpdateInteractionTime = System.currentTimeMillis()
                } else {
                    KLog.e(TAG) { "mH5UpdateInteraction: don't allow notify quickly in 500ms" }
                }
            }
            mH5UpdateObserver = h5UpdateObserver
            jsService.mH5UpdateInteraction.observeForever(h5UpdateObserver)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mWebViewComponent?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.i(TAG) { "onAttachedToWindow" }
        // LiveData hands an already-set value to a new observer. On re-attach mUrlObserver
        // therefore runs again: it rebuilds under the A/B flag, or otherwise reloads a non-empty
        // URL.
        mHomeTaskCenterViewModel.getLiveDataURL().observeForever(mUrlObserver)
        // A load is requested only until the first build; afterwards only refresh asks for new
        // URLs.
        if(!isInit){
            mHomeTaskCenterViewModel.loadURL()
        }
        mResumeSelectActivateRunner.runWhenActivated()
    }

    override fun closeSelf() {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.i(TAG) { "onDetachedFromWindow" }
        mHomeTaskCenterViewModel.getLiveDataURL().removeObserver(mUrlObserver)
        // Outside the A/B flag, the web view survives detach and is reused on the next attach.
        if (isInAbTest) {
            destroyWebView()
        }
    }

    interface StatusBarChanger {
        /**
         * Receives true for the scrolled-to-top state and false once the page has scrolled past
         * the threshold.
         */
        fun change(isWhite: Boolean)
    }

    override fun handleStatusBar(changer: StatusBarChanger) {
        mStatusBarChanger = changer
        // Applies the colours matching the current scroll position to the new changer at once.
        checkScrollAndChangeStatusBar()
    }

    private fun checkScrollAndChangeStatusBar() {
        // Runs on the UI dispatcher after the current work. It uses a fixed 90-pixel cut, unlike
        // the 180dp crossing in the scroll listener. A scrollY of 50, or no web view at all (0),
        // selects the upper state.
        GlobalScope.launch(CoroutinesTask.UI) {
            val scrollY = mWebViewComponent?.getMWebView()?.scrollY ?: 0
            mCurrentScrollStatus = if (scrollY < 90f) SCROLL_STATUS_UPPER else SCROLL_STATUS_BELOW
            KLog.i(TAG) { "handleStatusBar, ScrollStatus:$mCurrentScrollStatus, ScrollY:$scrollY, HasBarChanger:${mStatusBarChanger != null}" }
            if (mCurrentScrollStatus == SCROLL_STATUS_UPPER) {
                statusBarWhenScrollUpper()
            } else {
                statusBarWhenScrollBelow()
            }
            requestLayout()
        }
    }

    /**
     * 状态栏白色
     */
    private fun statusBarWhenScrollUpper() {
        mStatusBarBg.setBackgroundColor(Color.TRANSPARENT)
        mStatusBarChanger?.change(true)
    }

    /**
     * 恢复状态
     */
    private fun statusBarWhenScrollBelow() {
        mStatusBarBg.setBackgroundColor(Color.WHITE)
        mStatusBarChanger?.change(false)
    }

    /**
     * Forces the top position and upper colours at once. A reload is requested only when the
     * network is available, and its URL arrives through mUrlObserver.
     */
    override fun refresh() {
        KLog.i(TAG) { "refresh" }
        mWebViewComponent?.getMWebView()?.scrollTo(0, 0)
        mCurrentScrollStatus = SCROLL_STATUS_UPPER
        statusBarWhenScrollUpper()
        if (NetworkUtils.isNetworkAvailable(context)) {
            mHomeTaskCenterViewModel.loadURL()
        }
    }

    /**
     * Runs the given action on attach only while the tab is selected.
     */
    private class SelectActivateHolder(private val activateRunner: () -> Unit) {

        /**
         * Starts false, so resume on attach is skipped until the tab is first selected.
         */
        private var mSelected = false

        fun activate() {
            mSelected = true
        }

        fun deactivate() {
            mSelected = false
        }

        fun runWhenActivated() {
            if (mSelected) {
                activateRunner.invoke()
            }
        }
    }

    /**
     * Selecting activates the resume holder, posts TASK_TAB_SELECTED and scrolls the page by one
     * pixel. Deselecting clears the changer, so scroll-driven status bar calls stop until
     * handleStatusBar supplies a new one.
     */
    override fun onReceiveSelectStatus(isSelected: Boolean) {
        if (isSelected) {
            mResumeSelectActivateRunner.activate()
            NotificationCenter.getInstance().postNotification(Notification2.create(AppBaseNotificationDef.TASK_TAB_SELECTED))
            mWebViewComponent?.getMWebView()?.scrollBy(0, 1)
        } else {
            mResumeSelectActivateRunner.deactivate()
            mStatusBarChanger = null
        }
    }

    override fun notify(notification: Notification2) {
        when (notification.id) {
            HomePageLifecycleEvent.RESUME -> {
                mWebViewComponent?.onResume()

            }
            HomePageLifecycleEvent.PAUSE -> {
                mWebViewComponent?.onPause()
            }
        }

    }

    companion object {

        private const val TAG = "HomeTaskCenter"

        private const val SCROLL_STATUS_UPPER = 0

        private const val SCROLL_STATUS_BELOW = 1

        /**
         * Read once when the class initialises and shared by all instances; it is true only when
         * the config value is exactly "1".
         */
        var isInAbTest = false
            get() = field

        init {
            val abTestValue = UnifyConfigRepository.getHomeTaskAbTest()
            KLog.i("HomeTaskCenter") { "get the ab_test in config is value=${abTestValue}" }
            isInAbTest = "1".equals(abTestValue)
        }
    }

    /**
     * Starts at 0, so the first H5 update event always passes the 500 ms throttle.
     */
    private var mLastH5UpdateInteractionTime: Long = 0

    /**
     * Kept so the next rebuild can unregister it from the JS service.
     */
    private var mH5UpdateObserver: Observer<String>? = null

    /**
     * The last state applied; the scroll listener compares against it to avoid repeating the same
     * change.
     */
    private var mCurrentScrollStatus: Int = SCROLL_STATUS_UPPER

    /**
     * Set only by mUrlObserver outside the A/B flag and never reset in this class; it also stops
     * onAttachedToWindow from requesting a load.
     */
    private var isInit=false

}
