/*
 * Game entry built by getGameList from each API list item.
 */
package com.yy.yylite.module.game

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class GameInfo(val id: String, val name: String, val iconUrl: String, val trialPlayers: String)
