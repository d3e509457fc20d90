/*
 * Exposes the transfer service as the registered IFileTransferService and turns each call into a
 * Bundle that is handed to FileTransferDispatcher, with a request or status code as the message
 * kind. Downloads and uploads first register their callback under the url through addTask, and the
 * request is sent only when that succeeds; otherwise the caller gets an EXITED failure at once.
 * Pause, cancel and continue carry only a status and a url. A batch download wraps each file in a
 * SingleFileCallback, and all of them report to one shared BatchDownloadTracker.
 */
package tv.athena.filetransfer.impl

import android.os.Bundle
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisPoint
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.batch.BatchDownloadTracker
import tv.athena.filetransfer.impl.constant.TransferConstants.KEY_DOWNLOAD_INFO
import tv.athena.filetransfer.impl.constant.TransferConstants.KEY_STATUS
import tv.athena.filetransfer.impl.constant.TransferConstants.KEY_UPLOAD_INFO
import tv.athena.filetransfer.impl.constant.TransferConstants.KEY_URL
import tv.athena.filetransfer.impl.constant.TransferConstants.REQUEST_DOWNLOAD
import tv.athena.filetransfer.impl.constant.TransferConstants.REQUEST_UPLOAD
import tv.athena.filetransfer.impl.constant.TransferConstants.STATUS_CANCELED
import tv.athena.filetransfer.impl.constant.TransferConstants.STATUS_CONTINUING
import tv.athena.filetransfer.impl.constant.TransferConstants.STATUS_PAUSED
import tv.athena.filetransfer.impl.util.FileTransferDispatcher
import tv.athena.klog.api.KLog

@ServiceRegister(serviceInterface = IFileTransferService::class)
class FileTransferService : AxisPoint, IFileTransferService {
    companion object {
        private const val TAG = "DownloadService"
    }

    /**
     * init and unInit only forward to the dispatcher's own init and unInit.
     */
    override fun init() {
        KLog.i(TAG, "--------------------FileTransferService init --------------")
        FileTransferDispatcher.init()
    }

    override fun unInit() {
        FileTransferDispatcher.unInit()
    }

    /**
     * 取消文件传输
     * @param url:
     */
    override fun cancel(url: String) {
        val bundle = Bundle().apply {
            putInt(KEY_STATUS, STATUS_CANCELED)
            putString(KEY_URL, url)
        }
        // The status code is stored under KEY_STATUS and is also passed as the message kind, so
        // the bundle holds just the status and the url.
        FileTransferDispatcher.sendMessage(bundle, STATUS_CANCELED)
    }

    /**
     * 暂停文件传输
     * @param url:
     */
    override fun pause(url: String) {
        val bundle = Bundle().apply {
            putInt(KEY_STATUS, STATUS_PAUSED)
            putString(KEY_URL, url)
        }
        FileTransferDispatcher.sendMessage(bundle, STATUS_PAUSED)
    }

    /**
     * 下载文件
     * @param downloadInfo:  DownloadInfo
     * @param callback:  IFileTransferCallback
     */
    override fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback) {
        // Because the callback is registered before anything is sent, a url whose callback is
        // refused never produces a request.
        if (FileTransferDispatcher.addTask(downloadInfo.url, callback)) {
            val bundle = Bundle().apply {
                putParcelable(KEY_DOWNLOAD_INFO, downloadInfo)
            }
            FileTransferDispatcher.sendMessage(bundle, REQUEST_DOWNLOAD)
        } else {
            // A refused duplicate is reported right away through the caller's own callback, and
            // nothing reaches the dispatcher.
            callback.onFailure(ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
            KLog.e(TAG, "任务以存在队列中，请耐心等候。")
        }
    }

    /**
     * 继续文件传输
     * @param callback:  IFileTransferCallback
     */
    override fun continuing(url: String, callback: IFileTransferCallback?) {
        // With a null callback nothing is registered, but the continue message is still sent.
        callback?.run {
            FileTransferDispatcher.registerCallback(url, this)
        }
        val bundle = Bundle().apply {
            putInt(KEY_STATUS, STATUS_CONTINUING)
            putString(KEY_URL, url)
        }
        FileTransferDispatcher.sendMessage(bundle, STATUS_CONTINUING)
    }

    /**
     * 上传文件
     * @param uploadInfo:  UploadInfo
     * @param callback:  IFileTransferCallback
     */
    override fun uploadFile(uploadInfo: UploadInfo, callback: IFileTransferCallback) {
        KLog.d(TAG,"接收上传任务")
        // Follows the same add-then-send order as downloadFile, with the UploadInfo under
        // KEY_UPLOAD_INFO and REQUEST_UPLOAD as the kind.
        if (FileTransferDispatcher.addTask(uploadInfo.url, callback)) {
            val bundle = Bundle().apply {
                putParcelable(KEY_UPLOAD_INFO, uploadInfo)
            }
            FileTransferDispatcher.sendMessage(bundle, REQUEST_UPLOAD)
        } else {
            callback.onFailure(ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
            KLog.e(TAG, "任务以存在队列中，请耐心等候。")
        }
    }

    /**
     * 批量下载文件
     * @param downloadInfoList: List<DownloadInfo>
     * @param callback:  IMultipleFileTransferCallback
     */
    override fun downloadMultipleFiles(downloadInfoList: List<DownloadInfo>, callback: IMultipleFileTransferCallback) {
        // One tracker holds every url in the batch, so the per-file callbacks can tell when the
        // whole batch is finished.
        val tracker = BatchDownloadTracker(downloadInfoList, callback)
        downloadInfoList.forEach { info ->
            val singleFileCallback = SingleFileCallback(info, tracker, callback)
            // Each file is added and sent on its own, and a refused url does not stop the loop.
            if (FileTransferDispatcher.addTask(info.url, singleFileCallback)) {
                val bundle = Bundle().apply {
                    putParcelable(KEY_DOWNLOAD_INFO, info)
                }
                FileTransferDispatcher.sendMessage(bundle, REQUEST_DOWNLOAD)
            } else {
                // A refused url goes through the per-file callback, so the tracker drops it from
                // pending and counts it as failed, which lets the batch still finish.
                singleFileCallback.onFailure(ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
                KLog.e(TAG, "任务以存在队列中，请耐心等候。")
            }
        }
    }
}
