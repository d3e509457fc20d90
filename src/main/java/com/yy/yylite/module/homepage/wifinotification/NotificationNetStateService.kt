package com.yy.yylite.module.homepage.wifinotification

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.IBinder
import com.yy.base.logger.KLog

/**
 * Keeps the wifi notification up while it runs: shows it when started and shows it again on every
 * network change, so it tells the current wifi state.
 */
class NotificationNetStateService : Service() {

    private val mNetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            KLog.i("NotificationWifi") { "network changed" }
            NotificationController.sendNotification(this@NotificationNetStateService)
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(mNetReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationController.sendNotification(this)
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(mNetReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
