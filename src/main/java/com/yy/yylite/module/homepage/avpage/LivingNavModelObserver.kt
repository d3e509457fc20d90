/*
 * Keeps a local copy of a page's live navigation tab list and forwards changes to one
 * NavModelDataChangeListener. HomeLivingNavsModel fills the list through the ILivingNavObserver
 * callbacks. register stores the listener and subscribes under a URL derived from pageTag, and
 * destroy unsubscribes with the same URL, so pageTag must be set before register and kept
 * unchanged until destroy. notifyNavUpdate replaces the whole list when it differs and posts a
 * full refresh to the main thread. notifyNavDatasBack only patches the tab whose biz is
 * NearByLiveFragment.BIZ_LIVING_NAV_TAB, and findNavPos, checkSelected and getNavList read the
 * cached list.
 */
package com.yy.yylite.module.homepage.avpage

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel
import com.yy.yylite.module.homepage.presenter.ILivingNavObserver
import com.yy.yylite.module.homepage.social.nearby.NearByLiveFragment

/**
 * 处理标签相关
 */
class LivingNavModelObserver : ILivingNavObserver {
    private val TAG = "LivingNavModelObserver"

    /**
     * Prefixes every log line and picks the model URL used by both register and destroy.
     */
    var pageTag = ""
    private var navModelDataChangeListener: NavModelDataChangeListener? = null
    /**
     * Only notifyNavUpdate and notifyNavDatasBack write this list; getNavList and onUpdateNav hand
     * out the same instance, so holders see every later change.
     */
    private val mNavInfoList: ArrayList<LiveNavInfoItem> = ArrayList()

    private fun logInfo(info: String) {
        KLog.i(TAG){"$pageTag $info"}
    }

    override fun notifyNavDatasBack(navInfos: List<LiveNavInfoItem>?) {
        logInfo("notifyNavDatasBack")

        // An empty cache means no full update has arrived yet, so there is nothing to patch; the
        // incoming data is dropped rather than stored.
        if (navInfos.isNullOrEmpty() || mNavInfoList.isEmpty()) {
            return
        }

        val curNavBizIndex = getPositionWithBiz(navInfos, NearByLiveFragment.BIZ_LIVING_NAV_TAB)
        val curNavInfoItem =
            if (curNavBizIndex != -1) navInfos[curNavBizIndex] else null
        val oldNavBizIndex = getPositionWithBiz(mNavInfoList, NearByLiveFragment.BIZ_LIVING_NAV_TAB)
        val oldNavInfoItem =
            if (oldNavBizIndex != -1) mNavInfoList[oldNavBizIndex] else null

        // Patches only when both the incoming and the cached lists contain the tab.
        if (curNavInfoItem == null || oldNavInfoItem == null || curNavInfoItem.biz != oldNavInfoItem.biz) {
            return
        }

        // A null incoming name never overwrites the cached item. When the name differs, the new
        // item takes the old one's index: with the old item at 3, it is removed, the new one is
        // inserted at 3, and the listener is told position 3. The listener is called on the
        // current thread, unlike onUpdateNav.
        if (curNavInfoItem.name != null && curNavInfoItem.name != oldNavInfoItem.name) {
            mNavInfoList.remove(oldNavInfoItem)
            mNavInfoList.add(oldNavBizIndex, curNavInfoItem)
            navModelDataChangeListener?.onUpdateNavAtLocation(oldNavBizIndex, curNavInfoItem)
        }
    }

    /**
     * Scans in order and returns the first index whose biz equals biz, skipping null entries. It
     * returns -1 for an empty biz, an empty list or no match.
     */
    private fun getPositionWithBiz(navInfos: List<LiveNavInfoItem>, biz: String?): Int {
        logInfo("getPositionWithBiz")
        if (FP.empty(biz))
            return -1

        if (FP.empty(navInfos))
            return -1

        val navSize = navInfos.size
        for (i in 0 until navSize) {
            val navInfoItem = navInfos.get(i)
            if (navInfoItem != null && biz == navInfoItem.biz) {
                return i
            }
        }
        return -1
    }

