/*
 * Makes live-channel messaging reachable by its ARouter path. Back presses and media-info requests
 * go to the listeners held by LiveMsgSubscriber, and the live-channel check asks NavManager for
 * the current fragment.
 */
package com.yy.live.msg

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController
import com.yy.lite.bizapiwrapper.appbase.live.channel.ILiveMsgService
import com.yy.live.module.channel.LiveChannelFragment

@Route(
    path = "/live/LiveMsgService"
)
class LiveMsgService : DefaultWindowController(), ILiveMsgService {

    override fun init(context: Context?) {

    }

    override fun lazyInit() {
        super.lazyInit()
    }

    /**
     * True while the current fragment is a LiveChannelFragment or a subclass of it.
     */
    override val isLiveChannelWindow: Boolean
        get() = NavManager.getCurrentFragment() is LiveChannelFragment

    override fun getChannelOnBackId(): Int  = LiveMsgDef.LIVE_CHANNEL_ON_BACK_BTN_CLICK

    override fun handleBackEvent() = LiveMsgSubscriber.handleBackEvent()

    override fun handleShowLiveMediaInfo() = LiveMsgSubscriber.handleShowLiveMediaInfo()
}
