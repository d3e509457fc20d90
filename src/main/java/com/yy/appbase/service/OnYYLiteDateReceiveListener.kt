/*
 * Callback for a channel connection that receives payloads tagged with an appid, state changes and
 * a server-assigned IP.
 */
package com.yy.appbase.service

interface OnYYLiteDateReceiveListener {

    fun onDateReceive(appid: Int, data: ByteArray?) //返回使用appid命令码

    fun onChannelState(state: Int)

    fun onServiceApIp(ip: String?) //后台分配的ip

    companion object {
        const val STATE_INIT = 0
        const val STATE_CONNECTING = 1
        const val STATE_READY = 2
        const val STATE_RECONNECTING = 3
        const val STATE_ERROR = 4
        const val STATE_CONNECTED = 5
    }
}
