/*
 * Keeps one LivePlayer per player key, so LiveInfos that map to equal IPlayerKeys share a player.
 * getOrCreateLivePlayer and createLivePlayer look in the map first. If no player is found, they
 * build one, attach the shared player, QoS and viewer event handlers, register it in
 * LivePlayerListHolder and cache it. Once init subscribes to live-info removals, each removed
 * LiveInfo is taken out of its player, and a player left with no LiveInfo is stopped, released and
 * dropped from both the map and the holder. releaseLivePlayers empties the map and lets the holder
 * release every registered player.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeAdapter;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.PlayerEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.QosEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.ViewerEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey.DoubleSourcePlayerKey;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey.IPlayerKey;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey.SingleSourcePlayerKey;
import com.yyproto.utils.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 通过LiveInfo创建LivePlayer，相同的IPlayerKey复用同一个LivePlayer
 */
public class LivePlayerFactory {

    private static final String TAG = "LivePlayerFactory";

    /**
     * Keyed by IPlayerKey, so reuse depends on how the key classes define equality. Each player
     * here is also registered in LivePlayerListHolder until it is removed.
     */
    private Map<IPlayerKey, LivePlayer> mLiveInfoLivePlayerMap = new HashMap<>();

    private LivePlayerFactory() {

    }

