// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.c_2, called members only.
package com.cmcm.cmgame;

/**
 * Told when a game of the list is clicked.
 */
public interface c_2 {
    void gameClickCallback(String gameName, String gameID);
}
