/*
 * Loads one user's fans list page by page and forwards profile and user responses to the view. uid
 * starts as the logged-in user and can be replaced from the bundle in onCreate, which also
 * registers for PROFILE and USER notifications. requestFansList sends the current page number,
 * advances the counter, and arms a 10-second UI timeout. notify cancels that timeout only when a
 * fans-list response for the same uid arrives. onDestroy cancels the timeout and removes both
 * observers.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.event.BatchQueryFansNumRsp
import com.yy.appbase.profile.event.UserFansListRspEventArgs
import com.yy.base.env.RuntimeContext
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.user.event.RequestBasicUserInfoEventArgs

class FansWindowPresenter(environment: BaseEnv) :
        LiteMvpPresenter<IFansWindow>(environment), IFansWindowPresenter {

    /**
     * Also marks the end of the list: a response with fewer users than this is treated as the last
     * page.
     */
    private val pageSize = 20

    /**
     * requestFansList increments this after reading it, and setPageNo lets the view reset it, for
     * example back to 1 for a refresh.
     */
    private var currentPage = 1  // 固定从第1页开始加载
    override var uid = LoginUtil.getUid()
        private set
    /**
     * Posted with a 10000 ms delay; it reaches the view only if no matching response removed it
     * first.
     */
    private val timeoutTask = Runnable {
        mView.requestTimeoutTask()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null)
            // Bundle.getLong returns 0 when the key is absent, so a bundle without it sets uid to
            // 0.
            uid = bundle.getLong(FANS_PRESENTER_EXTRA_UID)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.USER, this)
    }

    override fun onDestroy() {
        TaskExecutor.removeUiTask(timeoutTask)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.PROFILE, this)
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.USER, this)
    }

    override fun notify(notification: Notification2) {
        val evtArgs = notification.payload
        // Responses for other uids are ignored and leave the timeout pending.
        if (evtArgs is UserFansListRspEventArgs) {
            if (evtArgs.uid == uid) {
                TaskExecutor.removeUiTask(timeoutTask)
                // The last argument flags the final page, e.g. 13 users with pageSize 20 gives
                // true, while 20 users gives false.
                mView.run {
                    onUserFansListRsp(
                            evtArgs.result,
                            evtArgs.uid,
                            evtArgs.userList,
                            evtArgs.offset,
                            evtArgs.size,
                            evtArgs.userList.size < pageSize
                    )
                }
            }
        } else if (evtArgs is BatchQueryFansNumRsp) {
            // Unlike the fans list, these responses are not filtered by uid.
            mView.onBatchQueryFansNumRsp(
                    evtArgs.result,
                    evtArgs.uid,
                    evtArgs.fansnumlist
            )
        } else if (evtArgs is RequestBasicUserInfoEventArgs) {
            mView.run {
                onRequestBasicUserInfo(
                        evtArgs.userIdList,
                        evtArgs.userInfoList,
                        evtArgs.isLocalData,
                        evtArgs.error,
                        evtArgs.context
                )
            }
        }

    }

    override fun onShow() {
        // Only loads automatically on the first page; after one request currentPage is 2, so later
        // shows do not reload unless setPageNo(1) is called.
        if (currentPage == 1) {
            requestFansList()
            mView.showLoading()
        }
    }

    override fun requestFansList() {
        val uid = this.uid
        // Post-increment: the first call requests page 1 and leaves currentPage at 2, and the
        // counter advances even when the network check below fails.
        val pageNumber = currentPage++
        val pageSize = this.pageSize
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.applicationContext)) {
            // When offline on the first page the view shows its network error state; on later
            // pages it only shows a toast, so the already loaded list stays visible.
            if (pageNumber == 1) {
                // 首页加载失败
                TaskExecutor.removeUiTask(timeoutTask)
                mView.onNetWorkError()
            } else {
                mView.showToast(ResourceUtils.getString(R.string.load_more_network_error))
            }
        } else {
            RouterServiceManager.profileService?.queryUserFansList(uid, pageNumber, pageSize)
            // Removing before posting keeps at most one pending timeout, so each request restarts
            // the 10-second window instead of adding another.
            TaskExecutor.removeUiTask(timeoutTask)
            TaskExecutor.postUiTaskDelayed(timeoutTask, 10000)
        }
    }

    override fun setPageNo(pageNo: Int) {
        currentPage = pageNo
    }

    override fun startTimeoutTask() {
        // Posts with no delay, so the view's timeout handler runs on the next UI loop.
        TaskExecutor.postUiTask(timeoutTask)
    }

    override fun gotoProfileWindow(uid: Long) {
        RouterServiceManager.navigationService?.gotoUserPage(uid)
    }

    override fun requestBasicUserInfo(uidStrList: List<Long>) {
        RouterServiceManager.userService?.requestBasicUserInfo(uidStrList, false)
    }

    override fun batchQueryFansNum(uidList: List<Uint32>) {
        // Sends the presenter's uid together with the list; the counts return through notify as a
        // BatchQueryFansNumRsp.
        RouterServiceManager.profileService?.batchQueryFansNum(uid, uidList)
    }
}
