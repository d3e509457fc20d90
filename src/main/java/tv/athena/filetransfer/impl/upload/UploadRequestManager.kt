/*
 * Queues and runs multipart file uploads, with at most five in flight at once. submit either
 * starts an upload straight away or, when the in-flight map is full, parks the task in one of
 * three priority lists. Each finished, failed or cancelled upload goes through finishRequest,
 * which frees its slot and starts the next queued task from the highest non-empty list.
 * startUpload builds the multipart parts, registers the request under its URL, and forwards
 * progress, success and error to the shared callback.
 */
package tv.athena.filetransfer.impl.upload

import java.io.File
import tv.athena.core.axis.AxisFacade
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.model.FileTransferTask
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.filetransfer.impl.iface.FileTransferCallback
import tv.athena.filetransfer.impl.util.HiidoReporter
import tv.athena.filetransfer.impl.util.StatusCodeChecker
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.MultipartBody
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener
import tv.athena.klog.api.KLog

internal class UploadRequestManager(callback: FileTransferCallback) {
    var callback = callback

    companion object {
        // 最大同时上传的task个数
        private const val MAX_CONCURRENT = 5
        private var TAG = "UploadRequestManager"
    }

    // 任务队列，优先级尽可能从高到低
    private val lowQueue = ArrayList<FileTransferTask>()

    /**
     * In-flight uploads keyed by URL; its size is the concurrency count, so a second upload to the
     * same URL replaces the first entry instead of adding one.
     */
    private val requests = mutableMapOf<String, IRequest<String>>()

    private val mediumQueue = ArrayList<FileTransferTask>()

    private val highQueue = ArrayList<FileTransferTask>()

    fun submit(task: FileTransferTask): Boolean {
        task.uploadInfo?.let {
            // With five or more in flight, the task is queued by its downloadInfo priority: MIDDLE
            // goes to the medium list, HIGH to the high list, and anything else, including null,
            // to the low list.
            if (requests.size >= MAX_CONCURRENT) {
                when (task.downloadInfo?.priority) {
                    Prioritylevel.MIDDLE -> {
                        mediumQueue.add(task)
                    }
                    Prioritylevel.HIGH -> {
                        highQueue.add(task)

                    }
                    else -> {
                        lowQueue.add(task)
                    }
                }
                return true
            }
            startUpload(it)

            return true
        }
        // Tasks without uploadInfo are rejected here and never queued.
        return false
    }

    private fun finishRequest(url: String) {
        requests.remove(url)
        try {
            when {
                // Picks the next task from high, then medium, then low. When all three lists are
                // empty, removeAt on the low list throws, and the catch only logs it, so the slot
                // just stays free.
                highQueue.size > 0 -> {
                    startUpload(highQueue.removeAt(0).uploadInfo!!)
                }
                mediumQueue.size > 0 -> {
                    startUpload(mediumQueue.removeAt(0).uploadInfo!!)
                }
                else -> {
                    startUpload(lowQueue.removeAt(0).uploadInfo!!)
                }
            }
        } catch (t: Throwable) {
            KLog.e(TAG, t.message ?: "")
        }
    }

    fun cancel(url: String) {
        // Cancels the live request if there is one, then frees its slot so that a queued task can
        // start.
        requests[url]?.cancel()
        finishRequest(url)
    }

    private fun startUpload(uploadInfo: UploadInfo) {
        val multipartList = arrayListOf<MultipartBody>()
        for (multipart in uploadInfo.multipart) {
            val file = File(multipart.mFile)
            multipartList.add(
                MultipartBody(
                    multipart.mContentType ?: "application/octet-stream",
                    multipart.mName ?: "file",
                    multipart.mFileName,
                    file
                )
            )
        }

        HiidoReporter.reportInitTask(false)
        // If the HTTP service is unavailable, request is null, so nothing is registered or
        // enqueued and no callback fires for this upload.
        val request = AxisFacade.instance.getService(IHttpService::class.java)
                ?.create(FileTransferApi::class.java)
                ?.uploadFile(
                        uploadInfo.url,
                        multipartList,
                        uploadInfo.params ?: HashMap())

        request?.apply {
            addHeaders(uploadInfo.header)
            @Suppress("UNCHECKED_CAST")
            requests[uploadInfo.url] = this as IRequest<String>

            setProgressListener(object : IProgressListener {
                override fun onProgressChange(totalSize: Long, currentSize: Long) {
                    // Reports whole percent by integer division; for example, 512 of 2048 bytes
                    // gives 25.
                    callback.onProgress(uploadInfo.url, (currentSize * 100 / totalSize).toInt())
                }
            })
            enqueue(object : ICallback<String?> {
                override fun onResponse(response: IResponse<String?>) {
                    if (StatusCodeChecker.isSuccessCode(response.statusCode)) {
                        callback.onSuccess(uploadInfo.url,
                                response.result ?: "后返回数据为空")
                        // The caller is notified before the slot is freed, so the next queued
                        // upload starts only after onSuccess returns.
                        finishRequest(uploadInfo.url)
                        HiidoReporter.reportTaskSuccess(false)
                    } else {
                        callback.onError(uploadInfo.url,
                                "网络情况异常，http Status Code:" + response.statusCode)
                        finishRequest(uploadInfo.url)
                        HiidoReporter.reportTaskFailure(false)
                    }

                }

                override fun onFailure(iRequest: IRequest<String?>, e: Throwable?) {
                    callback.onError(uploadInfo.url,
                            e?.message ?: "网络联接失败")
                    finishRequest(uploadInfo.url)
                    HiidoReporter.reportTaskFailure(false)
                }
            })
        }
    }
}
