package com.cmcm.cmgame;

/**
 * Told how long a game was played when the player leaves it.
 */
public interface h {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
