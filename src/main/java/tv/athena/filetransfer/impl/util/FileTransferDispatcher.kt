/*
 * Commands are Messages carrying a Bundle, with replyTo set to replyMessenger, so the service
 * answers on the main looper into handleReply. The lock on pending also guards service and
 * binding. A command either goes straight to the connected Messenger or waits in pending until
 * onServiceConnected drains the queue and sends it in order. callbacks maps each url to its
 * caller's callback. An entry leaves the map when its task ends, fails or is cancelled, or when
 * the connection drops, so that url can be added again afterwards.
 */
package tv.athena.filetransfer.impl.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.util.concurrent.ConcurrentHashMap
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.impl.constant.TransferConstants
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.klog.api.KLog
import tv.athena.util.AppContextHolder

/**
 * Client side of the transfer service: binds to [FileTransferProcess], sends it the commands
 * (queued until the binding is up) and hands its replies, by url, to the callbacks of the tasks.
 */
object FileTransferDispatcher {

    private const val TAG = "FileTransferDispatcher"

    /**
     * A concurrent map, so addTask's putIfAbsent is atomic: when two callers add the same url at
     * once, only one gets true.
     */
    private val callbacks = ConcurrentHashMap<String, IFileTransferCallback>()
    private val pending = ArrayList<Message>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var service: Messenger? = null
    /**
     * True from a successful bindService call until onServiceConnected or onServiceDisconnected.
     * It stops bind from binding a second time while a connection is on its way.
     */
    private var binding = false

    private val replyMessenger = Messenger(Handler(Looper.getMainLooper()) { msg ->
        handleReply(msg)
        true
    })

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            KLog.i(TAG, "service connected")
            val messenger = Messenger(binder)
            // Setting service and draining pending under one lock means a racing sendMessage
            // either sees service already set and sends directly, or has already queued its
            // message and it is flushed here. No message is lost.
            val queued = synchronized(pending) {
                service = messenger
                binding = false
                ArrayList(pending).also { pending.clear() }
            }
            // Sending outside the lock keeps a slow or failing send from blocking sendMessage
            // callers, and queued messages still go out in the order they were added.
            queued.forEach { send(messenger, it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            KLog.i(TAG, "service disconnected")
            synchronized(pending) {
                service = null
                binding = false
            }
            // The service died with its tasks: every waiting task fails.
            val urls = callbacks.keys.toList()
            urls.forEach { url ->
                callbacks.remove(url)?.let {
                    mainHandler.post { it.onFailure(ErrorCode.SERVICE_ERROR, "文件传输服务已断开") }
                }
            }
        }
    }

    fun init() {
        bind()
    }

    fun unInit() {
        synchronized(pending) {
            // Unbinds only when a binding exists or is under way, because unbindService throws for
            // a connection that was never bound.
            if (service != null || binding) {
                try {
                    context().unbindService(connection)
                } catch (e: Exception) {
                    KLog.w(TAG, "unbind failed: ${e.message}")
                }
            }
            service = null
            binding = false
            // Queued commands are dropped without notice, and clearing callbacks next means no
            // later reply reaches their tasks.
            pending.clear()
        }
        callbacks.clear()
    }

    /** Registers the task of [url]; false when a task of that url is already running. */
    fun addTask(url: String, callback: IFileTransferCallback): Boolean {
        // putIfAbsent returns the callback already held for the url, so a second task of that url
        // gets false and the first callback stays.
        return callbacks.putIfAbsent(url, callback) == null
    }

    /** Replaces the callback of the task of [url]. */
    fun registerCallback(url: String, callback: IFileTransferCallback) {
        // Unlike addTask, this overwrites the callback, and it also adds the url when no task of
        // it is held.
        callbacks[url] = callback
    }

    /** Sends the command [what] with [bundle] to the service, binding it first if needed. */
    fun sendMessage(bundle: Bundle, what: Int) {
        val message = Message.obtain(null, what)
        message.data = bundle
        message.replyTo = replyMessenger
        val target = synchronized(pending) {
            // When not connected, the message joins pending and null makes the caller bind. bind
            // returns at once if a binding is already under way.
            service ?: run {
                pending.add(message)
                null
            }
        }
        if (target != null) {
            send(target, message)
        } else {
            bind()
        }
    }

    private fun send(target: Messenger, message: Message) {
        try {
            target.send(message)
        } catch (e: Exception) {
            // On a failed send, the url is looked up in the Bundle: a plain url, or else the url
            // of a DownloadInfo or UploadInfo parcelable. That task's callback is removed and
            // failed with SERVICE_ERROR on the sending thread. A message with none of these is
            // only logged.
            KLog.e(TAG, "send command ${message.what} failed", e)
            message.data?.let { data ->
                val url = data.getString(TransferConstants.KEY_URL)
                    ?: data.getParcelable<android.os.Parcelable>(TransferConstants.KEY_DOWNLOAD_INFO)
                        ?.let { (it as? tv.athena.filetransfer.api.DownloadInfo)?.url }
                    ?: data.getParcelable<android.os.Parcelable>(TransferConstants.KEY_UPLOAD_INFO)
                        ?.let { (it as? tv.athena.filetransfer.api.UploadInfo)?.url }
                url?.let { callbacks.remove(it) }?.onFailure(ErrorCode.SERVICE_ERROR, e.message ?: "send error")
            }
        }
    }

    private fun bind() {
        synchronized(pending) {
            if (service != null || binding) {
                return
            }
            binding = true
        }
        // A false result or an exception clears binding, so the next sendMessage tries again.
        // Messages already queued stay in pending until a connection comes up.
        val ok = try {
            val context = context()
            context.bindService(Intent(context, FileTransferProcess::class.java), connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            KLog.e(TAG, "bind service failed", e)
            false
        }
        if (!ok) {
            synchronized(pending) { binding = false }
        }
    }

    private fun context(): Context = AppContextHolder.getAppContext()

    /**
     * Replies carry the url, the status code and its value (see ServiceMessageManager.onCallback).
     */
    private fun handleReply(msg: Message) {
        val data = msg.data ?: return
        val url = data.getString(TransferConstants.BUNDLE_RESPOND_FIRST) ?: return
        val status = data.getInt(TransferConstants.BUNDLE_RESPOND_THIRD, TransferConstants.INVALID_STATUS)
        // A reply for a url with no callback is dropped, for example one that is already finished,
        // cancelled or never added.
        val callback = callbacks[url] ?: return
        when (status) {
            // A creation reply matters only when its flag is false. A missing flag counts as
            // success, and the task then waits for a later status.
            1001 -> if (!data.getBoolean(TransferConstants.BUNDLE_RESPOND_MSG, true)) {
                callbacks.remove(url)
                callback.onFailure(ErrorCode.SERVICE_ERROR, "任务创建失败")
            }
            1003 -> callback.onPaused()
            1004 -> {
                callbacks.remove(url)
                callback.onCanceled()
            }
            // Progress and pause keep the callback. Only 1004, 1006, 1007 and a failed creation
            // remove the url before calling it, so a late reply for that url is dropped.
            1005 -> callback.onProgressChange(data.getInt(TransferConstants.BUNDLE_RESPOND_MSG))
            1006 -> {
                callbacks.remove(url)
                callback.onComplete(data.getString(TransferConstants.BUNDLE_RESPOND_MSG) ?: "")
            }
            1007 -> {
                callbacks.remove(url)
                callback.onFailure(ErrorCode.FAILED, data.getString(TransferConstants.BUNDLE_RESPOND_MSG) ?: "")
            }
        }
    }
}
