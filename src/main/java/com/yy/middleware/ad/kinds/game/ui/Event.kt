/*
 * Listener contract for receiving a game result carrying accumulated play time.
 */
package com.yy.middleware.ad.kinds.game.ui

import com.yy.middleware.ad.kinds.game.InComeGameResult

/**
 * 游戏的时长推送
 */
interface Event {
    fun notifyEvent(event: InComeGameResult)
}
