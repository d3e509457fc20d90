/*
 * Helps a Service run in the foreground with a notification that opens FileTransferProcess when
 * tapped, using the process id as the notification id throughout. startForegroundCompat() acts
 * only below API 18, and stopForeground() leaves the foreground and removes the notification.
 * ForegroundConnection handles a bind to a ForegroundAssistService: once connected, both services
 * enter the foreground with the same id and notification. The assist service then leaves it, and
 * the helper unbinds and forgets the connection.
 */
package tv.athena.filetransfer.impl.util

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Process
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.filetransfer.impl.service.ForegroundAssistService
import tv.athena.klog.api.KLog

class ServiceForegroundHelper(targetService: Service) {

    private var service: Service? = null
    private var connection: ForegroundConnection? = null

    init {
        service = targetService
    }

    fun startForegroundCompat(foregroundAssistServiceClass: Class<out ForegroundAssistService>?) {
        val notification = buildNotification(0)
        // Below API 18 the service is put in the foreground directly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && notification != null) {
            // The first notification only confirms that building works; a second one is built for
            // the actual call.
            service?.startForeground(pid, buildNotification(0))
        }
    }


    fun stopForeground() {
        service?.stopForeground(true)
    }

    /**
     * Any exception while building, such as service not being usable as a Context, is swallowed
     * and null is returned; both callers skip startForeground on null.
     */
    private fun buildNotification(icon: Int): Notification? {
        var notification: Notification? = null
        try {
            val context = service as Context
            val pendingIntent = PendingIntent.getActivity(
                context, 0,
                Intent(context, FileTransferProcess::class.java), PendingIntent.FLAG_UPDATE_CURRENT
            )
            val builder =
                Notification.Builder(context)
            // build() is used from API 16; older releases read the builder's notification property
            // instead.
            notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setSmallIcon(icon)
                    .setContentIntent(pendingIntent)
                    .build()
            } else {
                builder.setSmallIcon(icon)
                    .setContentIntent(pendingIntent)
                    .notification
            }
        } catch (e: Exception) {
        }
        return notification
    }


    private class ForegroundConnection(private val owner: ServiceForegroundHelper) : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            KLog.d(TAG, "onServiceDisconnected")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            KLog.i(TAG, "onServiceConnected")
            // The cast succeeds only when the binder is the LocalBinder object itself, which
            // requires the assist service to run in this process.
            val serviceBinder: ForegroundAssistService.LocalBinder = service as ForegroundAssistService.LocalBinder
            val assistService: ForegroundAssistService = serviceBinder.getService()
            val fakeNotification: Notification? = owner.buildNotification(10211211)
            if (fakeNotification != null) {
                assistService.startForeground(pid, fakeNotification)
                owner.service?.startForeground(pid, fakeNotification)
            }
            assistService.stopForeground(true)
            // owner.connection must still be set here, because a null value fails the cast; it is
            // cleared afterwards so the finished connection is not reused.
            owner.service?.unbindService(owner.connection as ServiceConnection)
            owner.connection = null
        }
    }

    companion object {
        /**
         * Computed once per process and shared by every helper, so all foreground calls here use
         * the same notification id.
         */
        private val pid = Process.myPid()
        private const val TAG = "ServiceForegroundHelper"
    }
}
