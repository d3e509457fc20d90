/*
 * Connects the home screen's pager, its bottom tab bar and a floating bottom-right entrance to the
 * shared MainViewModel and to router services. Construction runs init(), which finds the views,
 * builds MainPagerView and registers forever-observers. Each bottom-bar item list the view model
 * emits renders both the pager and the bar. Tab clicks, tab-service updates and teenager-mode
 * changes go back into the view model as select calls. Pager listeners then report page changes,
 * which set the divider line, the video-player intercept, the status bar and the entrance, and
 * record live-tab exposure timing in ExposureUtils' shared fields.
 */
package com.yy.yylite.module.homepage.mainui

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.yy.appbase.service.IMainBottomBarService
import com.yy.appbase.service.homepage.HomePageDataRequest
import com.yy.appbase.service.homepage.HomePageDataRequestType
import com.yy.appbase.service.homepage.IHomePageDataService
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.appbase.ui.tabbottom.TabBottomViewModel
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.runOnUiThread
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.lite.bizapiwrapper.viewmodel.IMainFirstHintViewModel
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.R
import com.yy.yylite.event.HomePageLifecycleEvent
import com.yy.yylite.module.AutoPlayController
import com.yy.yylite.module.homepage.ExposureUtils
import com.yy.yylite.module.homepage.avpage.AVPage
import com.yy.yylite.module.homepage.avpage.ILivingPager
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarItems
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarItems.BarItem
import com.yy.yylite.module.homepage.mainui.report.reportBottomBarClick
import com.yy.yylite.module.homepage.mainui.report.reportBottomBarFresh
import com.yy.yylite.module.homepage.mainui.report.reportPageChange
import com.yy.yylite.module.homepage.mainui.ui.IMainPagerPage
import com.yy.yylite.module.homepage.mainui.ui.MainBottomBarView
import com.yy.yylite.module.homepage.mainui.ui.MainPagerView
import com.yy.yylite.module.homepage.mainui.viewmodel.MainViewModel
import com.yy.yylite.module.homepage.readonlymodel.SecretStrategyManager
import com.yy.yylite.module.homepage.ui.HomePageWindow
import com.yy.yylite.module.homepage.ui.entrance.HomePageEntranceRoot
import com.yy.yylite.module.homepage.ui.entrance.IHomePageEntranceRoot
import com.yy.yylite.module.homepage.ui.entrance.TaskCenterEntranceModel
import com.yy.yylite.module.homepage.ui.viewitem.HomePageTeenagerModeUI
import com.yy.yylite.module.push.PushGuideService
import com.yy.yylite.module.task.hometask.HomeTaskCenter
import satellite.yy.com.Satellite

/**
 * The root must contain main_layout, main_bottom_bar and main_bottom_bar_line. mHomeWindow is cast
 * to Fragment in init, so a window that is not a Fragment throws ClassCastException during
 * construction.
 */
class HomeUI(private val mRootView: ViewGroup, private val mHomeWindow: HomePageWindow) {
    companion object {
        private const val TAG = "HomeUI"
    }

    /**
     * Parent that the bottom-right entrance root is added to; if the lookup finds nothing, the
     * entrance is still created but never attached.
     */
    private var mMainLayout: ViewGroup? = null
    /**
     * Container passed to showFirstHint once the first-hint LiveData reports true.
     */
    private var mMainFirstHintContainer: ViewGroup? = null
    private var mMainPagerView: MainPagerView? = null
    /**
     * Fetched once at construction; every selection check in this class (getSelectedPage,
     * isInVideoTab, isInAVPage) reads from this instance.
     */
    private val mMainViewModel = YYViewModelProviders.of().get(MainViewModel::class.java)
    /**
     * Reused for every trackViewPage call and cleared before each fill, so only the event_page key
     * is sent.
     */
    private var mSelectMap: MutableMap<String, String> = mutableMapOf();

    private val mBottomRightEntranceUtil by lazy {
        BottomRightEntranceUtil()
    }

