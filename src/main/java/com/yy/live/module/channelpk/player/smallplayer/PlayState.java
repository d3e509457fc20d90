/*
 * Control state recorded by SmallVideoPlayerV3's public calls; only START makes isPlaying true.
 */
package com.yy.live.module.channelpk.player.smallplayer;

public enum PlayState {
    START,
    PAUSE,
    STOP
}
