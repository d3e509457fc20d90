/*
 * Keeps the live channel's window state and channel info in one process-wide object. Each
 * assignment of a different window state broadcasts LIVE_WINDOW_STATE_CHANGE with the new state
 * and whatever channelInfo holds at that moment, then logs the change. Assigning the value already
 * held sends nothing.
 */
package com.yy.live.module.channel.repository

import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.live.event.LiveWindowStateChangeEventArgs
import kotlin.properties.Delegates

object LiveChannelRepository : ILiveChannelRepository {
    private const val TAG = "LiveChannelRepository"

    //直播间窗口状态
    override var mLiveChannelWindowState by Delegates.observable(2) {
        _, oldStated, newStated ->
        if (newStated != oldStated) {
            // 状态变化时广播通知
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE,
                    LiveWindowStateChangeEventArgs(newStated, channelInfo)))

            KLog.d(TAG, {
                "LiveChannelWindow state changed, old: $oldStated, new: $newStated"
            })
        }
    }

    /**
     * Plain field with no observer, so changing it alone notifies no one.
     */
    override var channelInfo: ChannelInfo? = null
}
