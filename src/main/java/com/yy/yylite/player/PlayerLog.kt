package com.yy.yylite.player

/**
 * Log tags of the short-video player, shared by the list items and the video page.
 */
object PlayerLog {
    const val TAG = "LitePlayer"
    const val PLAYER = "LitePlayer"
    const val PLAYER_DETAIL = "LitePlayerDetail"
    const val ACTIVE = "LitePlayerActive"
    const val CLICK_TAG = "LitePlayerClick"
}
