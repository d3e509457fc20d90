/*
 * Offers one shared player manager that passes each call to LivePlayerManagerImpl.getInstance().
 * The single instance is built lazily by the nested holder class.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.player;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerManagerImpl;

/**
 * Player的管理
 */
public class LivePlayerManager implements ILivePlayerManager {
    private static final String TAG = "LivePlayerManager";

    /**
     * Fetched once, when the single instance is created.
     */
    private ILivePlayerManager manager = LivePlayerManagerImpl.getInstance();

    @Override
    public void stopPlayers() {
        manager.stopPlayers();
    }

    @Override
    public boolean isAllPlayersVideoEnabled() {
        return manager.isAllPlayersVideoEnabled();
    }

    @Override
    public void setPlayersVideoEnable(boolean openVideo) {
        manager.setPlayersVideoEnable(openVideo);
    }

    private LivePlayerManager() {
    }

    private static class Holder {
        public static LivePlayerManager INSTANCE = new LivePlayerManager();
    }

    /**
     * 对外的单例
     */
    public static ILivePlayerManager getInstance() {
        return Holder.INSTANCE;
    }
}
