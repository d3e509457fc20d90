// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.g.a_2, called members only.
package com.cmcm.cmgame.g;

/**
 * Told the game's state changes; the same states also go out as the local broadcast
 * "cmgamesdk_game_state".
 */
public interface a_2 {
    void onGameStateChanged(String gameId, String gameState);
}
