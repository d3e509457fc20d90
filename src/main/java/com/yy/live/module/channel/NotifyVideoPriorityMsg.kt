/*
 * Waits 100 ms without blocking the thread, then dispatches model message 4.
 */
package com.yy.live.module.channel

import com.yy.live.flowmodel.LiveRoomFlowModelManager
import kotlinx.coroutines.delay

internal suspend fun notifyVideoPriorityMsg() {
    delay(100)
    LiveRoomFlowModelManager.dispatchModelMsg(4)
}
