/*
 * Connects group info changes, the delay logic in RadioPlayHelper and the shared RadioPlayer. init
 * registers for group changes. When groups are added and auto subscribe is on, the player is made
 * sure to exist and is fed the full group list. If playback had already started, play is requested
 * again. play goes through the helper, whose callback ends in innerPlayAudio. innerPlayAudio plays
 * only when the audio manager wants audio subscribed, and only then records mIsStartPlay. stopPlay
 * and releaseRadioPlayer cancel pending delayed plays before touching the player, so a late
 * delayed task cannot restart it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo.GroupInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.groupinfo.GroupInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.GroupInfoListHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streamaudience.audience.RadioPlayer;
import tv.athena.live.streamaudience.model.GroupInfo;

/**
 * Description: 电台管理类
 */
public class RadioPlayerManagerImpl implements GroupInfoChangeListener, IRadioPlayerManager {
    private static final String TAG = "RadioPlayerManagerImpl";

    private RadioPlayerHolder mRadioPlayerHolder;
    /**
     * 加入频道是否自动订阅电台
     */
    private boolean mAutoSubscribeRadio = true;

    private RadioPlayHelper mRadioPlayHelper;
    /**
     * True only after innerPlayAudio has actually started the player; it lets newly added groups
     * resume playback.
     */
    private boolean mIsStartPlay;

    private RadioPlayerManagerImpl() {
        mRadioPlayerHolder = RadioPlayerHolder.getInstance();
        mRadioPlayHelper = new RadioPlayHelper(new RadioPlayHelper.Callback() {
            @Override
            public void onPlayRadio() {
                innerPlayAudio();
            }
        });
    }

    public RadioPlayer getOrCreateRadioPlayer() {
        MLog.info(TAG, "getOrCreateRadioPlayer:");
        RadioPlayer radioPlayer = mRadioPlayerHolder.getOrCreateRadioPlayer();
        // Takes every known group, not only the newly added ones, and copies them into a set so
        // duplicate entries collapse before they are added.
        Set<GroupInfo> groupInfos = new HashSet<>(GroupInfoListHolder.getInstance().getGroupInfoList());
        radioPlayer.addGroupInfos(groupInfos);
        return radioPlayer;
    }

    /**
     * 是否自动拉收电台流，默认加入频道自动拉电台流。
     *
     * @param enable enable
     */
    @Override
    public void enableAutoSubscribeRadio(boolean enable) {
        MLog.info(TAG, "enableAutoSubscribeRadio called with: enable = [" + enable + "]");
        mAutoSubscribeRadio = enable;
    }

    /**
     * 播放音频
     */
    @Override
    public void play() {
        MLog.info(TAG, "play called");
        mRadioPlayHelper.startPlay();
    }

    /**
     * 停止播放音频
     * 结束播放后可以调用{@link #play()}恢复播放
     * 需要结合调用{@link #releaseRadioPlayer()} 释放内存
     */
    @Override
    public void stopPlay() {
        MLog.info(TAG, "stopPlay called");
        mRadioPlayHelper.stopPlay();
        mRadioPlayerHolder.stop();
        mIsStartPlay = false;
    }

    @Override
    public void delayPlayAudio(boolean needDelay) {
        MLog.info(TAG, "delayPlayAudio called with: delay = [" + needDelay + "]");
        mRadioPlayHelper.setShouldDelayPlayRadio(needDelay);
    }

    /**
     * 释放电台，退出频道的时候调用
     */
    @Override
    public void releaseRadioPlayer() {
        MLog.info(TAG, "releaseRadioPlayer called");
        // Resetting the helper first cancels any pending delayed play before the player is
        // released.
        mRadioPlayHelper.release();
        mIsStartPlay = false;
        mRadioPlayerHolder.releaseRadioPlayer();
    }

    @Override
    public void onAddGroupInfoList(List<GroupInfo> groupInfoList, List<GroupInfo> totalGroupInfoList) {
        if (!mAutoSubscribeRadio) {
            MLog.info(TAG, "ignore subscribe radio onAddGroupInfoList");
            return;
        }
        MLog.info(TAG, "onAddGroupInfoList: ");
        // Ensures the player exists and holds the current groups even when no playback has been
        // requested yet.
        getOrCreateRadioPlayer();
        if (mIsStartPlay) {
            MLog.info(TAG, "onAddGroupInfoList: mIsStartPlay = true");
            // Goes back through the helper, which plays at once if video has already loaded.
            play();
        }
    }

    @Override
    public void onRemoveGroupInfoList(List<GroupInfo> groupInfoList, List<GroupInfo> totalGroupInfoList) {
        MLog.info(TAG, "onRemoveGroupInfoList:");
        // Creates a player if none exists, even when auto subscribe is off, so the removal always
        // has a target.
        RadioPlayer radioPlayer = mRadioPlayerHolder.getOrCreateRadioPlayer();
        radioPlayer.removeGroupInfos(new HashSet<>(groupInfoList));
    }

    public void init() {
        GroupInfoChangeEventHandler.getInstance().addListener(this);
    }

    private void innerPlayAudio() {
        MLog.info(TAG, "innerPlayAudio called");
        // When the audio manager reports no need to subscribe audio, the request is dropped and
        // mIsStartPlay stays false.
        if (!AudioManagerImpl.getInstance().isNeedToSubscribeAudio()) {
            MLog.info(TAG, "no need to subscribe audio, ignore play radio");
            return;
        }
        mRadioPlayerHolder.play();
        mIsStartPlay = true;
    }

    public static RadioPlayerManagerImpl getInstance() {
        return RadioPlayerManagerImpl.Holder.INSTANCE;
    }

    private static class Holder {
        private static RadioPlayerManagerImpl INSTANCE = new RadioPlayerManagerImpl();
    }
}
