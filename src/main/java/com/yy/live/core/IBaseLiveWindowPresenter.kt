/*
 * Lets a presenter follow the same channel lifecycle as BaseLiveWindowController through default
 * interface methods. The implementer supplies the two flag properties and three abstract
 * callbacks. notify updates the flags and then calls the matching hook, each of which is empty by
 * default. Nothing arrives until registerNotification registers this for seven ids, and destroy
 * unregisters the same ids. Unlike the controller, it keeps no joined-and-shown flag and sends no
 * flow model message.
 */
package com.yy.live.core

import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.base.JoinChannelError

interface IBaseLiveWindowPresenter : NotificationListener {

    /**
     * The implementer decides where this is stored. notify writes it on view shown, view exited
     * and the idSecond event.
     */
    var isChanneViewShown: Boolean

    /**
     * notify sets this to true on join success and to false on join start or leave. Join errors
     * leave it unchanged.
     */
    var isJoinChannelSuccess: Boolean

    override
    /**
     * Ids it does not handle, and channel notifications whose data is the wrong type, change
     * neither a flag nor call a hook.
     */
    fun notify(notification: Notification2) {
        if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_STARTED) {
            if (notification.data is JoinChannelData) {
                isJoinChannelSuccess = false
                onJoinChannalStarted(notification.data as JoinChannelData)
            }
        } else if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED) {
            if (notification.data is ChannelInfo) {
                isJoinChannelSuccess = true
                onJoinChannalSuccessed(notification.data as ChannelInfo)
            }
        } else if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_ERRORED) {
            if (notification.data is JoinChannelError) {
                onJoinChannalErrored(notification.data as JoinChannelError)
            }
        } else if (notification.id == LiveNotificationDef.ON_LEAVE_CHANNEL) {
            if (notification.data is ChannelInfo) {
                isJoinChannelSuccess = false
                onLeaveChannel(notification.data as ChannelInfo)
            }
        } else if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_EXITED) {
            isChanneViewShown = false
            onChannelViewExited()
        } else if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN) {
            isChanneViewShown = true
            onChannelViewShown()
        } else if (notification.id == EventIds2.idSecond) {
            isChanneViewShown = false
            onAppExit()
        }
    }

    @Deprecated("保持原逻辑，不unregister")
    fun destroy() {
        val center = NotificationCenter.getInstance()
        center.unregister(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this)
        center.unregister(LiveNotificationDef.ON_JOIN_CHANNEL_ERRORED, this)
        center.unregister(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this)
        center.unregister(LiveNotificationDef.ON_LEAVE_CHANNEL, this)
        center.unregister(LiveNotificationDef.ON_CHANNEL_VIEW_EXITED, this)
        center.unregister(LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN, this)
        center.unregister(EventIds2.idSecond, this)
    }


    fun onJoinChannalStarted(joinChannelData: JoinChannelData) {}

    fun onJoinChannalSuccessed(info: ChannelInfo) {}

    fun onJoinChannalErrored(info: JoinChannelError) {}

    fun onLeaveChannel(info: ChannelInfo) {}

    /**
     * 在频道页从不可见变成可见
     */
    fun onChannelViewShown() {}

    /**
     * 在频道页从可见变成不可见
     */
    fun onChannelViewExited() {}

    fun onAppExit() {}

    /**
     * Unlike the hooks above, these three have no default body, so every implementer must provide
     * them. notify never calls them.
     */
    fun onJoinChannelAndYLK()
    fun onMultiAddToParent()
    fun onBeforePushIn()

    /**
     * Until this runs, notify receives no channel notifications and both flags keep whatever
     * values the implementer gave them.
     */
    fun registerNotification() {
        // 注册所有频道信息
        val center = NotificationCenter.getInstance()
        center.register(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this)
        center.register(LiveNotificationDef.ON_JOIN_CHANNEL_ERRORED, this)
        center.register(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this)
        center.register(LiveNotificationDef.ON_LEAVE_CHANNEL, this)
        center.register(LiveNotificationDef.ON_CHANNEL_VIEW_EXITED, this)
        center.register(LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN, this)
        center.register(EventIds2.idSecond, this)
    }


}
