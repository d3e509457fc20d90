/*
 * Drives joining and leaving a live channel through one YLKLive client and passes each transition
 * on to many player, audio, statistics and state singletons. The three public join methods differ
 * only in whether stream JSON is given and whether audio is needed, and all go through innerJoin.
 * innerJoin leaves any different current channel, stores the new info, sets JOINING, calls the
 * client's join and then initialises the per-channel managers. leave does nothing until a join has
 * reached the client; otherwise it clears the stored info, leaves through the client and releases
 * or resets those managers. Callbacks registered once in the constructor update the shared channel
 * state.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.core;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload.AudienceVideoPreload;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioSpeakersManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.AudioStreamStatusProxy;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.GroupInfoEntranceImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoEntranceImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.AudienceVideoManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.errormonitor.PlayErrorMonitor;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus.VideoPlayInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer.RadioPlayerManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling.AudienceVideoStatisticsManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling.ChannelLiveInfoStatisticsManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.state.LiveClientProvider;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videostream.VideoStreamChangedCompatImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo.VideoDebugInfoManager2;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yyproto.utils.CollectionUtils;

import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.model.ChannelCallback;

/**
 * live kit频道管理
 */
public class LiveKitChannelManager {

    private static final String TAG = "LiveKitChannelManager";

    /**
     * Set true only after innerJoin has called the client's join and set false in leave; leave
     * checks it to decide whether to do anything.
     */
    private boolean hasCalledJoin;

    private YLKLive liveKit;

    /**
     * The current channel: innerJoin compares new info against it to spot a repeat join, and leave
     * sets it to null.
     */
    private ChannelInfo2 channelInfo;

    /**
     * Stream JSON of the current join, stored next to channelInfo and cleared in leave; within
     * this class it is only written and logged.
     */
    private String videoStreamJson;

    /**
     * Runs once through the holder class, so initCallbacks adds the channel event handler to the
     * client a single time.
     */
    private LiveKitChannelManager() {
        liveKit = LiveClientProvider.getLiveClient();
        initCallbacks();
    }

    public void join(ChannelInfo2 channelInfo) {
        MLog.info(TAG, "join called with: channelInfo = [" + channelInfo + "]");
        // Only this entry point subscribes audio before joining; it then joins without stream JSON
        // and with audio needed.
        AudioManager.getInstance().subscribeAudio();
        innerJoin(channelInfo, null, true);
    }

    public void joinWithVideoStream(ChannelInfo2 channelInfo, String streamInfoJsonString) {
        MLog.info(TAG, "joinWithVideoStream called with: channelInfo = [" + channelInfo + "], videoStreamJson = [" + streamInfoJsonString + "]");
        innerJoin(channelInfo, streamInfoJsonString, true);
    }

    public void joinWithVideoStreamAndAudio(ChannelInfo2 channelInfo, String streamInfoJsonString, boolean needAudio) {
        MLog.info(TAG, "joinWithVideoStream called with: channelInfo = [" + channelInfo + "], videoStreamJson = [" + streamInfoJsonString + "], needAudio = [" + needAudio + "]");
        innerJoin(channelInfo, streamInfoJsonString, needAudio);
    }

