// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.d_2, called members only.
package com.cmcm.cmgame;

/**
 * Told the exit information of a game when the player leaves it (a JSON text).
 */
public interface d_2 {
    void gameExitInfoCallback(String gameExitInfo);
}
