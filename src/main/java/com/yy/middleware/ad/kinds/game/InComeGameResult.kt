/*
 * Shared result for game calls; defaults give gameId "None", zero time and no list.
 */
package com.yy.middleware.ad.kinds.game

data class InComeGameResult(
    val gameId: String = "None",
    val playTime: Int = 0,
    val gameList: List<InComeGameInfo>? = null
)
