/*
 * Bridges Messenger requests from client processes to a FileTransferCenter and sends task results
 * back. handleMessage() records the sender's replyTo, then, depending on msg.what, unpacks a
 * DownloadInfo or UploadInfo into a new FileTransferTask, or pauses, resumes or stops a task by
 * its url. The center is given this object as its listener. onCallback() packs the url, result
 * code and a typed payload into a Bundle and sends it to the most recently recorded messenger, set
 * by handleMessage() or setMessenger().
 */
package tv.athena.filetransfer.impl.util

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.model.FileTransferTask
import tv.athena.filetransfer.impl.download.FileTransferCenter
import tv.athena.filetransfer.impl.iface.FileTransferListener
import tv.athena.filetransfer.impl.iface.TaskCallBack
import tv.athena.filetransfer.impl.constant.TransferConstants
import tv.athena.klog.api.KLog

class ServiceMessageManager(callback: TaskCallBack) : FileTransferListener {
    private var messenger: Messenger? = null
    private val downloadTaskManager = FileTransferCenter(callback, this)

    fun getMessenger(): Messenger? {
        return messenger
    }

    fun setMessenger(messenger: Messenger?) {
        this.messenger = messenger
    }

    fun handleMessage(msg: Message?) {
        msg?.let { msg ->
            messenger = msg.replyTo
            KLog.e("ServiceMessageManager", "---------" + msg.what)
            val bundleFromClient: Bundle = msg.data
            if (msg.what == 2001) {
                // The Bundle needs a class loader that knows DownloadInfo before getParcelable can
                // rebuild it; a missing or differently typed entry makes the cast fail.
                bundleFromClient.classLoader = DownloadInfo::class.java.classLoader
                val downloadInfo = bundleFromClient.getParcelable<Parcelable>("download_info") as DownloadInfo
                KLog.e("ServiceMessageManager", downloadInfo.url)
                val downloadTask = FileTransferTask(downloadInfo.url, 1001, msg.what, downloadInfo)
                downloadTaskManager.createTask(downloadTask)
            } else if (msg.what == 2002) {

                bundleFromClient.classLoader = UploadInfo::class.java.classLoader
                val uploadInfo = bundleFromClient.getParcelable<Parcelable>("upload_info") as UploadInfo
                KLog.e("ServiceMessageManager", "upload url-----:" + uploadInfo.url)
                // Upload tasks pass null where download tasks pass their DownloadInfo, and carry
                // the UploadInfo in the next argument.
                val uploadTask = FileTransferTask(uploadInfo.url, 1001, msg.what, null, uploadInfo)
                downloadTaskManager.createTask(uploadTask)
            } else if (msg.what == 1003) {
                // The pause, resume and stop branches require a "url" string in the Bundle;
                // without it, !! throws.
                downloadTaskManager.pauseTask(bundleFromClient.getString("url")!!)
            } else if (msg.what == 1008) {
                downloadTaskManager.resumeTask(bundleFromClient.getString("url")!!)
            } else if (msg.what == 1004) {
                downloadTaskManager.stopTask(bundleFromClient.getString("url")!!)
            } else if (msg.what == TransferConstants.counter) {
                // Replies with the same code under bundle_respond3 and no url.
                val bundle = Bundle()
                bundle.putInt("bundle_respond3", TransferConstants.counter)
                val msg = Message.obtain()
                msg.data = bundle
                messenger?.send(msg)
            }
        }
    }

    override fun onCallback(url: String, result: Int, msg: Any) {
        val bundle = Bundle()
        bundle.putString("bundle_respond1", url)
        bundle.putInt("bundle_respond3", result)
        // The payload type follows the result code. For example, onCallback("u", 1005, 42) yields
        // bundle_respond1="u", bundle_respond3=1005 and an Int 42 under bundle_respond_msg. A
        // payload of another type makes the cast throw, and result codes outside these cases carry
        // no payload.
        when (result) {
            1001, 1003, 1004 -> {
                bundle.putBoolean("bundle_respond_msg", msg as Boolean)
            }
            1005 -> {
                bundle.putInt("bundle_respond_msg", msg as Int)
            }
            1006, 1007 -> {
                bundle.putString("bundle_respond_msg", msg as String)
            }
        }
        val message = Message.obtain()
        message.data = bundle
        try {
            // If sending throws, for instance because the client is gone, the error is caught and
            // logged, so it does not propagate to the caller of onCallback.
            messenger?.send(message)
        } catch (e: Throwable) {
            KLog.e("ServiceMessageManager", "send error", e)
        }
    }
}