    private void innerJoin(ChannelInfo2 channelInfo, String streamInfoJsonString, boolean needAudio) {
        MLog.info(TAG, "innerJoin called with: channelInfo = [" + channelInfo + "], videoStreamJson = [" + streamInfoJsonString + "], needAudio = [" + needAudio + "]");
        if (channelInfo == null) {
            MLog.error(TAG, "innerJoin: null channelInfo");
            return;
        }

        // A join whose info is equal to the current channel does not rejoin; it only updates the
        // audio need, so calling joinWithVideoStreamAndAudio again with the same info and
        // needAudio false just passes false to setNeedToSubscribeAudio.
        if (CollectionUtils.isEqual(channelInfo, this.channelInfo)) {
            MLog.info(TAG, "live kit duplicate join channel, return = [" + channelInfo + "]");
            AudioManagerImpl.getInstance().setNeedToSubscribeAudio(needAudio);
            return;
        }

        ChannelInfo2 old = this.channelInfo;
        // When switching channels the old one is left first, so its managers are released before
        // this join initialises them again, and the video mixture setting is reset to its default.
        if (old != null) {
            MLog.info(TAG, "live kit join channel with diff channel info, leave old channel: old: %s, new: %s", old, channelInfo);
            leave();
            AudienceVideoManagerImpl.getInstance().setNeedVideoMixtureDefault();
        }

        // The audio need is set before the client join and before AudioManagerImpl.init runs
        // further down.
        AudioManagerImpl.getInstance().setNeedToSubscribeAudio(needAudio);

        //保存便于后续调用使用
        setVideoStreamJson(streamInfoJsonString);
        // The info is stored before the subSid check below, so if that check fails the info stays
        // set while hasCalledJoin stays false: leave then returns early, and a repeat join with
        // equal info is treated as a duplicate.
        setChannelInfo(channelInfo);

        // 解析频道信息
        long topSid = channelInfo.getTopSid();
        long subSid = channelInfo.getSubSid();
        long uid = channelInfo.getLoginUid();
        String info = "loginUid = [" + uid + "], topSid = [" + topSid + "], subSid = [" + subSid + "], videoStreamJson: " + streamInfoJsonString;
        // A sub-channel ID of zero or less ends the join before the state change, the preload and
        // the client call.
        if (subSid <= 0) {
            MLog.error(TAG, "chn==YLKJoin failed, invalid channel info, return. info: %s", info);
            return;
        }
        MLog.info(TAG, "============chn==YLKJoin, info: %s", info);
        ChannelLiveInfoStatisticsManager.getInstance().onJoinChannel(channelInfo);
        // JOINING is set before the client call; the callbacks registered in initCallbacks move
        // the state on from here.
        ChannelStateManager.getInstance().setChannelState(FlowChannelState.JOINING);

        //开始预加载
        AudienceVideoPreload.getInstance().init();

        // Without stream JSON the plain join is used; both channel IDs go to the client as decimal
        // strings, so topSid 123 becomes "123".
        if (streamInfoJsonString == null) {
            liveKit.join(uid, "" + topSid, "" + subSid);
        } else {
            liveKit.joinWithJson(uid, "" + topSid, "" + subSid, streamInfoJsonString);
        }
        // These managers are initialised only after the client join call has been made, and leave
        // releases or resets them.
        VideoStreamChangedCompatImpl.getInstance().init();
        LivePlayerManagerImpl.getInstance().init();

        //注册电台监听相关播放相关回调
        RadioPlayerManagerImpl.getInstance().play();

        AudioManagerImpl.getInstance().init();

        // Marked only once the client join has been called, so a null or invalid channel never
        // lets leave run.
        updateHasCalledJoin(true);

        //无流频道初始化
        NoLiveManager.getInstance().init();
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().init();
        // Preload was initialised before the client join and starts here with a new MixVideoId.
        AudienceVideoPreload.getInstance().startPreload(new MixVideoId());

        // 初始化观众播放错误监测功能
        PlayErrorMonitor.getInstance().init();
    }

