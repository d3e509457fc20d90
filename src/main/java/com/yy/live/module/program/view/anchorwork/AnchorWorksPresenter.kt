/*
 * Loads an anchor's video works page by page through the profile service and passes them to a
 * bound IAnchorWorksPager. queryAnchorWorks resets the page counter and the four offsets, shows
 * loading, arms a timeout and requests the first page. The reply comes back as a
 * QueryAnchorWorksEventArgs notification; it is dropped unless its anchor id and page id match,
 * otherwise it stores the new offsets and hands the rows to the pager as a first or a further
 * page. queryAnchorWorksNextPage sends the offsets stored from the last non-empty reply. bindView
 * must run before any query, callback or clear, because pager is lateinit.
 */
package com.yy.live.module.program.view.anchorwork

import android.content.Context
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.event.QueryAnchorWorksEventArgs
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.profile.anchor.IAnchorWorksPager
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.live.PluginServiceManager

private const val TAG = "AnchorWorksPresenter"
/**
 * 10 * 1000L = 10000 ms, the delay after which checkRequestTimeoutTask tells the pager the request
 * timed out.
 */
private const val REQUEST_TIMEOUT_INTERVAL = 10 * 1000L

/**
 *
 * 主播的所有视频作品row页面
 */
open class AnchorWorksPresenter(context : Context, anchorUid : Long) : NotificationListener, IAnchorWorksPresenter {

    protected var mContext : Context
    private var hasRegister = false

    /**
     * Counts non-empty replies since the last reset; while it is 0 the next reply is handled as
     * the first page.
     */
    private var mPageNo = 0
    /**
     * The offsets are copied from each non-empty reply and sent back by queryAnchorWorksNextPage;
     * queryAnchorWorks, clear and onDestroy reset them to 0.
     */
    private var mStartNO = 0
    private var mStartShenquNO = 0
    /**
     * 拍摄视频的offset
     */
    private var mStartBrightNO = 0

    /**
     * 手动标签
     */
    private var mStartUploadNO = 0

    private var isLastPage = false

    private lateinit var pager : IAnchorWorksPager
    /**
     * Starts as the logged-in uid but is overwritten in init by the constructor argument.
     */
    override var anchorUid = LoginUtil.getUid()
    private val checkRequestTimeoutTask : Runnable

    /**
     * Generated once per presenter; replies carrying another page id are ignored, so two
     * presenters for the same anchor do not take each other's results.
     */
    private var pageId : String = ""


    init {
        register()

        this.mContext = context
        this.anchorUid = anchorUid

        pageId = PluginServiceManager.profileService!!.genPageId()
        // Touches the lateinit pager, so if it fires before bindView it throws
        // UninitializedPropertyAccessException.
        checkRequestTimeoutTask = Runnable{
            pager.requestTimeout()
        }
    }

    override fun isLastPage(): Boolean {
        return isLastPage
    }

    fun updateAnchorUid(uid : Long) {
        this.anchorUid = uid
    }

    /**
     * 根据主播uid更新主播的作品内容
     * 并检查底部悬浮入口是否展示
     */
    fun updateAnchorIdToGetData(anchorId: Long) {
        updateAnchorUid(anchorId)
        // Resets paging for the new uid and requests its first page.
        queryAnchorWorks()

        // The entrance check is asynchronous, and its answer arrives through the callback below.
        val anchorEntrance = PluginServiceManager.hostEntranceService?.getAnchorTabEntrance()
        anchorEntrance?.isCanShow(anchorUid, object : IEntranceItem.QueryCanShowCallBack {
            override fun onResult(show: Boolean, targetUid: Long) {
                // The reply may come after the anchor was switched; only a reply for the anchor
                // still shown updates the entrance.
                if (anchorId == targetUid && anchorId == anchorUid) {
                    pager.showBottomEntrance(show, anchorEntrance)
                }
            }

        })
    }

    fun bindView(page : IAnchorWorksPager) {
        this.pager = page
    }

    /**
     * Unlike clear, this leaves anchorUid and the pager alone; it cancels a pending timeout and
     * removes both observers added by register.
     */
    override fun onDestroy() {
        mPageNo = 0
        mStartNO = 0
        mStartShenquNO = 0
        mStartBrightNO = 0
        mStartUploadNO = 0
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)

