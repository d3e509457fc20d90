/*
 * Holds the message codes the flow model manager posts and handles. Each code is drawn from
 * NotificationCenter.nextNotificationId once, when the object first initializes.
 */
package com.yy.appbase.live.flowmodel

import com.yy.framework.core.NotificationCenter

object FlowModelMsgDef {
    val LIVE_ROOM_MODEL_TASK = generateID() //多任务消息
    val LIVE_ROOM_MODEL_INTERPOSE_TASK = generateID() //插入执行消息
    val LIVE_ROOM_LEAVE_CHANNEL = generateID() //离开频道消息
    val LIVE_ROOM_WINDOW_EXIT = generateID() //退出直播间窗口消息
    private fun generateID(): Int {
        return NotificationCenter.nextNotificationId()
    }
}