    /**
     * Null when the live common service is absent; the first hint is then never shown.
     */
    private val mMainFirstHintViewModel: IMainFirstHintViewModel? by lazy {
        LiveServiceLocator.getLiveCommonService()?.mainFirstHintViewModel
    }

    /**
     * init() runs first, so mMainFirstHintContainer is already looked up before any first-hint
     * emission can use it. The first-hint LiveData is only subscribed to after the live plugin's
     * init LiveData reports true.
     */
    init {
        init()
        //监听直播离播是否初始化完
        RouterServiceManager.livePluginService?.isLivePluginInitedLiveData()?.let {
            it.observeForever(object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    if (t == true) {
                        mMainFirstHintViewModel?.getShowFirstHintLiveData()?.observeForever(object : Observer<Boolean> {
                            override fun onChanged(t: Boolean?) {
                                if (t == true) {
                                    mMainFirstHintViewModel?.showFirstHint(mMainFirstHintContainer)
                                }
                            }
                        })
                    }
                }

            })
        }
    }

    fun getCurrentHomePagerTab(): String? = mMainViewModel.getCurrentHomePagerTab()

    /**
     * Observers are registered before mMainViewModel.init() is called, so values that init
     * publishes reach them. HomePageTeenagerModeUI is built last, after the view model has
     * started.
     */
    private fun init() {
        KLog.i(TAG) { "init" }
        mMainLayout = mRootView.findViewById(R.id.main_layout)
        mMainFirstHintContainer = mRootView.findViewById(R.id.main_first_hint_container)
        // The pager takes the window as a Fragment; the cast fails here if the window is not one.
        mMainPagerView = MainPagerView(mRootView, mHomeWindow as Fragment)
        val mainBottomBar = mRootView.findViewById<MainBottomBarView>(R.id.main_bottom_bar)
        // Each non-null item list re-registers all pager and bar listeners and re-renders both
        // views, so listeners always close over the latest list.
        mMainViewModel.mainBottomBarItems.observeForever {
            if (null != it) {
                // Listener setup and pager render go through runOnUiThread, while the bottom bar
                // render and setCurrentPage below run directly in the observer.
                runOnUiThread {
                    mMainPagerView?.apply {
                        setOnLivingPageChangeListener(object : MainPagerView.OnLivingPageChangeListener {
                            override fun onChange(tab: String, livingPage: ILivingPager?) {
                                // Only inner living-page switches on the selected tab are handled.
                                // For example, a switch inside the "live" pager while "video" is
                                // selected is logged and ignored.
                                val selectedTab = mMainViewModel.getSelectedPage()?.tag
                                KLog.i(TAG) { "onLivingPageChange tab = $tab livingPage = ${livingPage?.getNavBiz()} currentSelectedTab = $selectedTab" }
                                if (tab == selectedTab) {
                                    handleLivingPageChange(livingPage)
                                }
                            }
                        })
                        setOnPageChangeListener(object : MainPagerView.OnPageChangeListener {
                            override fun onChange(bar: BarItem, page: View) {
                                // The divider and player intercept are updated before
                                // handlePageChange deals with the entrance, exposure timing and
                                // status bar.
                                onBottomBarChange(bar)
                                handlePageChange(bar, page)
                            }
                        })
                        setPageReadyListener(object : IMainPagerPage.IPageReadyListener {
                            override fun onReady() {
                                KLog.i(TAG) { "onReady" }
                                mMainViewModel.changeToRefreshAfterSecondsIfNeed()
                            }
                        })
                        render(it)
                    }
                    // Applies the divider and player-intercept settings for the selected item
                    // right after render, without waiting for a page-change callback.
                    it.getSelectedPage()?.run {
                        onBottomBarChange(this)
                    }
                }
                mainBottomBar?.render(it)
                mainBottomBar?.setOnItemClick(object : MainBottomBarView.OnItemClickListener {
                    override fun onItemClick(itemView: MainBottomBarView.BarItemView, barItem: BarItem) {
                        KLog.i(TAG) { "onItemClick: " + barItem }
                        PushGuideService.startPushGuideTask("onItemClick")
                        // The read-only strategy is told whether the clicked item is the one
                        // already selected; if it intercepts, neither refresh nor selection
                        // happens.
                        if (SecretStrategyManager.getStrategy().interceptBottomBtnClicked(mMainViewModel.getSelectedPage() == barItem)) {
                            KLog.i("ReadOnlyModel") { "bottom bar clicked but intercepted" }
                            return
                        }
                        // A tab in refresh status refreshes instead of being selected. For
                        // "video", a LoadNew request for "HomePage" is posted to the data service
                        // and the refresh status is cleared here. Other tabs call refresh() on
                        // their page if it implements IMainPagerPage.
                        if (barItem.isInRefreshStatus) {
                            reportBottomBarFresh(barItem.tag, barItem.id)
                            if (barItem.tag == "video") {
                                val request = HomePageDataRequest("HomePage", HomePageDataRequestType.LoadNew)
                                (RouterServiceManager.getService("/app/HomePageDataService") as IHomePageDataService?)?.dataServiceLiveData()?.postValue(request)
                                mMainViewModel.removeRefreshStatus()
                            } else {
                                mMainPagerView?.getPageByTag(barItem.tag)?.apply {
                                    if (this is IMainPagerPage) {
                                        this.refresh()
                                    }
                                }
                            }
                        } else {
                            // A normal click reports and selects by tag; the new selection comes
                            // back through mainBottomBarItems and the pager listeners.
                            reportBottomBarClick(barItem.tag, barItem.id)
                            mMainViewModel.select(barItem.tag)
                        }
                    }
                })
                // Moves the pager to the view model's selected item before dispatching select
                // status, so pages see the selection the pager now shows.
                val selectedPage = mMainViewModel.getSelectedPage()
                if (selectedPage != null) {
                    mMainPagerView?.setCurrentPage(selectedPage)
                }
                dispatchSelectStatus()
            }
        }
        observeMainNotifications()
        mMainViewModel.init()
        initTabBottomService()
        // Built only for its effects on the root and window; the instance is not kept.
        HomePageTeenagerModeUI(mRootView, mHomeWindow)
    }

    /**
     * Bridges TabBottomViewModel LiveData into MainViewModel and the bottom bar. Null emissions
     * are ignored by the first three observers.
     */
    private fun initTabBottomService() {
        KLog.i("TabBottom") { "HomeUI initTabBottom " }
        getTabBottomViewModel().tabListLiveData.observeForever(Observer {
            if (it != null) {
                KLog.i("TabBottom") { "HomeUI observe refresh tabList: tabList=$it" }
                mMainViewModel.refreshTabBottomList(it)
            }
        })
        getTabBottomViewModel().tabSelectedLiveData.observeForever(Observer {
            if (it != null) {
                KLog.i("TabBottom") { "HomeUI observe select tab: tab=$it" }
                KLog.i("MainBottomBarItems") { "set defaultSelectedTag=$it" }
                // Only stores the tag under DEFAULT_SELECTED_TAB; it does not change the tab that
                // is selected now.
                SharedPreferencesUtils.getDefaultPrf().edit().putString("DEFAULT_SELECTED_TAB", it.tag).apply()
            }
        })
        getTabBottomViewModel().clearRedAndSubscriptData.observeForever(Observer {
            if (it != null) {
                KLog.i("TabBottom") { "HomeUI observe hide subscript : hide=$it" }
                if (it) {
                    // Red dots and subscripts are cleared only for true; false is logged and
                    // ignored.
                    mMainViewModel.clearRedAndSubscript()
                }
            }
        })
        // Called after the three observers above are attached.
        getTabBottomViewModel().registerOnTabStatusChange(true)

        (RouterServiceManager.getService("/app/MainBottomBarService") as IMainBottomBarService?)?.bottomBarVisibleLiveData?.observeForever {
            KLog.i("TabBottom") { "HomeUI observer the bottomBar is SHOW=$it" }
            // The bar's visibility follows MainBottomBarService; showBottomBar also picks the
            // divider state again for the current tab.
            if (it) {
                showBottomBar()
            } else {
                hideBottomBar()
            }
        }
    }

    private fun getTabBottomViewModel() = YYViewModelProviders.of().get(TabBottomViewModel::class.java)

    /**
     * The "video" tab hides the divider line and may schedule a switch to refresh status; any
     * other tab shows the divider. The player intercept then follows the same split: "video"
     * removes the "HomeBottomBar" intercept and other tabs add it. Nothing changes if the
     * interceptor LiveData has no value yet.
     */
    private fun onBottomBarChange(bar: BarItem) {
        KLog.d(TAG) { "onBottomBarChange bar=" + bar.tag }
        if (bar.tag == "video") {
            val mainBottomBarLine = mRootView.findViewById<View>(R.id.main_bottom_bar_line)
            mainBottomBarLine.visibility = View.GONE
            mMainViewModel.changeToRefreshAfterSecondsIfNeed()
        } else {
            val mainBottomBarLine = mRootView.findViewById<View>(R.id.main_bottom_bar_line)
            mainBottomBarLine.visibility = View.VISIBLE
        }

        (RouterServiceManager.getService("/app/HomePageService") as IHomePageService?)?.videoPlayerInterceptorLiveData?.apply {
            value?.apply {
                if (bar.tag == "video") {
                    removeIntercept("HomeBottomBar")
                } else {
                    addIntercept("HomeBottomBar")
                }
            }
        }
    }


    /**
     * Restarts live-tab exposure timing when the window resumes on the "live" tab, pairing with
     * the report in onPause.
     */
    fun onResume() {
        KLog.i(TAG) { "onResume--> " + mMainViewModel.getSelectedPage() }
        if (mMainViewModel.getSelectedPage()?.tag == "live") {
            ExposureUtils.startTime = System.currentTimeMillis()
        }
    }

    /**
     * Closes the exposure span opened in onResume or in a page change, using the shared lastPageId
     * and startTime.
     */
    fun onPause() {
        KLog.i(TAG) { "onPause--> " + mMainViewModel.getSelectedPage() }
        if (mMainViewModel.getSelectedPage()?.tag == "live") {
            ExposureUtils.reportLiveTabExposeDuration(ExposureUtils.lastPageId, ExposureUtils.startTime, System.currentTimeMillis())
        }
    }


    private fun dispatchSelectStatus() {
        mMainPagerView?.dispatchSelectStatus(mMainViewModel.getSelectedPage())
    }

    /**
     * Only the homepage lifecycle notification refreshes the selected page; other values are
     * ignored.
     */
    private fun observeMainNotifications() {
        mMainViewModel.mainNotifications.observeForever { integer ->
            if (integer == HomePageLifecycleEvent.MAIN_NOTIFICATION_HOMEPAGE_LIFECYCLE_EVENT) {
                mMainViewModel.getSelectedPage()?.apply {
                    mMainPagerView?.refresh(this)
                }
            }
        }
        // Observed with the window as lifecycle owner rather than forever. When teenager mode is
        // on, the entrance and bar are hidden and "video" is selected in the view model. The pager
        // is also forced to video's index from MainBottomBarItems, and a fixed living page is
        // selected. When it is off, the entrance returns only on an AV page and the bar is shown
        // again.
        RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.observe(mHomeWindow, Observer<Boolean> { b ->
            if (b) {
                mBottomRightEntranceUtil.hide()
                hideBottomBar()
                setPage("video")
                mMainPagerView?.forceSetPageItem(MainBottomBarItems.getTabIndex("video"))
                setSelectLivingPage("zkvideo_recomm")
            } else {
                if (isInAVPage()) {
                    mBottomRightEntranceUtil.show()
                }
                showBottomBar()
            }
        })
    }

    /**
     * The divider follows the same rule as onBottomBarChange: hidden on the video tab and shown
     * elsewhere.
     */
    private fun showBottomBar() {
        if (mMainViewModel.isInVideoTab()) {
            val mainBottomBarLine = mRootView.findViewById<View>(R.id.main_bottom_bar_line)
            mainBottomBarLine.visibility = View.GONE
        } else {
            val mainBottomBarLine = mRootView.findViewById<View>(R.id.main_bottom_bar_line)
            mainBottomBarLine.visibility = View.VISIBLE
        }
        val mainBottomBar = mRootView.findViewById<MainBottomBarView>(R.id.main_bottom_bar)
        mainBottomBar.visibility = View.VISIBLE

    }

    /**
     * Hides the divider together with the bar so no stray line stays on screen.
     */
    private fun hideBottomBar() {
        val mainBottomBar = mRootView.findViewById<MainBottomBarView>(R.id.main_bottom_bar)
        mainBottomBar.visibility = View.GONE

        val mainBottomBarLine = mRootView.findViewById<View>(R.id.main_bottom_bar_line)
        mainBottomBarLine.visibility = View.GONE

    }

    /**
     * Handles exposure timing across pages. Entering an AVPage reports the current living page,
     * remembers its id and starts timing. Leaving one reports the span that ends now: with
     * startTime 10000 and nowTime 25000, lastPageId is reported with 10000 and 25000.
     */
    private fun handlePageChange(bar: BarItem, page: View) {
        KLog.i(TAG) { "handlePageChange:" + page }
        if (page is AVPage) {
            mBottomRightEntranceUtil.show()
            mBottomRightEntranceUtil.onAVPageSelectedChange(page.pageTag)
            val currentPage: ILivingPager? = page.currentPage()
            if (null != currentPage) {
                AutoPlayController.mCurrentTab = currentPage.getNavBiz()
                AutoPlayController.clearErrorIndex()
                mBottomRightEntranceUtil.onLivingPageSelectedChange(currentPage)
                reportPageChange(currentPage.pageId, 2)
                ExposureUtils.lastPageId = currentPage.pageId
            }
            ExposureUtils.lastIsAvPage = true
            ExposureUtils.startTime = System.currentTimeMillis()
        } else {
            mBottomRightEntranceUtil.hide()
            val nowTime = System.currentTimeMillis()
            // Only reports if the previous page was an AV page, so a switch between two non-AV
            // pages reports nothing.
            if (ExposureUtils.lastIsAvPage) {
                ExposureUtils.reportLiveTabExposeDuration(ExposureUtils.lastPageId, ExposureUtils.startTime, nowTime)
            }
            ExposureUtils.lastIsAvPage = false
        }
        handleStatusBarChange(bar, page)
        // Any page change clears the view model's refresh status.
        mMainViewModel.removeRefreshStatus()
    }

    /**
     * Reports the span of the outgoing living page before lastPageId and startTime are
     * overwritten; reversing these steps would credit the time to the new page.
     */
    private fun handleLivingPageChange(livingPage: ILivingPager?) {
        KLog.i(TAG) { "handleLivingPageChange " + livingPage }
        if (null != livingPage) {
            mBottomRightEntranceUtil.onLivingPageSelectedChange(livingPage)
            AutoPlayController.mCurrentTab = livingPage.getNavBiz()
            AutoPlayController.clearErrorIndex()

            mSelectMap.clear()
            mSelectMap["event_page"] = livingPage.getNavBiz()
            Satellite.trackViewPage(mHomeWindow.getView(), mSelectMap)
            ExposureUtils.reportLiveTabExposeDuration(ExposureUtils.lastPageId, ExposureUtils.startTime, System.currentTimeMillis())
            ExposureUtils.lastPageId = livingPage.pageId
            ExposureUtils.startTime = System.currentTimeMillis()
        }
    }

    /**
     * Public entry that re-applies the status bar for the current selection. It returns silently
     * when nothing is selected and falls back to a non-white bar when the pager has no page for
     * the item.
     */
    fun handleStatusBarChange() {
        val selectedItem: BarItem = mMainViewModel.getSelectedPage() ?: return
        val page = mMainPagerView?.getCurrentPage(selectedItem)
        if (page != null) {
            handleStatusBarChange(selectedItem, page)
        } else {
            KLog.i(TAG) { "handleStatusBar default" }
            mHomeWindow.changeStatusBar(false)
        }
    }

    /**
     * The page sets the bar through the callback if it implements IMainPagerPage. The video tab
     * also forces white status text on the host activity when the window is attached to one.
     */
    private fun handleStatusBarChange(bar: BarItem, page: View) {
        if (page is IMainPagerPage) {
            page.handleStatusBar(object : HomeTaskCenter.StatusBarChanger {
                override fun change(isWhite: Boolean) {
                    mHomeWindow.changeStatusBar(isWhite)
                }

            })
        }
        if (bar.tag == "video") {
            mHomeWindow.activity?.apply {
                StatusBarManager.toWhiteStatusText(this)
            }
        }
    }

    /**
     * Selection goes only through the view model; the pager follows through the mainBottomBarItems
     * observer.
     */
    fun setPage(pageTag: String) {
        KLog.i(TAG) { "setPage: " + pageTag }
        mMainViewModel.select(pageTag)
    }

    fun initOtherView() {
        mBottomRightEntranceUtil.init()
    }

    /**
     * Selects the tag the pager returns, or an empty tag when there is no pager.
     */
    fun scrollToGuessYouLike() {
        val scroll = mMainPagerView?.scrollToGuessYouLike() ?: ""
        mMainViewModel.select(scroll)
    }

    /**
     * Lets the pager choose the tab that holds navBiz and selects the tag it returns; an empty tag
     * is selected if there is no pager.
     */
    fun setSelectLivingPage(navBiz: String?) {
        val select = mMainPagerView?.setSelectLivingPage(null, navBiz) ?: ""
        mMainViewModel.select(select)
    }

    fun setSelectLivingPage(tab: String, navBiz: String?) {
        val select = mMainPagerView?.setSelectLivingPage(tab, navBiz) ?: ""
        mMainViewModel.select(select)
    }

    /**
     * Delegates to the view model and logs the answer.
     */
    fun isInAVPage(): Boolean {
        return mMainViewModel.isInAVPage().also {
            KLog.i(TAG) { "isInAVPage: $it" }
        }
    }

    /**
     * Delegates to the view model and logs the answer.
     */
    fun isInTaskTab(): Boolean {
        return mMainViewModel.isInTaskTab().also {
            KLog.i(TAG) { "isInTaskTab: $it" }
        }
    }

    /**
     * hadInit blocks selection updates to the entrance until init() runs, but show and hide are
     * not gated and create the entrance root on first use.
     */
    private inner class BottomRightEntranceUtil {
        private var hadInit = false
        /**
         * Created on first access with a task-center model, then added to mMainLayout above
         * main_bottom_bar, aligned right with a 15dp bottom margin.
         */
        private val mEntranceRoot : IHomePageEntranceRoot by lazy {
            HomePageEntranceRoot(mRootView.context).apply {
                this.registerEntranceModel(TaskCenterEntranceModel(context))
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.bottomMargin = ResolutionUtils.dip2Px(15f)
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.main_bottom_bar)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                mMainLayout?.addView(this, layoutParams)
            }
        }

        /**
         * Marks the helper ready and pushes the current pager page, and the current living page if
         * it is an AVPage, so the entrance starts in sync.
         */
        fun init() {
            hadInit = true
            mMainPagerView?.apply {
                getCurrentPage(mMainViewModel.getSelectedPage())?.let {
                    if(  it is IMainPagerPage ){
                        mEntranceRoot.onMainPagerSelectedChange(it.pageTag)
                    }
                    if (it is AVPage) {
                        it.currentPage()?.let { living ->
                            mEntranceRoot.onLivingPageSelectedChange(living)
                        }
                    }
                }
            }
        }

        /**
         * Ignored until init() has run.
         */
        fun onLivingPageSelectedChange(pager: ILivingPager) {
            if (hadInit) {
                mEntranceRoot.onLivingPageSelectedChange(pager)
            }
        }

        fun show() {
            mEntranceRoot.setVisible(true)
        }

        fun hide() {
            mEntranceRoot.setVisible(false)
        }

        /**
         * Ignored until init() has run, like onLivingPageSelectedChange.
         */
        fun onAVPageSelectedChange(pageTag: String) {
            if (hadInit) {
                mEntranceRoot.onMainPagerSelectedChange(pageTag)
            }
        }
    }
}
