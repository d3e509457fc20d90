package com.yy.yylite.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.yylite.event.HomePageLifecycleEvent

/**
 * Tells the home page when the user unlocks the screen (the keyguard is gone), so the live list
 * can resume what the lock stopped. Registered once, when startup finishes.
 */
class KeyguardReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_USER_PRESENT) {
            KLog.i(TAG) { "keyguard gone" }
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(HomePageLifecycleEvent.KEYGUARD_GONE))
        }
    }

    companion object {
        private const val TAG = "KeyguardReceiver"
        private var receiver: KeyguardReceiver? = null

        @JvmStatic
        fun start(context: Context) {
            if (receiver != null) {
                return
            }
            val r = KeyguardReceiver()
            context.registerReceiver(r, IntentFilter(Intent.ACTION_USER_PRESENT))
            receiver = r
        }
    }
}
