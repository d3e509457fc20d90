/*
 * Drives the recent-visit window: queryData reads the latest accessed channel list and gives the
 * view either the list or its empty state. queryState asks the profile service for living status
 * and returns nothing itself. The answer arrives later through notify, which works only while the
 * PROFILE observer added in onCreate is still registered. onDestroy removes that observer.
 * navigate joins a chosen channel and reports the click.
 */
package com.yy.yylite.module.profile.panel

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.event.QueryChannelLivingStatusRspEventArgs
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.garvato.core.channel.channelout.ChannelStatusId
import com.garvato.core.profile.MyChannelInfo

class RecentVisitWindowPresenter(baseEnv: BaseEnv) :
        LiteMvpPresenter<IRecentVisitWindowView>(baseEnv), IRecentVisitWindowPresenter {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationCenter.getInstance().registerObserver(NotificationIdDef.PROFILE, this)
    }

    override fun navigate(topid: Long, subid: Long, templateid: String, mainStreamSizeRatio: Int) {
        // An empty or non-numeric templateid becomes template 0 instead of throwing, so any string
        // can be passed in.
        val yyLiteTemplate = templateid.toIntOrNull() ?: 0
        val joinChannelData = JoinChannelData.obtain(topid, subid, "RecentVisitController", null, null)
        joinChannelData.yyLiteTemplate = yyLiteTemplate
        joinChannelData.mainStreamSizeRatio = mainStreamSizeRatio
        // If the router has no live proxy or it returns no live service, the join is skipped
        // silently, but the click report below is still sent.
        RouterServiceManager.liveProxyService?.getLiveService()?.joinChannel(joinChannelData)

        // report the channel click with the sub channel id
        HiidoReporter.report(
                HiidoEvent.obtain()
                        .eventId("50204")
                        .label("00001")
                        .put("key1", subid.toString())
        )
    }

    override fun queryData() {
        val channelStatusIds: List<MyChannelInfo>? = LiveServiceLocator.getLiveCommonService()?.getLatestAccessPrefChannelList()
        // Only a null list shows the empty state; an empty non-null list still goes to setData.
        if (channelStatusIds != null) {
            mView.setData(channelStatusIds)
        } else {
            mView.showEmpty()
        }
    }

    override fun queryState(channelMyLiveIds: List<ChannelStatusId>) {
        // Results come back asynchronously as a PROFILE notification handled in notify, not as a
        // return value.
        RouterServiceManager.profileService?.queryChannelLivingStatus(channelMyLiveIds)
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        val what = notification.id
        if (what == NotificationIdDef.PROFILE) {
            val evtArgs = notification.payload
            if (evtArgs is QueryChannelLivingStatusRspEventArgs) {
                val queryChannelLivingStatusRspEventArgs = evtArgs
                // Only result 0 updates the view; any other result is ignored, so the view keeps
                // its previous living status.
                if (queryChannelLivingStatusRspEventArgs.result == 0) {
                    mView.updateLivingStatus(queryChannelLivingStatusRspEventArgs.playStatus)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the single registration made in onCreate, so status responses stop reaching a
        // closed view.
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.PROFILE, this)
    }

    override fun onBack() {
        // finish runs first, then onDestroy is called directly so the observer is dropped on back
        // navigation.
        finish()
        onDestroy()
    }

    companion object
}
