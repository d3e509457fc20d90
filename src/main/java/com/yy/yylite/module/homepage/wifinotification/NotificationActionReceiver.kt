/*
 * Handles taps on the WiFi notification's actions. onReceive reads the action code from the
 * intent, reports an analytics event, and then opens the main screen, WiFi settings or the
 * calendar, or dismisses the notification. Each launch path first collapses the status bar panel
 * through reflection and starts the activity in a new task. Unknown or missing codes fall back to
 * the main screen, and exceptions are logged so none leave onReceive.
 */
package com.yy.yylite.module.homepage.wifinotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.CalendarContract
import android.provider.Settings
import com.yy.base.logger.KLog
import com.yy.yylite.LaunchActivity
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.lang.reflect.Method

class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing extra reads as -1 and lands in the else branch, which opens the main
            // screen.
            when (intent.getIntExtra(NotificationActionDef.NOTIFICATION_MODE, -1)) {
                NotificationActionDef.WIFI_ACTION_OPEN_SETTING -> startWifiSetting(context)
                NotificationActionDef.WIFI_ACTION_CLOSE -> {
                    KLog.i(NotificationActionDef.TAG) { "NOTIFICATION_WIFI_CLOSE" }

                    //on close notification
                    val event = HiidoEvent.obtain().eventId("55901").label("0004")
                    HiidoStatis.reportEvent(event)

                    // 17 is the notification ID, the same value as TAG_WIFI_SETTING.
                    NotificationUtils(context, NotificationUtils.CHANNEL_ID, NotificationUtils.CHANNEL_NAME).closeNotification(17)
                }
                NotificationActionDef.WIFI_ACTION_OPEN_MAIN -> startMainActivity(context)
                NotificationActionDef.WIFI_ACTION_OPEN_CALENDAR -> startCalendar(context)
                else -> startMainActivity(context)
            }
        } catch (e: Exception) {
            KLog.e(NotificationActionDef.TAG, e) { "exception" }
        }
    }

    private fun startMainActivity(context: Context) {
        collapseStatusBar(context)
        KLog.i(NotificationActionDef.TAG) { "startMainActivity" }

        //on startMainActivity
        val event = HiidoEvent.obtain().eventId("55901").label("0003")
        HiidoStatis.reportEvent(event)

        val intent = Intent(context, LaunchActivity::class.java)
        // This flag is required because the context here is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun startWifiSetting(context: Context) {
        KLog.i(NotificationActionDef.TAG) { "startWifiSetting" }

        //on startWifiSetting
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55901").label("0002"))

        collapseStatusBar(context)
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun startCalendar(context: Context) {
        KLog.i(NotificationActionDef.TAG) { "startCalendar" }
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55901").label("0005"))
        collapseStatusBar(context)
        try {
            // Opens the calendar's time view with no timestamp segment appended.
            val calUri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build()
            val calendarIntent = Intent(Intent.ACTION_VIEW, calUri)
            calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(calendarIntent)
        } catch (e: Exception) {
            KLog.e(NotificationActionDef.TAG, e) { "exception" }
            // This fallback runs, for example, when no app handles the calendar URI, and it also
            // reports the main-screen event after the calendar one.
            startMainActivity(context)
        }

    }

    private fun collapseStatusBar(context: Context) {
        try {
            // The status bar service is looked up by name, and its collapse method is invoked by
            // reflection.
            val statusbarService = context.getSystemService("statusbar")
            val collapse: Method
            // On API 16 and below the method is named collapse; on later versions it is
            // collapsePanels.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusbarService!!.javaClass.getMethod("collapse")
            } else {
                collapse = statusbarService!!.javaClass.getMethod("collapsePanels")
            }
            collapse.invoke(statusbarService)
        } catch (e: Exception) {
            // Failures, including a null service hitting the !! above, are only printed, so the
            // caller's launch still goes ahead.
            e.printStackTrace()
        }
    }
}
