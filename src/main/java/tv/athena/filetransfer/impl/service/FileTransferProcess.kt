package tv.athena.filetransfer.impl.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import tv.athena.core.axis.AxisFacade
import tv.athena.filetransfer.impl.iface.TaskCallBack
import tv.athena.filetransfer.impl.util.ServiceForegroundHelper
import tv.athena.filetransfer.impl.util.ServiceMessageManager
import tv.athena.http.api.IHttpService
import tv.athena.klog.api.KLog

/**
 * The transfer service: takes the commands of FileTransferDispatcher through a Messenger, runs
 * them in ServiceMessageManager on the main thread and keeps the device awake (and the service in
 * the foreground) while any task is held.
 */
class FileTransferProcess : Service(), TaskCallBack {

    companion object {
        private const val TAG = "FileTransferProcess"
        /** A wake lock is let go after 30 minutes even if a task never ends. */
        private const val WAKE_LOCK_TIMEOUT = 30 * 60 * 1000L
    }

    private var messageManager: ServiceMessageManager? = null
    private var foregroundHelper: ServiceForegroundHelper? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var taskCount = 0

    private val messenger = Messenger(Handler(Looper.getMainLooper()) { msg: Message ->
        messageManager?.handleMessage(msg)
        true
    })

    override fun onCreate() {
        super.onCreate()
        KLog.i(TAG, "onCreate")
        // Transfers use the HTTP client, which exists once the HTTP config is applied.
        AxisFacade.getService(IHttpService::class.java)?.config()?.apply()
        messageManager = ServiceMessageManager(this)
        foregroundHelper = ServiceForegroundHelper(this)
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG)
    }

    override fun onBind(intent: Intent?): IBinder {
        KLog.i(TAG, "onBind $intent")
        return messenger.binder
    }

    override fun onDestroy() {
        KLog.i(TAG, "onDestroy")
        while (taskCount > 0) {
            onTaskRemoved()
        }
        super.onDestroy()
    }

    override fun onTaskCreated() {
        taskCount++
        if (taskCount == 1) {
            try {
                wakeLock?.acquire(WAKE_LOCK_TIMEOUT)
            } catch (t: Throwable) {
                KLog.w(TAG, "acquire wake lock failed: ${t.message}")
            }
            foregroundHelper?.startForegroundCompat(ForegroundAssistService::class.java)
        }
    }

    override fun onTaskRemoved() {
        if (taskCount <= 0) {
            return
        }
        taskCount--
        if (taskCount == 0) {
            try {
                if (wakeLock?.isHeld == true) {
                    wakeLock?.release()
                }
            } catch (t: Throwable) {
                KLog.w(TAG, "release wake lock failed: ${t.message}")
            }
            foregroundHelper?.stopForeground()
        }
    }
}
