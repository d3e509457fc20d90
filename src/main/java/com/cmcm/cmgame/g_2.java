package com.cmcm.cmgame;

/**
 * Told the ad actions inside a game.
 */
public interface g_2 {
    void onGameAdAction(String gameId, int adType, int adAction, String adChannel);
}
