/*
 * Process-wide audio controller for live playback, reached through getInstance. The audioEnable
 * switch is pushed to every LivePlayer in LivePlayerListHolder and to the multi-source player, and
 * it is resent after a trans-sdk reinstall. Audio-only playback is started for the live info list,
 * either on demand, when auto subscribe is turned on, or for newly added infos while auto
 * subscribe is on. needToSubscribeAudio can block any new start. init registers the instance for
 * live info change callbacks, and release unregisters it and clears the per-uid mute set.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audio.AudioControl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.MultiLivePlayerHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yyproto.utils.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.AudienceManager;
import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 声音管理实现类
 */
public class AudioManagerImpl implements AudioControl, LiveInfoChangeListener {
    private static final String TAG = "AudioManagerImpl";

    // 音频是否开启
    private boolean audioEnable = true;

    // 是否需要订阅音频
    private boolean needToSubscribeAudio = true;

    // 按uid静音的用户
    private Set<Long> muteAudioUids = new HashSet<>();

    // 是否在添加直播信息时自动订阅音频
    private boolean autoSubscribeAudio = false;

    // 虚拟扬声器音量
    private int virtualSpeakerVolume = 100;

    // 暂未使用
    private Set<Long> cachedUids = new HashSet<>();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that single construction thread-safe.
     */
    private static class AudioManagerHolder {
        private static AudioManagerImpl INSTANCE = new AudioManagerImpl();
    }

    private AudioManagerImpl() {
    }

    public static AudioManagerImpl getInstance() {
        return AudioManagerHolder.INSTANCE;
    }

    /**
     * 订阅当前所有直播信息的音频
     */
    @Override
    public void subscribeAudio() {
        MLog.info(TAG, "subscribeAudio called");
        // Uses the whole current list, so the multi-source handling in playLiveInfos applies here
        // too.
        playLiveInfos(LiveInfoListHolder.getInstance().getLiveInfoList());
    }

    /**
     * 开启音频
     */
    @Override
    public void openAudio() {
        MLog.info(TAG, "openAudio:");
        enableAudio(true);
    }

    /**
     * 关闭音频
     */
    @Override
    public void closeAudio() {
        MLog.info(TAG, "closeAudio:");
        enableAudio(false);
    }

    @Override
    public boolean isAudioMute() {
        boolean mute = !audioEnable;
        MLog.info(TAG, "isAudioMute called: %b", mute);
        return mute;
    }

    /**
     * 记录按uid静音的用户
     *
     * @param uid 用户uid
     */
    @Override
    public void closeAudioByUid(long uid) {
        MLog.info(TAG, "closeAudioByUid called with: uid = [" + uid + "]");
        // Only records the uid; no player call is made here.
        muteAudioUids.add(uid);
    }

    /**
     * 移除按uid静音的用户
     *
     * @param uid 用户uid
     */
    @Override
    public void openAudioByUid(long uid) {
        MLog.info(TAG, "openAudioByUid called with: uid = [" + uid + "]");
        // Removing a uid that was never muted changes nothing.
        muteAudioUids.remove(uid);
    }

    /**
     * 开启音频和关闭音频入口
     */
    private void enableAudio(boolean enable) {
        // 相同值不重复设置
        if (audioEnable == enable) {
            MLog.info(TAG, "enableAudio, same enable value: %b, do nothing", enable);
            return;
        }

        MLog.info(TAG, "enableAudio called with: enable = [" + enable + "], mIsAudioEnable: %b", audioEnable);
        // Only a real change reaches the players, so repeated openAudio or closeAudio calls send
        // nothing to the SDK.
        innerEnableAudio(enable);
    }

    private void innerEnableAudio(boolean enable) {
        MLog.info(TAG, "innerEnableAudio called with: enable = [" + enable + "]");
        // 遍历所有播放器开关音频
        for (LivePlayer livePlayer : LivePlayerListHolder.getInstance().getPlayers()) {
            livePlayer.setAudioEnable(enable);
        }
        // 多路播放器同样开关音频
        if (MultiLivePlayerHolder.getInstance().getMultiLivePlayer() != null) {
            // getMultiLivePlayer is called again rather than cached, so it is read twice per
            // toggle.
            MultiLivePlayerHolder.getInstance().getMultiLivePlayer().setAudioEnabled(enable);
        }

        // Written after every player has been told, so the stored value reflects what was last
        // sent.
        this.audioEnable = enable;
    }

    /**
     * trans-sdk重启后，重新同步音频开关
     */
    public void onTransSdkReInstall() {
        MLog.info(TAG, "onTransSdkReInstall called");
        // Calls innerEnableAudio directly to skip the same-value check in enableAudio, which
        // pushes the unchanged state onto whatever players exist after the reinstall.
        innerEnableAudio(audioEnable);
    }

