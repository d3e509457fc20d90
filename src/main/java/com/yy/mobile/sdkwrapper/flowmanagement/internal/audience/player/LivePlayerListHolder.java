/*
 * Registry of the LivePlayers that LivePlayerFactory registers, kept in the list managed by
 * AbstractListHolder so players can be stopped, toggled or released together. Players are added
 * through addPlayer and leave through removePlayer or clearAndRelease.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.state.AbstractListHolder;

import java.util.Iterator;
import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;

/**
 * 该类保存所有的LivePlayer，便于统一进行释放
 */
public class LivePlayerListHolder extends AbstractListHolder<LivePlayer> {
    private static final String TAG = "PlayerListHolder";

    public static LivePlayerListHolder getInstance() {
        return Holder.INSTANCE;
    }

    private LivePlayerListHolder() {}


    /**
     * add player to list
     */
    public void addPlayer(LivePlayer player) {
        add(player);
        MLog.info(TAG, "addLivePlayer, size: %d, player: %s", FP.size(getList()), player);
    }

    /**
     * remove player from list
     */
    public void removePlayer(LivePlayer player) {
        remove(player);
        MLog.info(TAG, "removeLivePlayer, size: %d, player: %s", FP.size(getList()), player);
    }

    /**
     * get player list
     */
    public List<LivePlayer> getPlayers() {
        return getList();
    }

    /**
     * clear player list and release all players
     */
    public void clearAndRelease() {
        // Each player is released and then removed through the iterator of getList(), one at a
        // time, so if a release throws, that player and the ones after it stay in the list.
        MLog.info(TAG, "clear player list holder, player size: %d", FP.size(getList()));
        Iterator<LivePlayer> itr = getList().iterator();
        LivePlayer player;
        while (itr.hasNext()) {
            player = itr.next();
            player.release();
            itr.remove();
        }
    }

    private static class Holder {
        private static final LivePlayerListHolder INSTANCE = new LivePlayerListHolder();
    }
}
