package com.cmcm.cmgame;

/**
 * Told the game account's login information.
 */
public interface e_2 {
    void onGameAccount(String loginInfo);
}