    /**
     * Without this call, removed live infos never reach onRemoveLiveInfos and their players stay
     * cached.
     */
    public void init() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(mLiveInfoChangeListener);
    }
    /**
     * 获取或者创建LIvePlayer
     *
     * @param liveInfo         主播信息
     * @return LivePlayer
     */
    public LivePlayer getOrCreateLivePlayer(LiveInfo liveInfo) {
        MLog.info(TAG, "getOrCreateLivePlayer start");
        // A new key is built on every call, so lookups match through key equality, not identity.
        IPlayerKey playerKey = createPlayerKey(liveInfo);
        LivePlayer livePlayer = mLiveInfoLivePlayerMap.get(playerKey);
        if (livePlayer == null) {
            livePlayer = createLivePlayer(liveInfo, playerKey);
            MLog.info(TAG, "getOrCreateLivePlayer end, create new live player: %s, liveInfo: %s", livePlayer, liveInfo);
        } else {
            MLog.info(TAG, "getOrCreateLivePlayer end, return cached live player: %s, liveInfo: %s", livePlayer, liveInfo);
        }
        return livePlayer;
    }

    private IPlayerKey createPlayerKey(LiveInfo liveInfo) {
        IPlayerKey playerKey;

        // A multi-source info gets a key built from the info, its mix flag and its mic number; any
        // other info gets a key built from the info alone.
        if (liveInfo.isMultiSource()) {
            playerKey = new DoubleSourcePlayerKey(liveInfo, liveInfo.isMix, liveInfo.micNo, liveInfo.isMix);
        } else {
            playerKey = new SingleSourcePlayerKey(liveInfo);
        }
        return playerKey;
    }

    @Nullable
    public LivePlayer getLivePlayer(LiveInfo liveInfo) {
        IPlayerKey playerKey = createPlayerKey(liveInfo);
        return getLivePlayer(playerKey);
    }

    private LivePlayer getLivePlayer(IPlayerKey playerKey) {
        return mLiveInfoLivePlayerMap.get(playerKey);
    }

    public LivePlayer createLivePlayer(LiveInfo liveInfo) {
        return createLivePlayer(liveInfo, createPlayerKey(liveInfo));
    }

    /**
     * @param liveInfo 主播信息
     * @return LivePlayer
     */
    private synchronized LivePlayer createLivePlayer(LiveInfo liveInfo, IPlayerKey playerKey) {
        // Repeats the lookup inside the synchronized method so that, among callers of this method,
        // a player already created for the key is returned instead of a second one being made.
        LivePlayer livePlayer = getLivePlayer(playerKey);
        if (livePlayer != null) { // 已存在则直接返回
            MLog.info(TAG, "createLivePlayer, player exist: %s", livePlayer);
            return livePlayer;
        }
        // The new player starts with only this LiveInfo; later infos with an equal key get the
        // cached player and are not added to it here.
        Set<LiveInfo> liveInfoSet = new HashSet<>();
        liveInfoSet.add(liveInfo);
        livePlayer = new LivePlayer(liveInfoSet);
        // 保存 LivePlayer
        LivePlayerListHolder.getInstance().addPlayer(livePlayer);
        // The handlers are shared singletons, so every player created here reports to the same
        // handler instances.
        livePlayer.setPlayerEventHandler(PlayerEventHandler.Companion.getInstance());
        livePlayer.setQosEventHandler(QosEventHandler.getInstance());
        livePlayer.setViewerEventHandler(ViewerEventHandler.getInstance());
        // The player is cached last, after it is registered and its handlers are attached, so any
        // player found in the map is fully set up.
        mLiveInfoLivePlayerMap.put(playerKey, livePlayer);
        MLog.info(TAG, "createLivePlayer called, player map size: %s, player: %s, liveInfo = [" + liveInfo + "]", mLiveInfoLivePlayerMap.size(), livePlayer);
        return livePlayer;
    }

    /**
     * Forwards only removals; this factory ignores adds and updates.
     */
    private LiveInfoChangeListener mLiveInfoChangeListener = new LiveInfoChangeAdapter() {
        @Override
        public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
            LivePlayerFactory.this.onRemoveLiveInfos(liveInfos);
        }
    };

    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "onRemoveLiveInfos called"
                + " with: livePlayerMap: %s, liveInfos = [" + liveInfos + "]", mLiveInfoLivePlayerMap);
        // An empty list does nothing, and an info with no cached player is skipped.
        for (LiveInfo liveInfo : liveInfos) {
            IPlayerKey playerKey = createPlayerKey(liveInfo);
            LivePlayer livePlayer = mLiveInfoLivePlayerMap.get(playerKey);
            if (livePlayer != null) {
                MLog.info(TAG, "onRemoveLiveInfos, found live player to remove, liveinfo: %s, player: %s", liveInfo, livePlayer);
                Set<LiveInfo> liveInfoSet = new HashSet<>();
                liveInfoSet.add(liveInfo);
                // Removal works per LiveInfo, so a player shared by several infos keeps running
                // until its last info is removed.
                livePlayer.removeLiveInfoSet(liveInfoSet);
                if (CollectionUtils.isEmpty(livePlayer.getAllLiveInfo())) {  //player已经没有liveInfo了
                    MLog.info(TAG, "onRemoveLiveInfos, player has no live info, stop, release and remove from local map, player: %s, liveInfo: %s, liveInfos: %s", livePlayer, liveInfo, liveInfos);
                    // The player is stopped and released before it is dropped from the map and the
                    // holder, so neither keeps a reference to a released player.
                    livePlayer.stopPlay();
                    livePlayer.release();
                    mLiveInfoLivePlayerMap.remove(playerKey);
                    LivePlayerListHolder.getInstance().removePlayer(livePlayer);
                } else {
                    MLog.info(TAG, "onRemoveLiveInfos, player has live info left, just remove live info from player, player: %s, liveInfo: %s, liveInfos: %s", livePlayer, liveInfo, liveInfos);
                }
            }
        }
        MLog.info(TAG, "removeLivePlayer called with: player map size: %d, playerMap: %s", mLiveInfoLivePlayerMap.size(), mLiveInfoLivePlayerMap);
    }

    /**
     * Clears the map first, then releases the players through the holder; no stopPlay call is made
     * here.
     */
    public void releaseLivePlayers() {
        if (mLiveInfoLivePlayerMap != null) {
            mLiveInfoLivePlayerMap.clear();
            LivePlayerListHolder.getInstance().clearAndRelease();
        }
    }

    public static LivePlayerFactory getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final LivePlayerFactory INSTANCE = new LivePlayerFactory();
    }
}
