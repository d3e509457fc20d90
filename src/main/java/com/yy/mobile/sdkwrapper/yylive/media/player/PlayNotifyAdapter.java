/*
 * Bridges the video decoder's PlayNotify.PlayListner callbacks to a PlayStateListener given
 * through setCallback. Each event is renamed to the listener's matching lower-case method, and its
 * argument is passed through unchanged. While no callback is set, every event is dropped.
 */
package com.yy.mobile.sdkwrapper.yylive.media.player;

import com.yy.videoplayer.decoder.PlayNotify;

public class PlayNotifyAdapter implements PlayNotify.PlayListner {

    /**
     * Null until setCallback is called; setting it back to null silences the adapter.
     */
    private PlayStateListener callback;

    public void setCallback(PlayStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void OnPlayStart(long cost) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if setCallback runs in between.
        PlayStateListener listener = callback;
        if (listener != null) {
            listener.onPlayStart(cost);
        }
    }

    @Override
    public void OnPlayEnd() {
        PlayStateListener listener = callback;
        if (listener != null) {
            listener.onPlayEnd();
        }
    }

    @Override
    public void OnNoFrameCnt(int cnt) {
        PlayStateListener listener = callback;
        if (listener != null) {
            // OnNoFrameCnt maps to onNoFrame with the same count.
            listener.onNoFrame(cnt);
        }
    }

    @Override
    public void OnPlayPause(long cost) {
        PlayStateListener listener = callback;
        if (listener != null) {
            listener.onPlayPause(cost);
        }
    }

    @Override
    public void OnPlayResume(long cost) {
        PlayStateListener listener = callback;
        if (listener != null) {
            listener.onPlayResume(cost);
        }
    }
}
