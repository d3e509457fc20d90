// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.e_2, called members only.
package com.cmcm.cmgame;

/**
 * Told the game account's login information.
 */
public interface e_2 {
    void onGameAccount(String loginInfo);
}
