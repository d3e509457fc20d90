/*
 * Presenter contract for the recent-visit window: handle back, load data, query channel statuses
 * and navigate to a channel by top and sub ID.
 */
package com.yy.yylite.module.profile.panel

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.garvato.core.channel.channelout.ChannelStatusId

interface IRecentVisitWindowPresenter : IMvpWindowPresenter<IRecentVisitWindowView> {
    fun onBack()

    fun queryData()

    fun queryState(list: List<ChannelStatusId>)

    fun navigate(topId: Long, subId: Long, templateid: String, sizeRatio: Int)
}
