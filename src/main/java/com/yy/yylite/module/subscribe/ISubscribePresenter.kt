/*
 * Presenter for ISubscribeMvpView: it queries the subscription count, requests the list one page
 * at a time by the page set through setPageNo, unsubscribes anchors, and opens channel, person or
 * profile pages.
 */
package com.yy.yylite.module.subscribe

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

interface ISubscribePresenter : IMvpWindowPresenter<ISubscribeMvpView> {
    fun querySubscribeNum()

    fun requestSubscribeList()

    fun setPageNo(page: Int)

    fun show()

    fun toChannel(data: JoinChannelData)

    fun toPersonPage(uid: Long, isSubscribe: Boolean)

    fun toProfilePage(uid: Long)

    fun unSubscribe(anchorUid: Long)
}
