/*
 * Playback events sent to PlayListener. LOADING and STOP come from controls, the rest from player
 * callbacks.
 */
package com.yy.live.module.channelpk.player.smallplayer;

public enum PlayStatus {
    NOT_READY, LOADING, PLAYING, STOP, COMPLETE_ALL, COMPLETE_EVERY, ERROR
}
