package com.cmcm.cmgame;

/**
 * Told the exit information of a game when the player leaves it (a JSON text).
 */
public interface d_2 {
    void gameExitInfoCallback(String gameExitInfo);
}
