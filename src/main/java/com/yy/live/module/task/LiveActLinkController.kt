/*
 * A routed window controller that links the live "watch" activity to its task status. Its
 * constructor registers a callback in LiveActRepository under the WATCH key. Through that callback
 * the repository can ask for data or for a view. Requesting data queries LiveExtensionService for
 * the task status and stores it in currentStatus. When the status is 1, it shows the red bag and
 * posts WATCH_SHOW. notifyActLinkEnd reads that stored status and posts WATCH_REMOVE only when it
 * is non-zero. Both the data path and the view path do nothing unless the extension service is a
 * LiveExtensionService.
 */
package com.yy.live.module.task

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.ui.widget.IActLiveApi
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.appbase.ui.task.ILiveActLevelCallBack
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.core.BaseLiveWindowController
import com.yy.live.module.channel.movie.LiveExtensionService
import com.yy.yylite.common.DebugLog

@Route(path = "/live/LiveActLinkController")
class LiveActLinkController @DebugLog constructor() : BaseLiveWindowController(AppBaseEnv.getAppBaseEnv()), ILiveActLinkController,
    ILiveActLinkService {
    val TAG = "LiveActLinkController"
    /**
     * Created on first access. Nothing in this class posts values to it.
     */
    override val mLiveActCustomNotify: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Holds the last status received. It stays 0 until the first response arrives.
     */
    private var currentStatus = 0

    /**
     * This anonymous object captures the controller, so the repository entry keeps the controller
     * reachable.
     */
    private val actLevelCallBack = object : ILiveActLevelCallBack {
        override fun requestData() {
            KLog.i(TAG) { "actLevelCallBack:requestData" }
            requestWatchLiveTaskReq()
        }

        // Returns null when the extension service is missing, is another type, or has no mActView.
        // Otherwise it replaces the view's layout params on every call.
        override fun getView(): View? {
            val liveExtensionService = PluginServiceManager.liveExtensionService
            if (liveExtensionService is LiveExtensionService) {
                if (liveExtensionService.mActView != null) {
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
                    // 12 dp is converted to pixels for the current screen density.
                    layoutParams.rightMargin = ScreenUtils.getInstance().dip2px(12f)
                    liveExtensionService.mActView?.layoutParams =
                        layoutParams
                    return liveExtensionService.mActView
                }
            }
            return null
        }
    }

    init {
        KLog.i(TAG) { "LiveActLinkController init" }
        // 注册拉取任务接口到repository
        LiveActRepository.mListOfCallBack[LiveActRepository.LiveActKeys.WATCH.actKey] = actLevelCallBack
    }

    /**
     * Left empty because all setup happens in the constructor's init block.
     */
    override fun init(context: Context?) {

    }

    private fun requestWatchLiveTaskReq() {
        KLog.i(TAG) { "requestWatchLiveTaskReq" }
        var liveService = PluginServiceManager.liveExtensionService
        if (liveService != null && liveService is LiveExtensionService) {
            (liveService as LiveExtensionService).requestLiveTaskStatus(object :
                IActLiveApi.TaskStatusCallback {
                // The status is stored before the branch. For example, status 2 shows nothing
                // here, but notifyActLinkEnd will still post WATCH_REMOVE because 2 is not 0.
                override fun onGetTaskStatus(taskStatus: IActLiveApi.TaskStatus) {
                    val status = taskStatus.status
                    currentStatus = status
                    if(status == 1){
                        KLog.i(TAG) {
                            "WatchLiveTimeRedBagResp: status: $status"
                        }
                        (liveService as LiveExtensionService).onLiveRedBagShow()
                        // The notification is posted only after the red bag has been shown through
                        // the extension service.
                        NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.WATCH_SHOW))
                    }else{
                        KLog.i(TAG) {
                            "WatchLiveTimeRedBagResp: status: $status not show redpag"
                        }
                    }
                }
            })
        }
    }

    override fun notifyActLinkEnd() {
        KLog.i(TAG) { "notifyActLinkEnd" }
        // If no response has arrived, or the last status was 0, nothing is posted.
        if(currentStatus != 0){
            NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.WATCH_REMOVE))
        }
    }
}
