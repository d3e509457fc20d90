// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.g_2, called members only.
package com.cmcm.cmgame;

/**
 * Told the ad actions inside a game.
 */
public interface g_2 {
    void onGameAdAction(String gameId, int adType, int adAction, String adChannel);
}