        hasRegister = false
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.PROFILE, this)
    }

    fun clear() {
        MLog.info(TAG, "clear")
        mPageNo = 0
        mStartNO = 0
        // With the uid at 0, a late reply for the previous anchor fails the uid check in
        // onQueryAnchorWorksResult and is dropped.
        anchorUid = 0
        mStartShenquNO = 0
        mStartBrightNO = 0
        mStartUploadNO = 0
        pager.clear()
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
    }

    /**
     * 接收主播的所有视频作品数据
     *
     */
    override fun notify(notification: Notification2) {
        var args = notification.args
        // Only QueryAnchorWorksEventArgs is handled; any other USER or PROFILE notification is
        // ignored here.
        when(args) {
            is QueryAnchorWorksEventArgs -> {
                onQueryAnchorWorksResult(args)
            }
        }
    }

    /**
     * 拍摄视频总数回调
     */
    var iGetVideoTotalListener : IGetVideoTotalListener ?= null


    /**
     * 设置 拍摄视频总数 数量回调
     */
    interface IGetVideoTotalListener {
        fun onGetVideoTotalCount(totalCount: String)
    }

    /**
     * Example: the first reply has 20 works and isLast false, so isFirstPage is true, mPageNo
     * becomes 1, the offsets are stored, hideStatus runs and onRequestFirstPageInner gets 20 rows
     * with false. A later empty reply goes to onRequestMorePageInner with an empty list and true.
     */
    private fun onQueryAnchorWorksResult(eventArgs: QueryAnchorWorksEventArgs) {
        if(eventArgs.anchorId != anchorUid || !pageId.equals(eventArgs.pageId)) {
            MLog.info(TAG, "onQueryAnchorWorksResult. anchorUid %d, result anchorUid:%d, current pageid: %s, result:%s",
                    anchorUid, eventArgs.anchorId, pageId, eventArgs.pageId)
            return
        }
        MLog.info(TAG, "onQueryAnchorWorksResult pageid: %s, size %d", eventArgs.pageId, FP.size(eventArgs.works))

        // 拍摄视频数量设置
        iGetVideoTotalListener?.onGetVideoTotalCount(eventArgs.totalCount)

        // Read before the increment below, so it tells whether this reply answers the first
        // request.
        val isFirstPage = mPageNo == 0
        // A matching reply arrived, so the pending timeout must not fire.
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)

        isLastPage = eventArgs.isLast


        val allData = ArrayList<Any>()
        if(!FP.empty(eventArgs.works)) {
            mPageNo ++
            mStartNO = eventArgs.offestReplay
            mStartShenquNO = eventArgs.offestShenqu
            mStartBrightNO = eventArgs.offsetBright
            mStartUploadNO = eventArgs.offsetUpload
            allData.addAll(eventArgs.works)
        } else {
            // An empty reply ends paging even if the server set isLast to false, and the offsets
            // are left unchanged.
            isLastPage = true
        }

        if(isFirstPage) {
            if(FP.empty(allData)) {
                pager.showNoData()
            } else {
                pager.hideStatus()
            }
            pager.onRequestFirstPageInner(allData, isLastPage)
        } else {
            pager.onRequestMorePageInner(allData, isLastPage)
        }
    }

    /**
     * 向上层获取更新后的信息
     */
    fun getCacheUserInfoByUid(uid: Long): UserInfo {
        return PluginServiceManager.userService!!.getCacheUserInfoByUid(uid)
    }

    /**
     * 获取主播的视频作品数据
     */
    override fun queryAnchorWorks() {
        isLastPage = false
        mPageNo = 0
        mStartNO = 0
        mStartShenquNO = 0
        mStartBrightNO = 0
        mStartUploadNO = 0
        pager.showLoading()
        // The old timeout is removed before a new one is posted, so repeated queries leave only
        // one pending timeout.
        YYTaskExecutor.removeTask(checkRequestTimeoutTask)
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask,
                REQUEST_TIMEOUT_INTERVAL)

        MLog.info(TAG, "queryAnchorWorks anchorUid %d, pageId: %s", anchorUid, pageId)
        PluginServiceManager.profileService?.requestAnchorWorks(pageId, anchorUid)
    }

    /**
     * Unlike queryAnchorWorks, this keeps the paging state and does not show loading.
     */
    override fun queryAnchorWorksNextPage() {
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask,
                REQUEST_TIMEOUT_INTERVAL)
        MLog.info(TAG, "queryAnchorWorksNextPage pageId: %s, " +
                "mStartNO: %d, mStartShenquNO: %d," +
                " mStartBrightNO: %d, mStartUploadNO: %d",
                pageId, mStartNO, mStartShenquNO, mStartBrightNO, mStartUploadNO)
        PluginServiceManager.profileService?.requestAnchorWorksNextPage(pageId,
                mStartNO, mStartShenquNO, mStartBrightNO, mStartUploadNO, anchorUid)
    }

    private fun register() {
        NotificationCenter.getInstance().addObserver(NotificationIdDef.USER, this)
        NotificationCenter.getInstance().addObserver(NotificationIdDef.PROFILE, this)
        hasRegister = true
    }

    override fun gotoReplay(id: String, resUrl: String, uid: Long,
                            type: Int, fromType : Int, position : Int,
                            nowItems: List<AsyncVideoInfo>?) {
        // Every value is passed as a string, with lastPage sent as "1" or "0".
        val videoCommonParams = HashMap<String, String>()
        videoCommonParams.put("pageId", pageId)
        videoCommonParams.put("pageNo", mPageNo.toString())
        videoCommonParams.put("startNO", mStartNO.toString())
        videoCommonParams.put("startShenquNo", mStartShenquNO.toString())
        videoCommonParams.put("startBrightNo", mStartBrightNO.toString())
        videoCommonParams.put("startUploadNo", mStartUploadNO.toString())
        videoCommonParams.put("lastPage", if(isLastPage) "1" else "0")
        videoCommonParams.put("defaultResId", id)

        var defaultVideo  = AsyncVideoInfo(resUrl, uid, type,
                id, "", fromType, null, position)

        // Uses nowItems when it is non-empty; otherwise the list holds the single video built from
        // the clicked item's arguments.
        var videoList = ArrayList<AsyncVideoInfo>()
        if (nowItems != null && nowItems.isNotEmpty()) {
            videoList.addAll(nowItems)
        } else {
            videoList.add(defaultVideo)
        }
        PluginServiceManager.navigationService?.gotoAsyncVideo(fromType, videoList, videoCommonParams)
    }

    fun finish() {

    }


}
