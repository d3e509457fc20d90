package com.yy.yylite.module.profile.panel

import com.yy.appbase.data.live.JoinChannelData
import com.yy.appbase.live.callback.RecentChannelCallback
import com.yy.appbase.notify.NotificationIds
import com.yy.appbase.profile.event.QueryChannelLivingStatusRspEventArgs
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.util.ServiceHelper
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.WindowCallbacks
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.garvato.core.channel.channelout.ChannelStatusId
import com.garvato.core.profile.MyChannelInfo

/**
 * Presenter for the recent-visit window: joins a chosen channel, loads the recent list and passes
 * living-status replies to the view.
 */
class RecentVisitWindowPresenter(baseEnv: Environment, serviceManager: IServiceManager) :
        LiteMvpPresenter<RecentVisitWindowView>(baseEnv, serviceManager), WindowCallbacks, IRecentVisitWindowPresenter {

    override fun enterChannel(topid: Long, subid: Long, yyLiteTemplate: Int, mainStreamSizeRatio: Int) {
        // The join request is tagged with the source "RecentVisitController". Template and stream
        // ratio are set on it before joinChannel is called.
        val joinChannelData = JoinChannelData.obtain(topid, subid, "RecentVisitController", null, null)
        joinChannelData.yyLiteTemplate = yyLiteTemplate
        joinChannelData.mainStreamSizeRatio = mainStreamSizeRatio
        ServiceHelper.getChannelService(environment).joinChannel(joinChannelData)

        // report the channel click with the sub channel id
        HiidoReporter.report(
                HiidoEvent.obtain()
                        .eventId("50204")
                        .label("00001")
                        .put("key1", subid.toString())
        )
    }

    override fun loadRecentVisit() {
        ServiceHelper.getChannelService(environment).queryRecentVisitChannels(object : RecentChannelCallback {
            override fun onSuccess(channelStatusIds: List<MyChannelInfo>) {
                view.setData(channelStatusIds)
            }

            override fun onFail() {
                view.showError()
            }
        })
    }

    override fun queryLivingStatus(channelMyLiveIds: List<ChannelStatusId>) {
        // The reply is not returned here. It comes back later as a PROFILE_EVENT notification,
        // handled in onNotify.
        environment.profileService.queryChannelLivingStatus(channelMyLiveIds)
    }

    override fun onNotify(notification: Notification) {
        // Runs the base handling first, then the living-status check.
        super.onNotify(notification)
        val what = notification.id
        if (what == NotificationIds.PROFILE_EVENT) {
            val evtArgs = notification.data
            if (evtArgs is QueryChannelLivingStatusRspEventArgs) {
                val queryChannelLivingStatusRspEventArgs = evtArgs
                // Only result 0 updates the view. Any other result is dropped and leaves the shown
                // status unchanged.
                if (queryChannelLivingStatusRspEventArgs.result == 0) {
                    view.updateLivingStatus(queryChannelLivingStatusRspEventArgs.playStatus)
                }
            }
        }
    }

    override fun onDestroy() {
        NotificationCenter.getInstance().removeObserver(NotificationIds.PROFILE_EVENT, this)
    }

    override fun exit() {
        // The window is closed first, then the PROFILE_EVENT observer is removed.
        closeWindow()
        onDestroy()
    }

    companion object
}
