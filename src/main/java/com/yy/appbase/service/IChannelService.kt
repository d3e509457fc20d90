/*
 * Declares what a channel service offers: joining and leaving a channel by name and ids, giving
 * top, middle and bottom views for the screen, keeping user and mic-user ids and roles, and
 * telling registered ChannelListener objects about changes. It extends Service and holds no state
 * or code of its own.
 */
package com.yy.appbase.service

import android.view.View
import android.view.ViewGroup
import com.yy.appbase.plugin.PluginCallback

/**
 * channel服务接口
 */
interface IChannelService : Service {
    /**
     * The values that setOrientation accepts.
     */
    enum class Orientation {
        Landscape, Portrait
    }

    fun resetState()
    fun onDestroy()
    fun release()
    fun showView()
    fun hideView()
    /**
     * set title
     */
    fun setTitle(title: String)

    fun refresh()

    /**
     * join channel
     */
    fun joinChannel(channel: String, sid: Long, ssid: Long?, anYYPluginYYCallback: PluginCallback)

    /**
     * Both id setters take a nullable list, so an implementation has to accept null.
     */
    fun setUserIds(micUserIds:List<Long>?)
    ///添加上麦用户id
    fun setMicUserIds(micUserIds:List<Long>?)

    /**
     * get top component
     */
    fun getTopView(): View?

    /**
     * get middle component
     */
    fun getMiddleView(): ViewGroup?

    /**
     * get bottom component
     */
    fun getBottomView(): ViewGroup?


    fun setRoleState(uid: Long, role: Long, state: Boolean)

    fun getChannelName(): String

    fun getChannelId(): Long

    fun setChannelId(channelId: Long)
    /**
     * Sets the channel id together with sid, while setChannelId sets the id alone.
     */
    fun setChannelIds(channelId: Long, sid: Long)

    fun setOrientation(orientation: Orientation)
    fun leaveChannel();

    /**
     * Builds a plugin URL from the channel name and a join count.
     */
    fun getPluginUrl(channel: String, joinCount: Int): String

    fun startPlaying()

    ///api callback
    fun setCallback(callback: AuthService)
    /**
     * add listener
     */
    fun addListener(listener: ChannelListener)

    /**
     * remove listener
     */
    fun removeListener(listener: ChannelListener)
}
