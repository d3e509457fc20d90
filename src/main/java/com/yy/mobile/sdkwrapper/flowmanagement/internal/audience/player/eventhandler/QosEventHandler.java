/*
 * Receives quality-of-service callbacks from the live player and fans them out. Frame rate,
 * bitrate, decoder, stream list, encode and size data go to the debug-info manager. Playback delay
 * and first-frame rendering are posted as events on the main thread. Video presence goes to the
 * video-status handler. Code-rate changes on the main mic, or on a mixed stream, also update the
 * audience video-quality manager.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.compat.event.UidEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus.VideoStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo.VideoDebugInfoManager2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.sdkwrapper.yylive.events.player.VideoPlayDelayEvent;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.VideoEventMessages;

public class QosEventHandler implements ILivePlayer.PlayerEventListener {

    private static final String TAG = "QosEventHandler";

    private QosEventHandler() {
    }

    private static class Holder {
        private static final QosEventHandler INSTANCE = new QosEventHandler();
    }

    /**
     * Returns the listener interface type rather than the class, so callers only see the callback
     * methods.
     */
    public static ILivePlayer.PlayerEventListener getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onUpdateVideoFps(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.FpsInfo fpsInfo) {
        MLog.info(TAG, "onUpdateVideoFps called with: fps = [" + fpsInfo + "]");
        VideoDebugInfoManager2.getInstance().onVideoFrameRateNotify(player, liveInfo, fpsInfo);
    }

    @Override
    public void onUpdateVideoBitrate(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.BitRateInfo bitRate) {
        MLog.info(TAG, "onUpdateVideoBitrate called with: bitRateInfo = [" + bitRate + "]");
        VideoDebugInfoManager2.getInstance().onVideoBitRateNotify(player, liveInfo, bitRate);
    }

    /**
     * Shared call counter that thins out delay logging, because this callback fires far more often
     * than the others.
     */
    private static int seq = 0;

    /**
     * 播放延迟信息通知
     *
     * @param uid       用户id
     * @param playDelay 播放延迟
     */
    @Override
    public void onVideoPlayDelayInfoEvent(long uid, int playDelay) {
        // The post-increment makes calls 1, 21, 41 and so on log, and seq prints as 1, 21, 41;
        // every call still posts the event below.
        if (seq++ % 20 == 0) {
            MLog.info(TAG, "onVideoPlayDelayInfoEvent() called with: uid = [" + uid + "], playDelay = [" + playDelay + "], seq:" + seq);
        }
        EventRegistry.postEventOnMainThread(new VideoPlayDelayEvent(uid, playDelay));
    }

    @Override
    public void onVideoDecoderNotify(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.VideoDecoderInfo videoDecoderInfo) {
        MLog.info(TAG, "onVideoDecoderNotify, type: %d, codecId: %d", videoDecoderInfo.type, videoDecoderInfo.codecId);
        VideoDebugInfoManager2.getInstance().onVideoDecoderNotify(player, liveInfo, videoDecoderInfo);
    }

    @Override
    public void onVideoCodeRateChange(ILivePlayer player, LiveInfo liveInfo, VideoEventMessages.VideoCodeRateInfo codeRateInfo) {
        MLog.info(TAG, "onVideoCodeRateChangeNotify called with: codeRateInfo = [" + codeRateInfo + "], liveInfo = [" + liveInfo + "]");
        // The debug manager gets every code-rate change, including a null one.
        VideoDebugInfoManager2.getInstance().onSourceInfoNotify(player, liveInfo, codeRateInfo);
        // The quality manager is updated only for a non-null change on mic 0 or on a mixed stream.
        // For example, a stream on mic 2 that is not mixed goes only to the debug manager.
        if (codeRateInfo != null && (liveInfo.micNo == 0 || liveInfo.isMix)) {
            // The numeric codeRateType is turned into a VideoQuality2 before the quality manager
            // gets it.
            AudienceVideoQualityManagerImpl.Companion.getInstance().onVideoCodeRateChangeNotify(codeRateInfo.codeRate, codeRateInfo.codeRateLevel, VideoQuality2.fromCode(codeRateInfo.codeRateType));
        }
    }

    @Override
    public void onVideoCodeRateList(ILivePlayer player, LiveInfo liveInfo, VideoEventMessages.VideoCodeRateList codeRateInfo) {
        MLog.info(TAG, "onVideoCodeRateNotify called with: , codeRateInfo = [" + codeRateInfo + "], player = [" + player + "], liveInfo = [" + liveInfo + "]");
        VideoDebugInfoManager2.getInstance().onStreamListNotify(player, liveInfo, codeRateInfo);
    }

    @Override
    public void onVideoSizeChanged(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.VideoSizeInfo2 sizeInfo) {
        MLog.info(TAG, "onVideoSizeChanged called with: , sizeInfo = [" + sizeInfo + "], player = [" + player + "], liveInfo = [" + liveInfo + "]");
        // 角标更新
        VideoDebugInfoManager2.getInstance().onVideoSizeNotify(player, liveInfo, sizeInfo);
        // 更新主视频的分辨率
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoDecodeSizeChanged(player, liveInfo, sizeInfo);
    }

    @Override
    public void onVideoStatusChange(ILivePlayer player, LiveInfo liveInfo, boolean hasVideo) {
        MLog.info(TAG, "onVideoStatusChange called with: player = [" + player + "], liveInfo = [" + liveInfo + "], hasVideo = [" + hasVideo + "]");
        // Only the boolean goes on; the player and liveInfo are used just for logging.
        VideoStatusEventHandlerImpl.getInstance().notifyVideoStatus(hasVideo);
    }

    @Override
    public void onVideoEncodeInfoChange(ILivePlayer player, LiveInfo liveInfo, VideoEventMessages.VideoEncodeInfo videoEncodeInfoChange) {
        MLog.info(TAG, "onVideoEncodeInfoChange called with: player = [" + player + "], liveInfo = [" + liveInfo + "], videoEncodeInfoChange = [" + videoEncodeInfoChange + "]");
        VideoDebugInfoManager2.getInstance().onPlayerResolutionNotify(player, liveInfo, videoEncodeInfoChange);
    }

    @Override
    public void onFirstFrameRenderNotify(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.FirstFrameSeeInfo firstFrame) {
        MLog.info(TAG, "onFirstFrameSeeNotify called with: player = [" + player + "], liveInfo = [" + liveInfo + "], firstFrame = [" + firstFrame + "]");
        // 渲染第一帧收到
        EventRegistry.postEventOnMainThread(new UidEvent(System.currentTimeMillis() / 1000));
    }
}
