/*
 * Mode type values for getModelType, and the callback that receives text to send.
 */
package com.yy.base.bottominput

/**
 * 模式类型
 */
const val MODE_TYPE_LIVE_ROOM = 1
const val MODE_TYPE_IM = 2

/**
 * 发送消息接口
 */
interface InputViewInterface {
    fun sendMessage(messageContent: String)
}
