/*
 * View contract for the recent-visit window, which its presenter drives to show channel info,
 * update living status or show an empty state.
 */
package com.yy.yylite.module.profile.panel

import com.yy.appbase.profile.event.QueryChannelLivingStatusRspEventArgs
import com.yy.framework.core.ui.mvp.IMvpView
import com.garvato.core.profile.MyChannelInfo

interface IRecentVisitWindowView : IMvpView {
    fun setData(channelInfos: List<MyChannelInfo>)

    fun updateLivingStatus(chanelLiveStatus: List<QueryChannelLivingStatusRspEventArgs.LivingStatusInfo>)

    fun showEmpty()
}
