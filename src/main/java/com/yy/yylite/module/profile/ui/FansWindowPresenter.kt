package com.yy.yylite.module.profile.ui

import android.os.Bundle
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.appbase.notify.NotificationIds
import com.yy.appbase.profile.event.BatchQueryFansNumRsp
import com.yy.appbase.profile.event.UserFansListRspEventArgs
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.util.ServiceHelper
import com.yy.base.env.RuntimeContext
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.R
import com.yy.yylite.user.event.RequestBasicUserInfoEventArgs

/**
 * Presenter for the fans window. Loads fans in pages of 20 and gives each request 10 s before the
 * view gets a timeout.
 */
class FansWindowPresenter(environment: Environment, mServiceManager: IServiceManager) :
        LiteMvpPresenter<FansWindowView>(environment, mServiceManager), IFansWindowPresenter {

    private val pageSize = 20

    private var currentPage = 1  // 固定从第1页开始加载
    private var uid = LoginUtil.getUid()
    /**
     * Runs on the UI thread. It is cancelled when a fans-list reply arrives, on destroy, and
     * before each new request.
     */
    private val timeoutTask = Runnable {
        view.onRequestTimeout()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A uid in the bundle replaces the logged-in uid. If the key is missing, getLong gives 0.
        if (bundle != null)
            uid = bundle.getLong("extra_uid")
        NotificationCenter.getInstance().addObserver(NotificationIds.PROFILE_EVENT, this)
        NotificationCenter.getInstance().addObserver(NotificationIds.USER_EVENT, this)
    }

    override fun onDestroy() {
        // Cancels any pending timeout so it cannot reach the view after destroy.
        TaskExecutor.removeUiTask(timeoutTask)
        NotificationCenter.getInstance().removeObserver(NotificationIds.PROFILE_EVENT, this)
        NotificationCenter.getInstance().removeObserver(NotificationIds.USER_EVENT, this)
    }

    override fun onNotify(notification: Notification) {
        val evtArgs = notification.data
        if (evtArgs is UserFansListRspEventArgs) {
            if (evtArgs.uid == evtArgs.uid) {
                TaskExecutor.removeUiTask(timeoutTask)
                view.run {
                    // The last argument flags the last page when fewer than pageSize fans come
                    // back. For example, 20 fans means more may follow, while 13 means the list
                    // has ended.
                    onFansListResult(
                            evtArgs.result,
                            evtArgs.uid,
                            evtArgs.userList,
                            evtArgs.extendInfo,
                            evtArgs.totalCount,
                            evtArgs.userList.size < pageSize
                    )
                }
            }
        } else if (evtArgs is BatchQueryFansNumRsp) {
            view.onFansNumResult(
                    evtArgs.result,
                    evtArgs.uid,
                    evtArgs.fansnumlist
            )
        } else if (evtArgs is RequestBasicUserInfoEventArgs) {
            view.run {
                onUserInfoResult(
                        evtArgs.userIdList,
                        evtArgs.userInfoList,
                        evtArgs.error,
                        evtArgs.context
                )
            }
        }

    }

    override fun loadFirstPage() {
        // Acts only before any page was requested or after resetPage.
        if (currentPage == 1) {
            loadFansList()
            view.showLoading()
        }
    }

    override fun loadFansList() {
        val uid = this.uid
        // Post-increment: with currentPage 1 this requests page 1 and leaves currentPage at 2. The
        // counter advances even when offline.
        val pageNumber = currentPage++
        val pageSize = this.pageSize
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.applicationContext)) {
            // Offline: page 1 gets the full network error, and later pages get a load-more error.
            // No timeout is posted.
            if (pageNumber == 1) {
                // 首页加载失败
                TaskExecutor.removeUiTask(timeoutTask)
                view.showNetworkError()
            } else {
                view.showLoadMoreError(ResourceUtils.getString(R.string.load_more_network_error))
            }
        } else {
            environment.profileService.queryUserFansList(uid, pageNumber, pageSize)
            // The old timeout is removed before posting, so only one 10000 ms timeout is pending
            // at a time.
            TaskExecutor.removeUiTask(timeoutTask)
            TaskExecutor.postUiTaskDelayed(timeoutTask, 10000)
        }
    }

    override fun getCurrentUid(): Long {
        return uid
    }

    override fun resetPage() {
        currentPage = 1
    }

    override fun notifyTimeout() {
        TaskExecutor.postUiTask(timeoutTask)
    }

    override fun openUserProfile(uid: Long) {
        ServiceHelper.getNavigationService(environment).openUserProfile(uid)
    }

    override fun requestUserInfo(uidStrList: MutableList<Long>) {
        environment.userService.requestBasicUserInfo(uidStrList, false)
    }

    override fun queryFansNum(uidList: List<Uint32>) {
        environment.profileService.batchQueryFansNum(uid, uidList)
    }
}
