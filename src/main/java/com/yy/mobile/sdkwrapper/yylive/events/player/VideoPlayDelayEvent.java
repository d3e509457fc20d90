package com.yy.mobile.sdkwrapper.yylive.events.player;

/**
 * The player's play delay of the video of uid, in ms (posted on the main thread by QosEventHandler).
 */
public class VideoPlayDelayEvent {

    public final long uid;
    public final int playDelay;

    public VideoPlayDelayEvent(long uid, int playDelay) {
        this.uid = uid;
        this.playDelay = playDelay;
    }

    @Override
    public String toString() {
        return "VideoPlayDelayEvent{uid=" + uid + ", playDelay=" + playDelay + '}';
    }
}
