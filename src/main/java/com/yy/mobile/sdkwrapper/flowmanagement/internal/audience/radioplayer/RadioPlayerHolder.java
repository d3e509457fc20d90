/*
 * Holds one lazily created RadioPlayer for the process. play and stop do nothing when no player
 * exists. releaseRadioPlayer stops and releases the player and clears the reference, so the next
 * getOrCreateRadioPlayer builds a new one.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.radioplayer;

import tv.athena.live.streamaudience.audience.RadioPlayer;

public class RadioPlayerHolder {
    private static final String TAG = "RadioPlayerHolder";

    private RadioPlayer mRadioPlayer;

    private RadioPlayerHolder() {
        mRadioPlayer = null;
    }

    public void play() {
        if (mRadioPlayer != null) {
            mRadioPlayer.startPlay();
        }
    }

    public void stop() {
        if (mRadioPlayer != null) {
            mRadioPlayer.stopPlay();
        }
    }

    /**
     * 在退出频道场景调用，释放内存
     */
    public void releaseRadioPlayer() {
        if (mRadioPlayer != null) {
            mRadioPlayer.stopPlay();
            mRadioPlayer.release();
        }
        // Clearing the reference is what makes the next getOrCreateRadioPlayer build a fresh
        // player instead of returning a released one.
        mRadioPlayer = null;
    }

    /**
     * Synchronized so that concurrent callers cannot both see null and each create a player.
     */
    public synchronized RadioPlayer getOrCreateRadioPlayer() {
        if (mRadioPlayer == null) {
            mRadioPlayer = new RadioPlayer();
        }
        return mRadioPlayer;
    }

    public static RadioPlayerHolder getInstance() {
        return RadioPlayerHolder.Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Created when getInstance first touches Holder.
         */
        private static RadioPlayerHolder INSTANCE = new RadioPlayerHolder();
    }
}
