/*
 * Receives playback lifecycle events from PlayNotifyAdapter: start, end, no frames, pause and
 * resume. Each long or int value arrives unchanged from the decoder callback.
 */
package com.yy.mobile.sdkwrapper.yylive.media.player;

public interface PlayStateListener {
    /**
     * 播放开始回调
     */
    void onPlayStart(long cost);

    /**
     * 播放结束回调
     */
    void onPlayEnd();

    /**
     * 无帧回调
     */
    void onNoFrame(int cnt);

    /**
     * 播放暂停
     */
    void onPlayPause(long time);

    /**
     * 播放恢复
     */
    void onPlayResume(long time);
}
