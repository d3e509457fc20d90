/*
 * Applies stop and video-enable operations to every player registered in LivePlayerListHolder, and
 * reports whether all players that carry video have video enabled. It registers itself for
 * live-info changes when the singleton is built, but its three callbacks and init do nothing.
 * release only stops the players; releasing them is left to LivePlayerListHolder.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.player.ILivePlayerManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

public class LivePlayerManagerImpl implements ILivePlayerManager, LiveInfoChangeListener {

    private static final String TAG = "LivePlayerManagerImpl";

    @Override
    public void stopPlayers() {
        MLog.info(TAG, "stopPlayers:");
        List<LivePlayer> players = LivePlayerListHolder.getInstance().getPlayers();
        for (LivePlayer livePlayer : players) {
            livePlayer.stopPlay();
        }
    }

    public void release() {
        stopPlayers();
    }

    @Override
    public boolean isAllPlayersVideoEnabled() {
        List<LivePlayer> players = LivePlayerListHolder.getInstance().getPlayers();
        // Stays null until a player with video is found. The loop keeps the value of the most
        // recent such player and stops at the first one that is disabled.
        Boolean allEnable = null;
        for (LivePlayer player : players) {
            if (LiveInfoUtils.hasVideo(player.getAllLiveInfo())) {
                allEnable = player.isVideoEnabled();
                if (!allEnable) {
                    break;
                }
            }
        }
        // With no players, or none that carry video, the result counts as all enabled. Example: a
        // player without video, then one with video enabled, then one with video disabled gives
        // null, true, then false and stops, so the method returns false.
        if (allEnable == null) {
            allEnable = true;
        }
        MLog.info(TAG, "isAllPlayersVideoEnabled: %b, players size: %d", allEnable, CollectionUtils.size(players));
        return allEnable;
    }

    @Override
    public void setPlayersVideoEnable(boolean enable) {
        MLog.info(TAG, "setPlayersVideoEnable called with: enableVideo = [" + enable + "]");
        List<LivePlayer> players = LivePlayerListHolder.getInstance().getPlayers();
        for (LivePlayer player : players) {
            player.setVideoEnabled(enable);
        }
    }

    /**
     * Registration happens once, when Holder creates the singleton, not in init.
     */
    private LivePlayerManagerImpl() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    public void init() {
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> updateLiveInfos, List<LiveInfo> currentLiveInfos) {

    }

    private static class Holder {
        private static LivePlayerManagerImpl INSTANCE = new LivePlayerManagerImpl();
    }

    public static LivePlayerManagerImpl getInstance() {
        return Holder.INSTANCE;
    }
}
