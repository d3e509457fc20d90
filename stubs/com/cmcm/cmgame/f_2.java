// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.f_2, called members only.
package com.cmcm.cmgame;

/**
 * Told when the game list is ready to show.
 */
public interface f_2 {
    void onGameListReady();
}
