package com.yy.yylite.module.game

/**
 * Shared log tag for the game classes in this package.
 */
const val TAG_GAME = "InCome_Game"
