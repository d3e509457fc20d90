package tv.athena.filetransfer.impl.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Helper service bound only to share one foreground notification id with the transfer service,
 * so the transfer service can run in the foreground without a visible notification.
 */
open class ForegroundAssistService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): ForegroundAssistService = this@ForegroundAssistService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder
}
