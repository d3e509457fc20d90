/*
 * Declares connect and disconnect control, connection state and an unread count.
 */
package com.yy.appbase.live.channel

import com.yy.appbase.service.IService

interface ILiveMsgService : IService {
    fun getUnreadCount(): Int

    fun isConnected(): Boolean

    fun connect()

    fun disconnect()
}
