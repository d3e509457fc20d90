/*
 * Callbacks that SmallVideoPlayerV3 sends for play progress, cache progress and status changes.
 */
package com.yy.live.module.channelpk.player.smallplayer;

public interface PlayListener {

    void onPlayProgress(int time, int totalTime);

    void onCacheProgress(int progress);

    void onPlayStatusChange(PlayStatus playStatus);
}
