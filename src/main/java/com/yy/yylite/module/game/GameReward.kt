/*
 * Outcome of a game launch or reward report, with optional message fields.
 */
package com.yy.yylite.module.game

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class GameReward(val isSuccess: Boolean, val errorMessage: String = "", val gold: String = "", val demoTime: String = "")
