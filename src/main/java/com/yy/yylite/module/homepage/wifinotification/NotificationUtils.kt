/*
 * Wraps a Context to create notification channels and to post or cancel an ongoing notification on
 * one channel. The constructor creates this instance's channel and the download channel on Android
 * O and later. sendNotification then builds either a platform Notification.Builder (O and later)
 * or a NotificationCompat builder (earlier), applying the optional remoteViews and intent fields
 * that callers set beforehand. Posting and cancelling both use channelId as the tag, so a
 * notification is cancelled with the same channelId and id it was posted with.
 */
package com.yy.yylite.module.homepage.wifinotification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

/**
 * 小窗焦点的Notification
 */
class NotificationUtils
constructor(base: Context?, private val channelId: String, private val channelName: String) : ContextWrapper(base) {

    private var mManager: NotificationManager? = null
    var intent: PendingIntent? = null
    var remoteViews: RemoteViews? = null
    // importance is read only in init to create this instance's channel, so changing it afterwards
    // does not affect that channel.
    var importance: Int = NotificationManager.IMPORTANCE_LOW
    companion object {
        val CHANNEL_ID: String = "notification"
        val CHANNEL_NAME: String = "通知设置"
        val CHANNEL_ID_DOWNLOAD: String = "download"
        val CHANNEL_NAME_DOWNLOAD: String = "下载更新"
        val CHANNEL_ID_LOCAL_PUSH: String = "localPush"
        val CHANNEL_NAME_LOCAL_PUSH: String = "聊天消息"
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, channelName, importance)
            createNotificationChannel(CHANNEL_ID_DOWNLOAD, CHANNEL_NAME_DOWNLOAD, NotificationManager.IMPORTANCE_LOW)

        }
    }

    private fun getMManager(): NotificationManager? {
        if (mManager == null) {
            // If the service is missing or is not a NotificationManager this stays null, and every
            // caller then does nothing.
            mManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }

        return mManager
    }

    fun closeNotification(notifyId: Int) {
        getMManager()?.cancel(channelId, notifyId)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(id: String, name: String, importance: Int) {
        val channel = NotificationChannel(id, name, importance)
        // Channels hide the notification on the lock screen, show no launcher badge and never
        // vibrate.
        channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        channel.setShowBadge(false)
        channel.enableVibration(false)
        getMManager()?.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getChannelNotification(title: String, content: String, @DrawableRes smallIcon: Int): Notification.Builder {
        val builder = Notification.Builder(applicationContext, channelId)
        // Ongoing means the user cannot swipe it away; it goes only through closeNotification or
        // another cancel.
        builder.setOngoing(true)
        builder.setContentTitle(title)
        builder.setContentText(content)
        builder.setSmallIcon(smallIcon)
        remoteViews?.let { builder.setCustomContentView(it) }
        intent?.let { builder.setContentIntent(it) }
        return builder

    }

    private fun getNotificationCompat(title: String, content: String, @DrawableRes smallIcon: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(applicationContext)
        // Before O there are no channels, so priority stands in for importance and setChannelId
        // has no effect there.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setOngoing(true)
        builder.setChannelId(channelId)
        builder.setContentTitle(title)
        builder.setContentText(content)
        builder.setSmallIcon(smallIcon)
        remoteViews?.let { builder.setContent(it) }
        intent?.let { builder.setContentIntent(it) }
        return builder
    }

    /**
     * @param notifyId  notifyId
     * @param title 标题
     * @param content 内容
     * @param smallIcon 图标
     */
    fun sendNotification(notifyId: Int, title: String, content: String, @DrawableRes smallIcon: Int) {
        var notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = getChannelNotification(title, content, smallIcon = smallIcon).build()
        } else {
            notification = getNotificationCompat(title, content, smallIcon).build()
        }
        // Calling this again with the same notifyId replaces the existing notification instead of
        // stacking a new one.
        getMManager()?.notify(channelId, notifyId, notification)
    }

}
