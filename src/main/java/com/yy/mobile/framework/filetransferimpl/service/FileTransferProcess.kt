/*
 * Runs file transfers inside an Android service that clients reach through a Messenger: each
 * message carries a command code in what and a url or parcelable info in its Bundle, and the
 * handler forwards it to the transfer manager held by ServiceMessageManager. The service also acts
 * as a reference-counted WakeLockOwner, keeping a partial wake lock and foreground state while any
 * acquire is still unmatched by a release. The handler does nothing until onCreate has set
 * messageManager.
 */
package com.yy.mobile.framework.filetransferimpl.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.PowerManager

import com.yy.mobile.framework.core.axis.Framework
import com.yy.mobile.framework.filetransferapi.DownloadInfo
import com.yy.mobile.framework.filetransferapi.UploadInfo
import com.yy.mobile.framework.filetransferimpl.model.TransferTask
import com.yy.mobile.framework.filetransferimpl.helper.ForegroundNotifier
import com.yy.mobile.framework.filetransferimpl.helper.ServiceMessageManager
import com.yy.mobile.framework.filetransferimpl.iface.WakeLockOwner
import com.yy.mobile.framework.httpapi.IHttpService
import com.yy.mobile.framework.logapi.Logger

class FileTransferProcess : Service(), WakeLockOwner {
    companion object

    /**
     * Created lazily by the first updateForeground(true) and reused after that.
     */
    private var notifier: ForegroundNotifier? = null
    private var messageManager: ServiceMessageManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Number of acquire calls not yet matched by release; the lock and foreground state change
     * only on the 0 to 1 and 1 to 0 steps.
     */
    private var wakeCount = 0
    private var firstStart = true
    /**
     * Every client command arrives through this Messenger's handler, and onBind hands out its
     * binder.
     */
    private val messenger = Messenger(ServiceHandler())
    override fun onBind(intent: Intent?): IBinder {
        Logger.info("FileTransmissionService", "service bind:$intent")
        return messenger.binder
    }

    override fun onCreate() {
        Logger.info("FileTransmissionService", "FileTransmissionService onCreate")
        messageManager = ServiceMessageManager(this)
        // The partial wake lock is only created here, tagged with the class's canonical name; it
        // is taken later by acquire.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
            javaClass.canonicalName)
        if (firstStart) {
            updateForeground(true)
            firstStart = false
        }
        val httpService = Framework.getService(IHttpService::class.java)
        // evaluated only for the getter's side effect
        httpService?.config()?.service
        // Leaves foreground and removes the notification, so once onCreate has run, foreground
        // state returns only through acquire.
        stopForeground(true)
    }

    /**
     * With start true, a notification is built and startForeground runs through notifier.service
     * only below JELLY_BEAN_MR2 when that notification is non-null; otherwise nothing happens.
     * With false, stopForeground runs only when notifier and its service are both non-null.
     */
    private fun updateForeground(start: Boolean) {
        if (start) {
            if (notifier == null) {
                notifier = ForegroundNotifier(this)
            }
            notifier?.let {
                val notification = it.buildNotification()
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && notification != null) {
                    it.service?.run {
                        startForeground(ForegroundNotifier.NOTIFICATION_ID,
                            it.buildNotification())
                        return
                    }
                }

            }
        } else {
            notifier?.run {
                service?.run {
                    stopForeground(true)
                    return
                }
            }

        }
    }

    /**
     * Any Throwable is logged and dropped, and the count has already been decremented. Example:
     * acquire, acquire, release leaves the count at 1, so the lock stays held.
     */
    override fun release() {
        wakeCount--
        try {
            if (wakeCount == 0) {
                wakeLock?.run {
                    release()
                }
                updateForeground(false)
            }
        } catch (t: Throwable) {
            Logger.debug("FileTransmissionService", "error ignore " + t.message)
        }
    }

    /**
     * Only the first outstanding acquire takes the lock and enters foreground; a second acquire
     * just raises the count to 2.
     */
    override fun acquire() {
        wakeCount++
        try {
            if (wakeCount == 1) {
                wakeLock?.run {
                    // timeout of 30 minutes
                    acquire(1800000L)
                }
                updateForeground(true)
            }
        } catch (t: Throwable) {
            Logger.debug("FileTransmissionService", "error ignore " + t.message)
        }
    }


    /**
     * Handler() binds to the Looper of the thread that constructs the service, so commands are
     * handled on that thread one at a time.
     */
    @SuppressLint("HandlerLeak")
    private inner class ServiceHandler : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            Logger.info("FileTransmissionService", "收到文件传输命令")
            val messageManager = this@FileTransferProcess.messageManager
            messageManager?.run {
                msg?.let {
                    // The sender's replyTo becomes the manager's reply target for this command.
                    replyTo = msg.replyTo
                    Logger.debug("ServiceMessageManager", "---------${msg.what}")
                    val data = msg.data
                    // Codes: 1003 pause, 1004 cancel, 1008 continue, 2001 start download, 2002
                    // start upload; any other value is ignored.
                    when (msg.what) {
                        // pause
                        1003 -> {
                            // Only a download task (type 2001) whose info is continuing gets
                            // paused and has its state reported. Whatever happens, the url is then
                            // removed from tasks, so an unknown url or an upload is dropped
                            // silently.
                            transferManager?.apply {
                                val url = data.getString("url")
                                var result = false
                                val task = tasks[url]
                                if (task != null) {
                                    // download task
                                    if (task.type == 2001) {
                                        if (task.downloadInfo?.isContinuing == true) {
                                            result = downloadHandler?.pause(task) ?: false
                                            task.command = 1003
                                            notifyState(url, 1003, result)
                                        }
                                    }
                                }
                                removeTask(url)
                            }
                        }
                        // cancel
                        1004 -> {
                            // Cancel only removes the task by url; no state is reported from here.
                            transferManager?.let {
                                val url = data.getString("url")
                                it.removeTask(url)
                            }
                        }
                        // continue an existing task
                        1008 -> {
                            transferManager?.let {
                                val url = data.getString("url")
                                val task = it.tasks[url]
                                // This return leaves handleMessage itself, because let and run are
                                // inline; the client is told state 1007 with a message.
                                if (task == null) {
                                    it.notifyState(url, 1007,
                                        "任务不存在,无法继续执行任务，请尝试开始任务。")
                                    return
                                }

                                // The stored task object is passed to addTask again.
                                it.addTask(task)

                            }
                        }
                        // start a download
                        2001 -> {
                            // The class loader must be set before getParcelable so the Bundle can
                            // unmarshal the info class; the upload branch does the same.
                            data.classLoader = DownloadInfo::class.java.classLoader
                            val downloadInfo = data.getParcelable<DownloadInfo>("download_info")
                            Logger.debug("ServiceMessageManager", downloadInfo.url)
                            transferManager?.addTask(TransferTask(downloadInfo.url,
                                downloadInfo))
                        }
                        // start an upload
                        2002 -> {
                            data.classLoader = UploadInfo::class.java.classLoader
                            val uploadInfo = data.getParcelable<UploadInfo>("upload_info")
                            Logger.debug("ServiceMessageManager", "upload url-----:${uploadInfo.url}")
                            // Upload tasks are given type 2002 explicitly with no download info.
                            transferManager?.addTask(TransferTask(uploadInfo.url, 2002, null, uploadInfo))
                        }
                    }

                }
            }
        }

    }
}
