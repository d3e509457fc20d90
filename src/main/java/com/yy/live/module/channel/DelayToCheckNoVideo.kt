/*
 * Suspends for two seconds, then checks four conditions: the presenter still wants the recommend
 * panel, the room is not a voice-room template, it is not an official channel, and
 * LiveChannelFragment is on top. If all hold, it shows the live-end panel and hides the
 * presenter's panel.
 */
package com.yy.live.module.channel

import com.yy.base.logger.KLog
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.live.channel.YYTemplateIdConfig
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.program.model.OfficialChannelModel
import com.yy.live.module.youlike.data.LiveEndType
import kotlinx.coroutines.delay

suspend fun delayToCheckNoVideo(presenter:LiveChannelWindowPresenter) {
    KLog.i(LiveChannelWindowPresenter::class.java.simpleName, DelayToCheckNoVideoStartLog)
    delay(2000)

    KLog.i(LiveChannelWindowPresenter::class.java.simpleName, CurrentFragmentLog)

    // Every condition is read again after the delay, so state changes during the wait decide the
    // outcome.
    if(presenter.isShowRecommendPanel() && !YYTemplateIdConfig.isVoiceRoomTemplate(ChannelModel.instance.channelTemplateId) && !OfficialChannelModel.instance().isOfficialChannel(ChannelModel.instance.currentTopSid)
            && NavManager.getCurrentFragment() is LiveChannelFragment) {
        presenter.mYouLikeWhenLeaveController?.showPanel(LiveEndType.LIVE_END, NoVideoLeaveListener(presenter))
        presenter.hidePanel()
    }
}
