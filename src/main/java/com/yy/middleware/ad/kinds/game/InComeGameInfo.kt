/*
 * Describes one listed game, with every field held as a string.
 */
package com.yy.middleware.ad.kinds.game

data class InComeGameInfo(
    val id: String,
    val name: String,
    val iconUrl: String,
    val trialPlayers: String
)
