/*
 * Receives player state callbacks from ILivePlayer through one lazily created instance and
 * forwards each to app-side handlers. Start, playing and stop become the LOADING, PLAYING and STOP
 * play statuses through VideoPlayStatusEventHandlerImpl. Playing and stop first update
 * VideoDebugInfoManager2, which also receives CDN line debug info. Line and gear changes go to
 * AudienceVideoQualityManagerImpl, while quality-switch failures, play failures and the vnvr
 * callback become events posted to the main thread through Dispatcher2. The handler keeps no state
 * of its own.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler

import com.yy.base.logger.MLog
import com.yy.mobile.dispatcher.Dispatcher2
import com.yy.mobile.sdkwrapper.flowmanagement.event.AudienceVideoPlayFailEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.event.SwitchQualityErrorEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.VNvrIsOneEvent
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl
import com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo.VideoDebugInfoManager2

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.audience.streamline.YlkLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

internal class PlayerEventHandler private constructor() : ILivePlayer.PlayStateListener {

    companion object {
        private const val TAG = "PlayerEventHandler"

        /**
         * The private constructor and Kotlin's lazy, which is synchronized by default, make this
         * the single instance, built on first access.
         */
        val instance by lazy { PlayerEventHandler() }
    }

    /**
     * 将要开始播放
     *
     * @param liveInfo 直播信息
     */
    override fun onStart(player: ILivePlayer?, liveInfo: LiveInfo, streamInfo: StreamInfo?) {
        MLog.info(TAG, "====peh==onStart called with: liveInfo = [$liveInfo]")
        // Unlike onPlaying and onStop, onStart does not notify VideoDebugInfoManager2; it only
        // dispatches LOADING.
        VideoPlayStatusEventHandlerImpl.getInstance().dispatchPlayStatus(player, liveInfo, streamInfo, VideoPlayStatus.LOADING)
    }

    /**
     * 缓冲结束，开始播放
     *
     * @param liveInfo 直播信息
     */
    override fun onPlaying(player: ILivePlayer?, liveInfo: LiveInfo, streamInfo: StreamInfo?) {
        MLog.info(TAG, "====peh==onPlaying called with: liveInfo = [$liveInfo], streamInfo = [$streamInfo]")
        // A null streamInfo returns early, so neither the debug stream start nor the PLAYING
        // status is sent for this callback.
        if (streamInfo == null) {
            MLog.error(TAG, "peh==[Bug]onPlaying, streamInfo is null, player: %s, liveInfo: %s", player, liveInfo)
            return
        }
        VideoDebugInfoManager2.getInstance().onVideoStreamStart(player, liveInfo, streamInfo)
        VideoPlayStatusEventHandlerImpl.getInstance().dispatchPlayStatus(player, liveInfo, streamInfo, VideoPlayStatus.PLAYING)
    }

    /**
     * 停止播放
     *
     * @param liveInfo 直播信息
     */
    override fun onStop(player: ILivePlayer?, liveInfo: LiveInfo, streamInfo: StreamInfo) {
        MLog.info(TAG, "====peh==onStop called with: liveInfo = [$liveInfo], streamInfo = [$streamInfo]")
        // Here streamInfo is non-null by type, so the stop path needs no null check; the debug
        // manager is updated before STOP is dispatched.
        VideoDebugInfoManager2.getInstance().onVideoStreamStop(player, liveInfo, streamInfo)
        VideoPlayStatusEventHandlerImpl.getInstance().dispatchPlayStatus(player, liveInfo, streamInfo, VideoPlayStatus.STOP)
    }

    override fun onCdnPlayerLineDebugInfo(player: ILivePlayer?, cdnPlayLineInfo: PlayerInfos.CdnPlayLineInfo?) {
        // cdnPlayLineInfo is passed on even when null; handling of null is left to
        // VideoDebugInfoManager2.
        VideoDebugInfoManager2.getInstance().onCdnLineNotify(player, cdnPlayLineInfo)
    }

    override fun onSwitchQualityFail() {
        MLog.error(TAG, "====peh==onSwitchQualityFail called")
        Dispatcher2.postEventOnMainThread(SwitchQualityErrorEvent())
    }

    /**
     * 播放器播放失败回调
     */
    override fun onPlayFail(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        streamInfo: StreamInfo?,
        cdnPlayFailEvent: CdnPlayFailEvent?
    ) {
        MLog.error(
            TAG,
            "====peh==onPlayFail called with: player = [$player]," +
                "liveInfo = [$liveInfo], streamInfo = [$streamInfo]," +
                "cdnPlayFailEvent = [$cdnPlayFailEvent]"
        )
        // All four arguments travel in the event as received, nulls included.
        Dispatcher2.postEventOnMainThread(AudienceVideoPlayFailEvent(player, liveInfo, streamInfo, cdnPlayFailEvent))
    }
    /**
     * 播放线路或档位改变通知
     *
     * @param videoSource     视频源
     * @param curLine         当前用哪条线播放
     * @param ylkLineInfoList 线路信息列表
     */
    override fun onLiveStreamLineInfo(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        videoSource: Int,
        curLine: Int,
        curVideoGearInfo: VideoGearInfo?,
        ylkLineInfoList: List<YlkLineInfo>?
    ) {
        // toMutableList copies the line list into a new mutable list, and a null list is passed on
        // as null.
        AudienceVideoQualityManagerImpl.instance.onLiveStreamLineInfo(player, liveInfo, videoSource, curLine, ylkLineInfoList?.toMutableList())
    }

    override fun onCdnPlayerVnvrIsOne(player: ILivePlayer?, vnvr: String?) {
        MLog.error(TAG, "====peh==onCdnPlayerVnvrIsOne called，player = [$player]")
        // The vnvr string goes into the event unchanged.
        Dispatcher2.postEventOnMainThread(VNvrIsOneEvent(player, vnvr))
    }

}
