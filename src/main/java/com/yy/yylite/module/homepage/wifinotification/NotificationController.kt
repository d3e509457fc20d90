/*
 * Builds and posts the ongoing Wi-Fi status notification. sendNotification creates a
 * NotificationUtils on the shared channel, hands it a custom layout from getRemoteViews, posts it
 * and then reports a statistics event. getRemoteViews fills the layout with the Wi-Fi state,
 * network name and date, and wires each clickable view to a broadcast PendingIntent from
 * getActivityPendingIntent that carries a mode number for NotificationActionReceiver.
 */
package com.yy.yylite.module.homepage.wifinotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.pushsvc.util.NetUtil
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description wifi状态管理显示工具类
 */
object NotificationController {

    /**
     * @Description 显示
     */
    fun sendNotification(context: Context) {

        KLog.i("NotificationWifi") {
            "sendNotification"
        }

        try {

            // A new NotificationUtils is built on every call; on Android O and later its
            // constructor creates the channel, so the channel exists before the post below.
            var mNotificationUtils: NotificationUtils = NotificationUtils(context, NotificationUtils.CHANNEL_ID, NotificationUtils.CHANNEL_NAME)

            // The custom view must be assigned before sendNotification, because the builders read
            // remoteViews only while building.
            mNotificationUtils.remoteViews = getRemoteViews(context)

            // Posting again with id 17 on the same channel tag replaces the earlier notification
            // instead of adding a second one.
            mNotificationUtils.sendNotification(17, "通知", "点击查看详情", R.drawable.notification)
            //显示通知次数
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55901").label("0001"))
        } catch (e: Exception) {
            // Any failure is logged, and the display event above is only reported when posting
            // succeeded.
            KLog.e("NotificationWifi") { "sendNotification error " + Log.getStackTraceString(e) }
        }
    }

    private fun getRemoteViews(context: Context): RemoteViews {
        // 获取自定义视图
        val layoutId = R.layout.layout_notification_wifi_setting

        KLog.i("NotificationWifi") {
            "getRemoteViews layoutId $layoutId"
        }
        val mRemoteViews = RemoteViews("com.yy.yylite", layoutId)
        // The request code equals the mode, so modes 1 to 4 get separate PendingIntents; ll_wifi
        // and iv_wifi both use mode 3 and share one.
        mRemoteViews.setOnClickPendingIntent(R.id.ll_wifi, getActivityPendingIntent(3, context))
        mRemoteViews.setOnClickPendingIntent(R.id.iv_wifi, getActivityPendingIntent(3, context))
        mRemoteViews.setOnClickPendingIntent(R.id.ll_root, getActivityPendingIntent(1, context))
        mRemoteViews.setOnClickPendingIntent(R.id.iv_close, getActivityPendingIntent(2, context))
        mRemoteViews.setOnClickPendingIntent(R.id.tv_time, getActivityPendingIntent(4, context))

        // 1 为 wifi 网络
        if (NetUtil.getNetWorkType(context) == 1) {
            mRemoteViews.setImageViewResource(R.id.iv_wifi, R.drawable.notification_wifi_on)
            mRemoteViews.setTextViewText(R.id.tv_wifi_name, getWifiName())
            mRemoteViews.setTextViewText(R.id.tv_wifi_status, "已连接")
            mRemoteViews.setViewVisibility(R.id.tv_wifi_status, View.VISIBLE)
        } else {
            mRemoteViews.setImageViewResource(R.id.iv_wifi, R.drawable.notification_wifi_off)
            // When not on Wi-Fi the status line is hidden and the name field carries the
            // not-connected text instead.
            mRemoteViews.setViewVisibility(R.id.tv_wifi_status, View.GONE)
            mRemoteViews.setTextViewText(R.id.tv_wifi_name, "未连接")
        }
        // On 5 March this yields 03月05日, a line break, then the weekday in Chinese; the date stays
        // fixed until sendNotification runs again.
        val sdf = SimpleDateFormat("MM月dd日\nE", Locale.CHINA)
        var timestamp = System.currentTimeMillis()
        val date = Date(timestamp)
        mRemoteViews.setTextViewText(R.id.tv_time, sdf.format(date))

        return mRemoteViews
    }

    /**
     * 获取当前连接的 wifi 名称，API 27 以上从已配置网络列表中查找
     */
    private fun getWifiName(): String {

        // A failed cast gives null, which each branch below turns into the fallback text.
        var wifiManager = RuntimeContext.sApplicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            if (wifiManager != null) {
                var wifi = wifiManager.getConnectionInfo()
                // The SSID normally comes wrapped in double quotes, so "Home" becomes Home.
                return wifi.getSSID().replace("\"", "")
            }
            return "网络可用"
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 /* O_MR1 */) {

            if (wifiManager != null) {

                // From API 27 the current network id is matched against the configured networks;
                // if none matches, ssid keeps the fallback text.
                var curNetworkId = wifiManager.getConnectionInfo().getNetworkId()

                var ssid = "网络可用"

                var networkList = wifiManager.getConfiguredNetworks()

                for (config in networkList) {

                    if (config.networkId == curNetworkId) {
                        ssid = config.SSID
                        break
                    }
                }
                return ssid.replace("\"", "")

            } else {
                return "网络可用"
            }


        }

        return "网络可用"
    }

    /**
     *Description 获取intent
     */
    private fun getActivityPendingIntent(what: Int, context: Context): PendingIntent {

        var intent = Intent(context, NotificationActionReceiver::class.java)
        intent.putExtra("NOTIFICATION_MODE", what)
        // The explicit receiver class and the NOTIFICATION_MODE extra let the receiver tell which
        // view was tapped.
        var mPendingIntent = PendingIntent.getBroadcast(context, what, intent, 0)
        return mPendingIntent
    }
}