    /**
     * 注册
     * @param navModelDataChangeListener
     */
    fun register(navModelDataChangeListener: NavModelDataChangeListener) {
        logInfo("register")
        this.navModelDataChangeListener = navModelDataChangeListener
        HomeLivingNavsModel.INSTANCE.registerLivingNavObserve(
            HomeLivingNavsModel.UrlHandler.getUrlWithPageTag(
                pageTag
            ), this
        )
    }

    /**
     * 取消注册
     */
    fun destroy() {
        logInfo("destroy")
        HomeLivingNavsModel.INSTANCE.unregisterLivingNavObserve(HomeLivingNavsModel.UrlHandler.getUrlWithPageTag(pageTag), this)
    }

    /**
     * 根据[subscribeBiz]查找当前tag的位置
     */
    fun findNavPos(subscribeBiz: String?): Int {
        logInfo("findSubscribePos")
        // The first match wins and -1 means absent; a null subscribeBiz matches items whose biz is
        // null.
        mNavInfoList.forEachIndexed { index, liveNavInfoItem ->
            if (liveNavInfoItem.biz == subscribeBiz) {
                return index
            }
        }
        return -1
    }

    /**
     * 检测已被选择的tag的位置
     * @return 没有选择的tag，返回0;有的话返回相应位置
     */
    fun checkSelected(): Int {
        logInfo("checkSelected")
        // An empty list also returns 0, so 0 cannot tell "first tab selected" apart from "nothing
        // selected".
        val size = mNavInfoList.size
        run {
            var i = 0
            while (i < size) {
                if (mNavInfoList[i].selected == 1) {
                    return i
                }
                i++
            }
        }
        return 0
    }

    override fun notifyNavUpdate(navInfos: List<LiveNavInfoItem>?) {
        logInfo("notifyNavUpdate")
        // 如果两个不相等,就拷贝新的
        if (navInfos != null && isNavChange(mNavInfoList, navInfos)) {
            mNavInfoList.clear()
            mNavInfoList.addAll(navInfos)
            onUpdateNav()
        }
    }

    /**
     * 判断nav是否变化了
     * @param oldNav
     * @param newNav
     * @return if the two nav list are same itemInfo and the same order, return false or return true
     */
    private fun isNavChange(
        oldNav: List<LiveNavInfoItem>?,
        newNav: List<LiveNavInfoItem>?
    ): Boolean {
        logInfo("isNavChange")
        if (null == oldNav && null == newNav) {
            return false
        }

        if (null == oldNav || null == newNav) {
            return true
        }

        if (oldNav.size != newNav.size) {
            return true
        }

        // Compares with LiveNavInfoItem's equals, position by position. The same items in a
        // different order count as a change.
        for (i in oldNav.size - 1 downTo 0) {
            if (oldNav[i] != newNav[i]) {
                return true
            }
        }
        return false
    }

    private fun onUpdateNav() {
        KLog.i(TAG){"$pageTag onUpdateNav"}
        // An empty list is never posted. The Runnable reads mNavInfoList and the listener when it
        // runs, so an update made before then is what the listener receives.
        if (mNavInfoList.size > 0) {
            YYTaskExecutor.postToMainThread(Runnable {
                navModelDataChangeListener?.onUpdateNav(mNavInfoList)
            })
        }
    }

    override fun onNavsRequestError() {
        logInfo("onNavsRequestError")
        // Forwarded right away on the calling thread, without posting to the main thread.
        navModelDataChangeListener?.onNavsNetWorkError()
    }

    fun getNavList(): ArrayList<LiveNavInfoItem> {
        return mNavInfoList
    }

    interface NavModelDataChangeListener {
        /**
         * 标签变化回调
         */
        fun onUpdateNav(navInfos: List<LiveNavInfoItem>)

        fun onUpdateNavAtLocation(position: Int, navinfo: LiveNavInfoItem?)

        fun onNavsNetWorkError()
    }
}
