/*
 * Holds the home screen's bottom-bar state by delegating to a bar repository and a notification
 * repository, and adds tab-specific rules on top. Selecting a tag updates the repository and
 * toggles a display-resource lock: released for the video and live tabs, write-locked for any
 * other tag. While video or live is selected, a delayed task turns the selected item into a
 * refresh button after five seconds, and removeRefreshStatus cancels it. init starts both
 * repositories.
 */
package com.yy.yylite.module.homepage.mainui.viewmodel

import android.os.Handler
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.homepage.displayres.DisplayResourceMainPageLocker
import com.yy.appbase.service.IMainTabItem
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarItems
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarRepository
import com.yy.yylite.module.homepage.mainui.model.MainNotificationRepository

class MainViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    companion object {
        private const val TAG = "MainViewModel"
    }

    private val mMainBottomBarRepository: MainBottomBarRepository = MainBottomBarRepository()
    private val mMainNotificationRepository: MainNotificationRepository = MainNotificationRepository()

    private val mChangeToRefreshTask: Runnable = Runnable {
        KLog.i(TAG) { "mChangeToRefreshTask" }
        mMainBottomBarRepository.changeToRefresh()
    }

    /**
     * Handler() binds to the looper of the thread that builds this view model, so the refresh task
     * runs on that thread, and construction fails on a thread without a looper.
     */
    private val mTaskHandler: Handler = Handler()

    /**
     * This reads from the repository on every access instead of caching the LiveData in this
     * class.
     */
    val mainNotifications: MutableLiveData<Int>
        get() = mMainNotificationRepository.getMainNotification()

    val mainBottomBarItems: MutableLiveData<MainBottomBarItems>
        get() = mMainBottomBarRepository.mainBottomBarItems

    fun select(pageTag: String) {
        // An empty tag is ignored, so neither the selection nor the lock changes.
        if (!TextUtils.isEmpty(pageTag)) {
            mMainBottomBarRepository.select(pageTag)
            changeHomePageDisplayLockerStatus(pageTag)
        }
    }

    private fun changeHomePageDisplayLockerStatus(tag: String) {
        // For example, select("live") releases the lock, while select("task") or select("mine")
        // takes the write lock.
        if ("video" == tag || "live" == tag) {
            mDisplayResourceMainPageLocker.release()
        } else {
            mDisplayResourceMainPageLocker.writeLock()
        }
    }

    fun init() {
        mMainBottomBarRepository.init()
        mMainNotificationRepository.register()
    }

    fun getSelectedPage(): MainBottomBarItems.BarItem? {
        val selectedPage = mMainBottomBarRepository.getSelectedPage()
        KLog.i(TAG) { "getSelectedPage: $selectedPage" }
        return selectedPage
    }

    /**
     * 进入直播tab或者视频tab，5s延迟后，变为刷新按钮
     */
    fun changeToRefreshAfterSecondsIfNeed() {
        val selectbar = mMainBottomBarRepository.getSelectedPage()
        // The task is only scheduled when the selected tab is video or live and is not already
        // showing refresh. Removing pending callbacks first means repeated calls restart the
        // five-second countdown instead of stacking tasks.
        if ((selectbar != null && ("video" == selectbar.tag || "live" == selectbar.tag)
                && !selectbar.isInRefreshStatus)) {
            //需要在5s后变为刷新按钮
            mTaskHandler.removeCallbacks(mChangeToRefreshTask)
            mTaskHandler.postDelayed(mChangeToRefreshTask, 5 * 1000L)
        }
    }

    fun removeRefreshStatus() {
        mTaskHandler.removeCallbacks(mChangeToRefreshTask)
        mMainBottomBarRepository.removeRefreshStatus()
    }

    fun isInAVPage(): Boolean {
        val bar = mMainBottomBarRepository.getSelectedPage()
        return bar != null && ("video" == bar.tag || "live" == bar.tag)
    }

    fun isInTaskTab(): Boolean {
        val bar = mMainBottomBarRepository.getSelectedPage()
        return bar != null && "task" == bar.tag
    }

    fun isInVideoTab(): Boolean {
        val bar = mMainBottomBarRepository.getSelectedPage()
        return bar != null && "video" == bar.tag
    }

    //获取当前所处页面的tab
    fun getCurrentHomePagerTab(): String? {
        val selectbar = mMainBottomBarRepository.getSelectedPage()
        return selectbar?.tag
    }

    fun refreshTabBottomList(tabList: List<IMainTabItem>) {
        mMainBottomBarRepository.refreshTabBottomList(tabList)
    }

    fun selectTab(item: IMainTabItem) {
        // A tag that MainBottomBarItems does not know (index -1) is logged and ignored. Otherwise
        // the selection goes through select, so the lock updates too.
        val tagIndex = MainBottomBarItems.getTabIndex(item.tag)
        if (tagIndex == -1) {
            KLog.i(TAG) { "MainBottomBarRepository selectTab find the tab index error : tag=${item.tag} " }
            return
        }
        select(item.tag)
    }

    fun updateMineRedShow(show: Boolean) {
        // The mine item is changed in place, and update is only called when the red flag actually
        // changes. For example, show=true when showRed is already 1 changes nothing and skips
        // update.
        val item = mMainBottomBarRepository.getBarItemFromTab("mine") ?: run {
            KLog.w(TAG) { "MainBottomBarRepository update mine red fail , not find item" }
            return
        }
        val oldRedValue = item.showRed
        item.showRed = if (show) 1 else 0
        item.selectShowRed = item.showRed
        KLog.i(TAG) { "MainBottomBarRepository update mine red isShow=${show} , needUpdate=${oldRedValue != item.showRed}" }
        if (oldRedValue != item.showRed) {
            mMainBottomBarRepository.update()
        }
    }

    fun clearRedAndSubscript() {
        mMainBottomBarRepository.clearRedAndSubscript()
    }

    /**
     * Although declared last, this is initialised in declaration order during construction, so it
     * exists before any select call can reach changeHomePageDisplayLockerStatus.
     */
    private val mDisplayResourceMainPageLocker: DisplayResourceMainPageLocker = DisplayResourceMainPageLocker()
}
