package com.cmcm.cmgame;

/**
 * Told when the game list is ready to show.
 */
public interface f_2 {
    void onGameListReady();
}
