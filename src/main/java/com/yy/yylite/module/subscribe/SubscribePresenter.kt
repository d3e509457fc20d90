/*
 * Drives the subscription list screen for one uid. It asks the subscribe service for the list one
 * page at a time, and the results come back later as notifications on the SUBSCRIBE channel, which
 * notify filters and passes to the view. Each page request arms a 7-second main-thread timeout
 * that a matching result cancels; if no result arrives, the view's requestTimeoutTask runs. The
 * presenter registers in onViewCreated, and onDestroyView unregisters it, cancels the timeout and
 * drops the view reference, so late callbacks reach nothing.
 */
package com.yy.yylite.module.subscribe

import android.os.Bundle
import android.os.Message

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.subscribe.event.QueryAttentionFriendListInfoResultEventArgs
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Subscribe presenter
 */
class SubscribePresenter(environment: BaseEnv) : LiteMvpPresenter<ISubscribeMvpView>(environment), ISubscribePresenter {

    private val TAG = "SubscribePresenter"

    val FROM = "from"

    private var mSubscribeWindow: ISubscribeMvpView? = null

    /**
     * 1-based number of the next page to fetch; requestSubscribeList post-increments it and show
     * resets it to 1.
     */
    private var pageNo = 1
    private val pageSize = 20

    /**
     * Whose list is shown; it starts as the logged-in uid and onCreate overrides it from the
     * bundle.
     */
    private var mUid: Long = LoginUtil.getUid()

    /**
     * Armed 7000 ms after each page request and cancelled by a matching list result, by an offline
     * first page or by onDestroyView.
     */
    private val checkRequestTimeoutTask = Runnable {
        mSubscribeWindow?.requestTimeoutTask()
    }

    override fun onViewCreated() {
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.SUBSCRIBE, this)
        super.onViewCreated()
        mSubscribeWindow = mView
    }

    override fun onCreate(bundle: Bundle?) {
        // A bundle without EXTRA_UID makes Bundle.getLong return 0, so mUid becomes 0; a null
        // bundle keeps the login uid.
        bundle?.let {
            mUid = bundle.getLong(EXTRA_UID)
        }
        super.onCreate(bundle)
    }

    override fun handleMessageSync(msg: Message): Any? {
        return super.handleMessageSync(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.SUBSCRIBE, this)
        mSubscribeWindow = null
    }

    override fun notify(notification: Notification2) {
        when (notification.obj) {
            // Subscribe list
            is QueryAttentionFriendListInfoResultEventArgs -> {
                val resultObject = notification.obj as QueryAttentionFriendListInfoResultEventArgs
                // Results for any other uid are dropped and leave the pending timeout armed.
                if (resultObject.uid != mUid) {
                    MLog.info(TAG, "[kaede][subscribe][onGetSubscribeList] uid = ${resultObject.uid}, loginUid = $mUid")
                    return
                }
                YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
                mSubscribeWindow?.onGetSubscribeList(resultObject.uid, resultObject.friendInfos, resultObject.isEndFlag)
            }
            //Unsubscribe opt result
            is UnSubscribeResultEventArgs -> {
                val resultObject = notification.obj as UnSubscribeResultEventArgs
                // Unsubscribe results are forwarded without a uid check.
                mSubscribeWindow?.onUnSubscribeResult(resultObject.uid, resultObject.isResult);
            }
        }
    }

    fun isValid(bundle: Bundle?): Boolean {
        bundle?.let {
            // A missing EXTRA_UID falls back to the login uid, so with mUid 100 and login uid 100
            // an empty bundle is valid; a null bundle never is.
            return mUid == bundle.getLong(EXTRA_UID, LoginUtil.getUid())
        }
        return false
    }

    override fun show() {
        pageNo = 1
        requestSubscribeList()
    }

    override fun requestSubscribeList() {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            // pageNo is not advanced while offline, so a retry asks for the same page. The first
            // page shows the full error view, while later pages only show a toast and re-arm the
            // timeout, so the view's timeout handler still runs after 7 s.
            if (pageNo == 1) {
                YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
                mView.onNetWorkError()
            }else {
                mView.showToast(ResourceUtils.getString(R.string.load_more_network_error))
                YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask)
                YYTaskExecutor.postToMainThread(checkRequestTimeoutTask, 7000)
            }
            return
        }
        // Sends the current page and then advances it: from pageNo 1 this requests page 1 and
        // leaves 2.
        requestSubscribeList(mUid, pageNo++, pageSize)
    }

    private fun requestSubscribeList(uid: Long, pageNo: Int, pageSize: Int) {
        RouterServiceManager.subscribeService?.queryAttentionFriendListInfoReq(uid, pageNo, pageSize)
        // Removing before posting restarts the 7 s window instead of stacking a second timeout.
        YYTaskExecutor.removeRunnableFromMainThread(checkRequestTimeoutTask);
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask, 7000)
        // The subscription count is refreshed along with every page.
        RouterServiceManager.subscribeService?.querySubscribeNum(uid)
    }

    override fun querySubscribeNum() {
        RouterServiceManager.subscribeService?.querySubscribeNum(mUid)
    }

    override fun toChannel(joinChannelData: JoinChannelData) {
        RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(joinChannelData)
    }

    override fun toProfilePage(uid: Long) {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("50003").label("0014")
                .put("key1", uid.toString()))
        RouterServiceManager.navigationService?.gotoUserPageFromSubscribeList(uid)
    }

    override fun setPageNo(pageNo: Int) {
        this.pageNo = pageNo
    }

    override fun unSubscribe(anchorUid: Long) {
        RouterServiceManager.subscribeService?.unSubscribe(anchorUid)
    }

    /**
     * Posts the timeout task with no delay argument, unlike the 7000 ms posts elsewhere, and does
     * not cancel one that is already pending.
     */
    fun startTimeoutTask() {
        YYTaskExecutor.postToMainThread(checkRequestTimeoutTask)
    }

    override fun toPersonPage(uid: Long, isSubscribe: Boolean) {
        RouterServiceManager.navigationService?.gotoUserPage(uid)
    }
}
