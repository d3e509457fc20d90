/*
 * Defines actions on all audience players at once: stopping them, and checking or switching video
 * playback.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.player;

public interface ILivePlayerManager {
    /**
     * 关闭所有player
     */
    void stopPlayers();

    boolean isAllPlayersVideoEnabled();

    /**
     * 对player 设置是否播放视频
     */
    void setPlayersVideoEnable(boolean openVideo);
}
