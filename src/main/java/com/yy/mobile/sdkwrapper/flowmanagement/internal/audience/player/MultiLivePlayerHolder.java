/*
 * Holds at most one MultiLivePlayer. Setting a new one releases the previous one, and a channel
 * listener registered when the singleton is built releases the held player once the channel state
 * becomes LEAVED. removeMultiLivePlayer forgets the player without releasing it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.base.listener.ChannelStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;

import tv.athena.live.streamaudience.audience.MultiLivePlayer;

public class MultiLivePlayerHolder {

    private static final String TAG = "MultiLivePlayerHolder";

    private MultiLivePlayer mMultiLivePlayer;

    public void setMultiLivePlayer(MultiLivePlayer multiLivePlayer) {
        // The old player is released and cleared before the new one is stored, so this holder
        // never keeps two players at once.
        if (mMultiLivePlayer != null) {
            MLog.info(TAG, "release old MultiLivePlayer");
            release();
        }
        MLog.info(TAG, "setMultiLivePlayer called with: from %s to %s", mMultiLivePlayer, multiLivePlayer);
        mMultiLivePlayer = multiLivePlayer;
    }

    @Nullable
    public MultiLivePlayer getMultiLivePlayer() {
        MLog.info(TAG, "getMultiLivePlayer called: %s", mMultiLivePlayer);
        return mMultiLivePlayer;
    }

    /**
     * Drops the reference without calling release, so from then on neither a replacement nor
     * leaving the channel releases that player through this holder.
     */
    public void removeMultiLivePlayer() {
        MLog.info(TAG, "removeMultiLivePlayer called, mMultiLivePlayer: %s", mMultiLivePlayer);
        mMultiLivePlayer = null;
    }

    private void onLeaveChannel() {
        MLog.info(TAG, "onLeaveChannel");
        release();
    }

    private void release() {
        MLog.info(TAG, "release");
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer.release();
            mMultiLivePlayer = null;
        }
    }

    public static MultiLivePlayerHolder getInstance() {
        return Holder.INSTANCE;
    }

    private MultiLivePlayerHolder() {
        // 离开频道后释放播放器
        ChannelStateManager.getInstance().addChannelStateListener(
                new ChannelStateListener() {
                    @Override
                    public void onChange(String channelStateKey) {
                        // Every state change runs this check, but only LEAVED releases the player;
                        // LEAVING keeps it.
                        if (ChannelStateManager.getInstance().getChannelState() == FlowChannelState.LEAVED) {
                            onLeaveChannel();
                        }
                    }
                }
        );
    }

    private static class Holder {
        private static final MultiLivePlayerHolder INSTANCE = new MultiLivePlayerHolder();
    }
}
