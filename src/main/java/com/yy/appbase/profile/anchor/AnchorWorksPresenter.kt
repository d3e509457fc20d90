/*
 * Loads an anchor's works list page by page and feeds it to a bound IAnchorWorksPager. The
 * constructor subscribes to USER and PROFILE notifications and fixes one pageId. bindView must
 * follow before any query or clear, because pager is lateinit. queryAnchorWorks resets the four
 * offsets, shows loading and arms a timeout that calls pager.requestTimeout. Results come back
 * through notify and are matched on anchor uid and pageId; a matching result cancels the timeout
 * and stores the offsets that queryAnchorWorksNextPage sends next. onDestroy unsubscribes, while
 * clear only resets state.
 */
package com.yy.appbase.profile.anchor

import android.content.Context
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.ProfileController
import com.yy.appbase.profile.event.QueryAnchorWorksEventArgs
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.profile.anchor.IAnchorWorksPager
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.router.RouterServiceManager

open class AnchorWorksPresenter : IAnchorWorksPresenter, NotificationListener {
    private var pageId: String = ""
    private var anchorUid = LoginUtil.getUid()
    private var isLastPage = false
    private var mPageNo = 0
    private var mStartNO = 0
    private var mStartShenquNO = 0
    private var mStartBrightNO = 0
    private var mStartUploadNO = 0
    private lateinit var pager: IAnchorWorksPager

    /**
     * Property initializers and the init block run before this body, so checkRequestTimeoutTask
     * already exists; the anchorUid argument replaces the login uid default.
     */
    constructor(context: Context, anchorUid: Long) : super() {
        register()
        mContext = context
        setAnchorUid(anchorUid)
        //提前生成pageid
        pageId = RouterServiceManager.profileService!!.genPageId()
    }

    override fun getAnchorUid(): Long {
        return anchorUid
    }

    override fun isLastPage(): Boolean {
        return isLastPage
    }

    /**
     * Switches anchor, reloads from the first page, then asks the anchor tab entrance whether to
     * show. A callback whose targetUid differs from anchorId is dropped, so an answer for an
     * earlier anchor cannot toggle the entrance.
     */
    fun updateAnchorIdToGetData(anchorId: Long) {
        updateAnchorUid(anchorId)
        queryAnchorWorks()
        //显示隐藏入口
        val entranceItem = RouterServiceManager.hostEntranceService?.getAnchorTabEntrance()
        entranceItem?.run {
            isCanShow(getAnchorUid(), object : IEntranceItem.QueryCanShowCallBack {
                override fun onResult(canShow: Boolean, targetUid: Long) {
                    if (anchorId == targetUid) {
                        pager?.showBottomEntrance(canShow, entranceItem)
                    }
                }
            })
        }
    }

    fun finish() {
    }

    override fun setAnchorUid(anchorUid: Long) {
        this.anchorUid = anchorUid
    }

    fun updateAnchorUid(uid: Long) {
        setAnchorUid(uid)
    }

    fun bindView(page: IAnchorWorksPager) {
        pager = page
    }

    /**
     * Resets paging, cancels the pending timeout and removes this observer from both ids;
     * anchorUid, pageId and isLastPage keep their values.
     */
    override fun onDestroy() {
        mPageNo = 0
        mStartNO = 0
        mStartShenquNO = 0
        mStartBrightNO = 0
        mStartUploadNO = 0
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
        hasRegister = false
        NotificationCenter.getInstance().removeObserver(
            NotificationIdDef.USER,
            this
        )
        NotificationCenter.getInstance().removeObserver(
            NotificationIdDef.PROFILE,
            this
        )
    }

