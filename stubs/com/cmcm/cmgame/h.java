// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.h, called members only.
package com.cmcm.cmgame;

/**
 * Told how long a game was played when the player leaves it.
 */
public interface h {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
