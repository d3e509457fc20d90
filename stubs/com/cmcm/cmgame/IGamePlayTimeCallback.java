// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.IGamePlayTimeCallback,
// called members only.
package com.cmcm.cmgame;

/**
 * Told how long a game was played when the player leaves it.
 */
public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
