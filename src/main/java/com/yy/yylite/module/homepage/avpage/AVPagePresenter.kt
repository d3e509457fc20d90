/*
 * Drives a home page with nav tabs. onCreate subscribes to the live-notice tips message and the
 * login auth notification, then registers a listener on navModel tagged with the page's tag. Nav
 * updates flow from the observer into the page's navList, isNavLoaded, adapter and tab strip, and
 * then into navCallback. Cache checks and nav requests go to the shared HomeLivingNavsModel with a
 * URL built from the page tag. onCreate needs an attached view, because every step reads page.
 */
package com.yy.yylite.module.homepage.avpage

import android.os.Message
import android.view.View
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.MessageIds
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Constructing without arguments throws if BaseEnvModel has no env yet.
 */
class AVPagePresenter(private val baseEnv: BaseEnv = BaseEnvModel.getBaseEnv()) : LiteMvpPresenter<AVPage>(baseEnv) {
    var navModel = LivingNavModelObserver()
    /**
     * mView is read again on each access, so page is always the view currently attached.
     */
    private val page get() = mView

    fun logInfo(msg: String) {
        KLog.info("AVPagePresenter") { page.pageTag + " " + msg }
    }

    fun onCreate() {
        logInfo("onCreate")
        registerMessage(MessageIds.SHOW_LIVE_NOTICE_TIPS)
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, this)
        initLivingNavModelObserver()
    }

    fun hadCacheNavData(): Boolean {
        logInfo("hadCacheNavData")
        // The cache lookup uses the same tag-derived URL that requestNav requests.
        return HomeLivingNavsModel.INSTANCE.hadCacheNavData(HomeLivingNavsModel.UrlHandler.getUrlWithPageTag(page.pageTag))
    }

    fun getNavList(): MutableList<LiveNavInfoItem> {
        logInfo("getNavList")
        return navModel.getNavList()
    }

    fun requestNav() {
        logInfo("requestNav")
        HomeLivingNavsModel.INSTANCE.requestLivingNavs(HomeLivingNavsModel.UrlHandler.getUrlWithPageTag(page.pageTag), true, true)
    }

    override fun handleMessage(msg: Message) {
        // Base handling runs first for every message, including ones not matched below.
        super.handleMessage(msg)

        when (msg.what) {
            MessageIds.SHOW_LIVE_NOTICE_TIPS -> {
                logInfo("SHOW_LIVE_NOTICE_TIPS")

                val b = msg.data
                // A bundle without "show" gives false, so the tips are hidden.
                val show = b.getBoolean("show")
                val text = b.getCharSequence("text")

                page.logInfo("showNoticeTips: show=${show}")

                if (!show) {
                    page.noticeTips?.hideTips()
                    return
                }

                // Without a tips view, nothing is shown.
                val asyncTask = page.noticeTips ?: return
                KLog.info("AVPage") { "showNoticeTips" }
                val position = page.getFollowTabIndex()

                // Skipped when there is no tab strip, no follow tab (-1), or the follow tab is
                // already selected. For example, if the follow tab is 2 and the current position
                // is 2, no tip is shown.
                if (page.tabStrip == null || position == -1 || position == page.tabStrip?.getCurrentPosition()) {
                    return
                }

                KLog.info("AVPage") { "updateNoticeTipsText" }
                asyncTask?.getTipsView()?.setText(text)

                val tab: View? = page.tabStrip?.getTabAt(position)

                // The text is set right away, and the animation anchored to the follow tab is
                // posted to the main dispatcher.
                GlobalScope.launch(TaskDispatchers.main) {
                    asyncTask?.showNoticeTipsAnimation(tab)
                }
            }
        }
    }

    override fun onDestroy() {
        logInfo("onDestroy")
        // The base presenter is destroyed before navModel is released.
        super.onDestroy()

        navModel.destroy()
    }

    fun onSubNavClick(navInfo: LiveNavInfoItem, position: Int) {
        logInfo("onSubNavClick: ${position}")
        RouterServiceManager.navigationService?.gotoHomeLivingSubNavMore(navInfo, position)
    }
    /**
     * home导航数据监听器
     */
    private inner class NavListener : LivingNavModelObserver.NavModelDataChangeListener {
        override fun onUpdateNav(navInfos: List<LiveNavInfoItem>) {
            page.logInfo("updateNavInfo")
            // The list is replaced and marked loaded before onNavReady, so the callback sees the
            // new data.
            page.navList = navInfos
            page.isNavLoaded = true
            page.navCallback?.onNavReady()
        }

        override fun onUpdateNavAtLocation(position: Int, info: LiveNavInfoItem?) {
            page.logInfo("onUpdateNavAtLocation")
            // The tab strip, the info and the adapter must all be present; otherwise the update is
            // dropped.
            if (page.tabStrip == null || info == null || page.navAdapter == null) {
                return
            }
            page.navAdapter?.updateSubNavItem(position, info)
            // The tab strip is refreshed so the changed sub-nav item is redrawn.
            page.tabStrip?.notifyDataSetChanged()
        }

        override fun onNavsNetWorkError() {
            page.logInfo("onNavsNetWorkError")
            page.statusHolder?.showNetworkError()
        }
    }

    private fun initLivingNavModelObserver() {
        logInfo("initLivingNavModelObserver")
        // The observer gets this page's tag before the listener is attached.
        navModel.pageTag = page.pageTag

        navModel.register(NavListener())
    }

    companion object
}