    /**
     * Resets the offsets and sets anchorUid to 0, then empties the pager, but stays subscribed and
     * keeps pageId. Afterwards only results carrying anchor id 0 pass the filter.
     */
    fun clear() {
        MLog.info(TAG, "clear")
        mPageNo = 0
        mStartNO = 0
        setAnchorUid(0)
        mStartShenquNO = 0
        mStartBrightNO = 0
        mStartUploadNO = 0
        pager.clear()
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)

    }

    override fun notify(notification: Notification) {
        if (notification.args is QueryAnchorWorksEventArgs) {
            onQueryAnchorWorksResult(notification.args as QueryAnchorWorksEventArgs)
        }
    }


    /**
     * Accepts only results for the current anchor and this presenter's pageId; all others are
     * logged and dropped.
     */
    private fun onQueryAnchorWorksResult(eventArgs: QueryAnchorWorksEventArgs) {
        if (eventArgs.anchorId == getAnchorUid() && pageId == eventArgs.pageId) {
            MLog.info(TAG, "onQueryAnchorWorksResult pageid: %s, size %d", eventArgs.pageId, FP.size(eventArgs.works))
            iGetVideoTotalListener?.run {
                onGetVideoTotalCount(eventArgs.totalCount)
            }
            YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
            isLastPage = eventArgs.isLast
            // Decided before mPageNo is incremented. On the first result with 20 works,
            // isFirstPage is true, mPageNo becomes 1 and the first-page callback runs; the next
            // result goes to onRequestMorePageInner.
            var isFirstPage = mPageNo == 0
            val works = ArrayList<Any>()
            if (!FP.empty(eventArgs.works)) {
                // Counts only pages that returned items and keeps the server's offsets for the
                // next request; an empty reply leaves them and marks the list finished.
                mPageNo++
                mStartNO= eventArgs.offestReplay
                mStartShenquNO= eventArgs.offestShenqu
                mStartBrightNO= eventArgs.offsetBright
                mStartUploadNO= eventArgs.offsetUpload

                works.addAll(eventArgs.works)
            } else {
                isLastPage = true
            }

            if (isFirstPage) {
                if (FP.empty(works)) {
                    pager.showNoData()
                } else {
                    pager.hideStatus()
                }
                pager.onRequestFirstPageInner(works, isLastPage)
            } else {
                pager.onRequestMorePageInner(works, isLastPage)
            }
        } else {
            MLog.info(
                TAG,
                "onQueryAnchorWorksResult. anchorUid %d, result anchorUid:%d, current pageid: %s, result:%s",
                getAnchorUid(),
                eventArgs.anchorId,
                pageId,
                eventArgs.pageId
            )
        }
    }

    fun getCacheUserInfoByUid(uid: Long): UserInfo {
        return RouterServiceManager.userService!!.getCacheUserInfoByUid(uid)
    }

    protected var mContext: Context

    /**
     * Cancels any pending timeout before arming a new one, so an earlier timer cannot fire for
     * this query. The request goes out only when profileService is a ProfileController; otherwise
     * loading stays until the timeout.
     */
    override fun queryAnchorWorks() {
        isLastPage = false
        mPageNo = 0
        mStartNO = 0
        mStartShenquNO = 0
        mStartBrightNO = 0
        mStartUploadNO = 0
        pager.showLoading()
        YYTaskExecutor.removeTask(checkRequestTimeoutTask)
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask, REQUEST_TIMEOUT_INTERVAL)
        MLog.info(TAG, "queryAnchorWorks anchorUid %d, pageId: %s", getAnchorUid(), pageId)
        (RouterServiceManager.profileService as? ProfileController)?.requestAnchorWorks(pageId, getAnchorUid())
    }

    /**
     * Sends the offsets saved by the last non-empty result with the same pageId, so the reply
     * passes the filter in onQueryAnchorWorksResult; paging state is not reset here.
     */
    override fun queryAnchorWorksNextPage() {
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask, REQUEST_TIMEOUT_INTERVAL)
        MLog.info(
            TAG, "queryAnchorWorksNextPage pageId: %s, mStartNO: %d, mStartShenquNO: %d, mStartBrightNO: %d, mStartUploadNO: %d",
            pageId, mStartNO, mStartShenquNO, mStartBrightNO, mStartUploadNO
        )
        (RouterServiceManager.profileService as? ProfileController)?.requestAnchorWorksNextPage(
            pageId,
            mStartNO,
            mStartShenquNO,
            mStartBrightNO,
            mStartUploadNO,
            getAnchorUid()
        )
    }

    private var hasRegister = false
    private fun register() {
        NotificationCenter.getInstance().addObserver(
            NotificationIdDef.USER,
            this
        )
        NotificationCenter.getInstance().addObserver(
            NotificationIdDef.PROFILE,
            this
        )
        hasRegister = true
    }

    /**
     * Passes the current paging state and the chosen id as string extras, with lastPage as "1" or
     * "0". When nowItems is null or empty, the list holds one AsyncVideoInfo built from the
     * arguments; otherwise nowItems is passed as given and the built item is not added.
     */
    override fun gotoReplay(id: String, resUrl: String, uid: Long, type: Int, fromType: Int, position: Int, nowItems: List<AsyncVideoInfo>?) {
        val extraInfo = HashMap<String, String>().apply {
            this["pageId"] = pageId
            this["pageNo"] = mPageNo.toString()
            this["startNO"] = mStartNO.toString()
            this["startShenquNo"] = mStartShenquNO.toString()
            this["startBrightNo"] = mStartBrightNO.toString()
            this["startUploadNo"] = mStartUploadNO.toString()
            this["lastPage"] = if (isLastPage) "1" else "0"
            this["defaultResId"] = id
        }

        val asyncVideoInfo = AsyncVideoInfo(
            resUrl, uid, type, id, "", fromType, null, position
        )
        val videoInfoList = ArrayList<AsyncVideoInfo>()
        if (nowItems.isNullOrEmpty()) {
            videoInfoList.add(asyncVideoInfo)
        } else {
            videoInfoList.addAll(nowItems)
        }

        RouterServiceManager.navigationService?.gotoAsyncVideo(fromType, videoInfoList, extraInfo)
    }

    interface IGetVideoTotalListener {
        fun onGetVideoTotalCount(totalCount: String)
    }

    /**
     * Receives totalCount from every accepted result, first page or not.
     */
    var iGetVideoTotalListener: IGetVideoTotalListener? = null
    private var checkRequestTimeoutTask: Runnable

    /**
     * The timeout task fires after REQUEST_TIMEOUT_INTERVAL unless an accepted result removes it
     * first.
     */
    init {
        checkRequestTimeoutTask = Runnable {
            pager.requestTimeout()
        };
    }
}
