package com.cmcm.cmgame;

/**
 * Told when a game of the list is clicked.
 */
public interface c_2 {
    void gameClickCallback(String gameName, String gameID);
}
