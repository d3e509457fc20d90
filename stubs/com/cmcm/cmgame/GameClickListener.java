// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.GameClickListener, called members only.
package com.cmcm.cmgame;

/** Told when the player taps a game of a list. */
public interface GameClickListener {
    void onGameClicked(String gameId);
}