    /**
     * 开启自动订阅时，播放新增直播信息的音频
     */
    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfo) {
        if (!autoSubscribeAudio) {
            MLog.info(TAG, "onAddLiveInfos, auto subscribe audio is not enabled, do nothing");
            return;
        }
        MLog.info(TAG, "onAddLiveInfos, auto subscribe audio");
        playLiveInfos(liveInfo);
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> oldLiveInfos, List<LiveInfo> newLiveInfos) {

    }

    /**
     * 播放音频处理
     */
    private void playLiveInfos(List<LiveInfo> liveInfos) {
        // Iteration stops at the first multi-source info, which receives the whole list. Example:
        // for [A single, B multi, C multi], A starts on its own player, B's player gets {A, B, C},
        // and C is never started separately.
        for (LiveInfo liveInfo : liveInfos) {
            if (liveInfo.isMultiSource()) {
                // 多路直播只播放一次，带上全部直播信息
                innerPlayAudio(liveInfo, liveInfos, true);
                break;
            } else {
                // Single-source infos pass a null list, so innerPlayAudio may read paramLiveInfos
                // only when isMultiSource is true.
                innerPlayAudio(liveInfo, null, false);
            }
        }
    }

    /**
     * 按直播信息启动音频播放
     *
     * @param liveInfo 拉流信息
     */
    private void innerPlayAudio(LiveInfo liveInfo, List<LiveInfo> paramLiveInfos, boolean isMultiSource) {
        MLog.info(TAG, "innerPlayAudio called with: mNeedToSubscribeAudio: %b, liveinfo = [" + liveInfo + "], liveInfos = [" + paramLiveInfos + "], isMultiSource = [" + isMultiSource + "]", needToSubscribeAudio);
        if (!needToSubscribeAudio) {
            MLog.info(TAG, "innerPlayAudio, mNeedToSubscribeAudio false, do nothing");
            return;
        }
        // The player is reused per live info, so the started check below makes repeated subscribe
        // calls harmless.
        LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);

        if (livePlayer.isStarted()) {
            MLog.info(TAG, "innerPlayAudio, player has started, do nothing");
            return;
        }

        // 多路直播时把所有直播信息加入播放器
        if (isMultiSource) {
            // Wrapping in a HashSet drops duplicate infos; the result code is only logged, and
            // playback starts whatever it is.
            int addLiveInfosRet = livePlayer.addLiveInfoSet(new HashSet<>(paramLiveInfos));
            MLog.info(TAG, "innerPlayAudio, is multi source, add to live player, addResult: %d", addLiveInfosRet);
        }
        int videoSource = AudienceVideoQualityManagerImpl.Companion.getInstance().getVideoSourceToPlay();
        MLog.info(TAG, "innerPlayAudio called with: source: %d, isMultiSource: %b, liveinfo = [" + liveInfo + "], player: %s", videoSource, isMultiSource, livePlayer);
        // The source chosen by the quality manager must be set before startPlayWithCallback so the
        // player starts on it.
        livePlayer.setVideoSource(videoSource);
        // Starts with the audio-only play option.
        livePlayer.startPlayWithCallback(ILivePlayer.PlayOption.Audio, false);
    }

    @Override
    public void enableRenderVolumeDisplay(boolean enable) {
        MLog.info(TAG, "enableRenderVolumeDisplay:" + enable);
        AudienceManager.getInstance().enableRenderVolumeDisplay(enable);
    }

    @Override
    public void enableAutoSubscribeAudio(boolean enable) {
        MLog.info(TAG, "enableAutoSubscribeAudio called with: enable = [" + enable + "]");
        // Enabling also plays the current list at once, so infos that arrived while auto subscribe
        // was off are not missed; disabling stops nothing already playing.
        this.autoSubscribeAudio = enable;
        if (autoSubscribeAudio) {
            playLiveInfos(LiveInfoListHolder.getInstance().getLiveInfoList());
        }
    }

    @Override
    public int getCurrentVirtualSpeakerVolume() {
        return virtualSpeakerVolume;
    }

    /**
     * 控制是否需要订阅音频
     */
    public void setNeedToSubscribeAudio(boolean needToSubscribeAudio) {
        MLog.info(TAG, "setNeedToSubscribeAudio called with: needToSubscribeAudio = [" + needToSubscribeAudio + "]");
        // Affects only later start attempts in innerPlayAudio.
        this.needToSubscribeAudio = needToSubscribeAudio;
    }

    /**
     * 是否需要订阅音频
     */
    public boolean isNeedToSubscribeAudio() {
        MLog.info(TAG, "isNeedToSubscribeAudio called: %b", needToSubscribeAudio);
        return needToSubscribeAudio;
    }

    public void init() {
        MLog.info(TAG, "init called");

        // Without this, onAddLiveInfos is never invoked, so auto subscribe cannot react to new
        // live infos.
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    /**
     * 释放
     */
    public void release() {
        MLog.info(TAG, "release called");
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);
        // audioEnable, needToSubscribeAudio and autoSubscribeAudio keep their values, so a later
        // init continues with them.
        restoreMuteAudioUids();
    }

    /**
     * 清空按uid静音的用户
     */
    private void restoreMuteAudioUids() {
        if (CollectionUtils.isEmpty(muteAudioUids)) {
            return;
        }
        MLog.info(TAG, "restoreMuteAudioUids called, mMuteAudioUids: %s", muteAudioUids);
        for (Long mMuteAudioUid : muteAudioUids) {
        }
        muteAudioUids.clear();
    }
}