    public void leave() {
        // Guards against leaving without a prior join, including after a join that stopped at the
        // subSid check.
        if (!hasCalledJoin) {
            MLog.warn(TAG, "chn==YLKLeave did not call join before call leave, do nothing");
            return;
        }
        // Preload is released and LEAVING is set before the client leave; the stored info is
        // cleared too, so a later join of the same channel is not taken as a duplicate.
        AudienceVideoPreload.getInstance().release();
        ChannelStateManager.getInstance().setChannelState(FlowChannelState.LEAVING);
        ChannelLiveInfoStatisticsManager.getInstance().onLeaveChannel();
        MLog.info(TAG, "chn==YLKLeave========，" + " channelInfo: %s", channelInfo);

        setVideoStreamJson(null);
        setChannelInfo(null);
        LiveInfoEntranceImpl.getInstance().removeAllLiveInfoSet();

        // The client leaves before the local play status, players and channel data are cleared
        // below, and hasCalledJoin is reset right after.
        liveKit.leave();

        updateHasCalledJoin(false);

        VideoPlayStatusEventHandlerImpl.getInstance().clearPlayStatus();
        LivePlayerManagerImpl.getInstance().release();
        LivePlayerFactory.getInstance().releaseLivePlayers();

        GroupInfoEntranceImpl.getInstance().clearGroupInfoData();

        RadioPlayerManagerImpl.getInstance().stopPlay();
        RadioPlayerManagerImpl.getInstance().releaseRadioPlayer();

        AudienceVideoEnableManager.getInstance().reset();

        NoLiveManager.getInstance().reset();

        AudioManagerImpl.getInstance().release();

        VideoDebugInfoManager2.getInstance().reset();

        AudienceVideoQualityManagerImpl.Companion.getInstance().release();

        AudienceVideoStatisticsManager.getInstance().reset();

        VideoStreamChangedCompatImpl.getInstance().clearPlayInfos();

        VideoPlayInfoListHolder.getInstance().reset();

        AudioStreamStatusProxy.getInstance().release();

        AudioSpeakersManagerImpl.getInstance().clearSpeakers();
    }

    public ChannelInfo2 getChannelInfo() {
        return channelInfo;
    }

    private void setChannelInfo(ChannelInfo2 channelInfo) {
        MLog.info(TAG, "setChannelInfo called with: flowChannelInfo = [" + channelInfo + "]");
        this.channelInfo = channelInfo;
    }

    private void initCallbacks() {
        if (liveKit == null) {
            liveKit = LiveClientProvider.getLiveClient();
        }

        // The client gets the current user ID through this method reference.
        liveKit.setThunderCallback(LiveKitChannelManager::getCurrentUid);
        liveKit.addEventHandler(new ChannelCallback() {
            @Override
            public void onJoin(Channel2 info) {
                MLog.info(TAG, "live kit onJoining, info: %s", info);
            }

            @Override
            public void onLeave(Channel2 info) {
                MLog.info(TAG, "live kit join success, info: %s", info);
                // In this handler the onLeave callback is the one that records JOIN_SUCCESS.
                ChannelStateManager.getInstance().setChannelState(FlowChannelState.JOIN_SUCCESS);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                MLog.error(TAG, "chn==live kit join failed, statusCode: %d, message: %s, leave channel", errorCode, errMsg);
                // leave runs first and sets LEAVING when a join was made, and JOIN_FAILED is set
                // after it, so JOIN_FAILED is the final state.
                leave();
                ChannelStateManager.getInstance().setChannelState(FlowChannelState.JOIN_FAILED);
            }

            @Override
            public void onDisconnect() {
                MLog.info(TAG, "live kit onLeave called");
                // The onDisconnect callback is where the LEAVED state is recorded.
                ChannelStateManager.getInstance().setChannelState(FlowChannelState.LEAVED);
            }
        });
    }

    /**
     * Returns an empty string when no user provider is set.
     */
    private static String getCurrentUid() {
        if (SdkInitializer.Companion.getUserProvider() != null) {
            return SdkInitializer.Companion.getUserProvider().getUid();
        }
        return "";
    }

    private void updateHasCalledJoin(boolean hasCalledJoin) {
        MLog.info(TAG, "updateHasCalledJion called with: hasCalledJoin = [" + hasCalledJoin + "]");
        this.hasCalledJoin = hasCalledJoin;
    }

    private void setVideoStreamJson(String streamInfoJsonString) {
        MLog.info(TAG, "setVideoStreamJson, from: %s, to: %s", this.videoStreamJson, streamInfoJsonString);
        videoStreamJson = streamInfoJsonString;
    }

    /**
     * The holder class delays creating the instance, and with it the client lookup and callback
     * registration, until getInstance is first called; class initialisation makes this happen
     * once.
     */
    private static class InstanceHolder {
        private static final LiveKitChannelManager instance = new LiveKitChannelManager();
    }

    public static LiveKitChannelManager getInstance() {
        return InstanceHolder.instance;
    }

}
