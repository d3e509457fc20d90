/*
 * Runs HTTP file downloads with at most five requests in flight, parking extra tasks in three
 * priority lists and starting the next one whenever a download ends. submitTask picks either a
 * fresh download or a ranged resume. Both stream the body into "<name>.tmp" beside the target and
 * rename it to the target name at the end. Progress, errors and success go to the shared callback
 * keyed by URL. Every end path of a started request calls onTaskFinished, which frees the running
 * slot and drains the queues high, then middle, then low.
 */
package tv.athena.filetransfer.impl.download

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.RandomAccessFile

import tv.athena.core.axis.AxisFacade
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.impl.model.FileTransferTask
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.filetransfer.impl.iface.FileTransferCallback
import tv.athena.filetransfer.impl.util.HiidoReporter
import tv.athena.filetransfer.impl.util.StatusCodeChecker
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.klog.api.KLog

class DownloadRequestManager(callback: FileTransferCallback) {

    companion object {
        /**
         * Read chunk size: each loop pass copies at most 2048 bytes and reports progress once per
         * chunk.
         */
        private const val BUFFER_SIZE = 1024 * 2
        /**
         * Appended to the target path to name the partial file; deleteTempFile and both download
         * paths must build the same name for a resume to find it.
         */
        private const val TEMP_SUFFIX = ".tmp"
        private const val MAX_CONCURRENT = 5
        private var TAG = "DownloadRequestManager"
    }

    var callback: FileTransferCallback = callback

    private val lowQueue = mutableListOf<FileTransferTask>()
    private val middleQueue = mutableListOf<FileTransferTask>()
    private val highQueue = mutableListOf<FileTransferTask>()
    /**
     * Keyed by download URL, in insertion order. Its size is the only gate on concurrency, so an
     * entry must be removed on every finish or the slots fill up and new tasks only queue.
     */
    private val runningRequests = linkedMapOf<String, IRequest<InputStream>?>()


    /**
     * Returns false only when the task or its download info is null. A queued task also returns
     * true although it has not started. A null or LOW priority goes to the low list. Queued tasks
     * take no slot until onTaskFinished resubmits them, and the concurrency check runs again then.
     */
    fun submitTask(task: FileTransferTask?): Boolean {
        if (task?.downloadInfo == null) {
            return false
        }
        if (runningRequests.size >= MAX_CONCURRENT) {
            when (task.downloadInfo?.priority) {
                Prioritylevel.HIGH -> highQueue.add(task)
                Prioritylevel.MIDDLE -> middleQueue.add(task)
                else -> lowQueue.add(task)
            }
            return true
        }
        KLog.d(TAG, "start task ====== ")
        val downloadInfo = task.downloadInfo
        // isContinuing picks a Range request that resumes from the existing temp file; otherwise
        // the temp file is rewritten from byte 0.
        if (!downloadInfo?.isContinuing!!) {
            KLog.d(TAG, "start download--------${task.downloadInfo?.isContinuing}")
            startDownload(downloadInfo!!)
        } else {
            startContinueDownload(downloadInfo!!)
        }
        return true
    }

    /**
     * Resubmitting goes through submitTask, so a pulled task is queued again if the slots filled
     * in the meantime. When all three lists are empty, removeAt(0) on the low list throws, the
     * catch only logs it, and nothing starts.
     */
    private fun onTaskFinished(url: String) {
        runningRequests.remove(url)
        try {
            if (highQueue.size > 0) {
                submitTask(highQueue.removeAt(0))
            } else if (middleQueue.size > 0) {
                submitTask(middleQueue.removeAt(0))
            } else {
                val removeTask = lowQueue.removeAt(0)
                submitTask(removeTask)
            }
        } catch (t: Throwable) {
            KLog.e(TAG, t.message ?: "")
        }
    }


    /**
     * Cancels the request stored under the task URL and frees its slot at once. The read loop then
     * sees isCanceled and returns without renaming, so the temp file stays for a later resume.
     * Returns true for any non-null task, even one with no running request.
     */
    fun cancelTask(task: FileTransferTask?): Boolean {
        task?.let {
            runningRequests[task.url]?.cancel()
            runningRequests.remove(task.url)
            return true
        }
        return false
    }


    /**
     * Builds the same "<path>/<name>.tmp" name the downloads use and deletes it only when it
     * exists as a regular file; the finished target file is not touched.
     */
    fun deleteTempFile(downloadPath: String?, targetFileName: String?) {
        val targetFilePath = "$downloadPath${File.separator}$targetFileName"
        val tempFile = File("$targetFilePath$TEMP_SUFFIX")
        if (tempFile.exists() && tempFile.isFile) {
            tempFile.delete()
        }
    }

    /**
     * Fresh download: the body overwrites the temp file from the start, and only a fully read
     * stream leads to the rename and onSuccess.
     */
    private fun startDownload(downloadInfo: DownloadInfo) {
        KLog.i(TAG, "start download")
        val url = downloadInfo.url
        val downloadPath = downloadInfo.filePath
        val downloadFile = File(downloadPath)
        if (!downloadFile.exists()) {
            downloadFile.mkdirs()
        }
        val targetFilePath = "$downloadPath${File.separator}${downloadInfo.fileName}"
        val tempFile = File("$targetFilePath$TEMP_SUFFIX")
        HiidoReporter.reportInitTask(true)

        // If the HTTP service or API yields null, nothing is enqueued, no callback follows and no
        // slot entry is made.
        val request = AxisFacade.getService(IHttpService::class.java)
            ?.create(FileTransferApi::class.java)
            ?.downloadFile(url)

        request?.let {
            KLog.d(TAG, "-------> HeaderUrl:${request.url}")
            request.enqueue(object : ICallback<InputStream> {
                override fun onResponse(response: IResponse<InputStream>) {
                    var inputStream: InputStream? = null
                    var outputStream: BufferedOutputStream? = null
                    var bytesLeft: Long?
                    val buffer = ByteArray(BUFFER_SIZE)
                    var length: Int
                    try {
                        KLog.e("Download:", "code:" + response.statusCode)
                        if (StatusCodeChecker.isSuccessCode(response.statusCode)) {
                            // Used as the total for percentages; a missing or zero header skips
                            // progress reports but not the copy.
                            bytesLeft = response.getHeader("content-length")?.toLong()
                            inputStream = response.getResult()
                            outputStream = BufferedOutputStream(FileOutputStream(tempFile))
                            var downloadLength = 0L
                            // read returns -1 at end of stream, and a null stream also maps to -1,
                            // which ends the loop at once.
                            while (inputStream?.read(buffer, 0, BUFFER_SIZE)
                                    .also { length = it ?: -1 } != -1
                            ) {
                                // Checked once per chunk: a cancel stops the copy, the finally
                                // block closes both streams, and the partial temp file stays on
                                // disk.
                                if (request.isCanceled) {
                                    onTaskFinished(url)
                                    return
                                }
                                outputStream.write(buffer, 0, length)
                                downloadLength += length
                                if (null != bytesLeft && bytesLeft != 0L) {
                                    // Percent is 100 times the bytes so far over content-length,
                                    // computed in Long before toInt: 2048 of 10000 gives 20.
                                    callback.onProgress(
                                        url,
                                        (100 * downloadLength / bytesLeft).toInt()
                                    )
                                }
                            }
                        } else {
                            callback.onError(url, "网络情况异常，http Status Code:${response.statusCode}")
                            onTaskFinished(url)
                            return
                        }
                    } catch (t: Throwable) {
                        callback.onError(url, t.message ?: "")
                        onTaskFinished(url)
                        return
                    } finally {
                        // Also runs on the returns above, so the streams close on cancel, HTTP
                        // error and exception alike.
                        inputStream?.close()
                        outputStream?.close()
                    }
                    tempFile.renameTo(File(targetFilePath))
                    callback.onSuccess(url, targetFilePath)
                    onTaskFinished(url)
                    HiidoReporter.reportTaskSuccess(true)
                }

                override fun onFailure(request: IRequest<InputStream>, throwable: Throwable?) {
                    callback.onError(url, throwable?.message ?: "网络联接失败！")
                    onTaskFinished(url)
                    HiidoReporter.reportTaskFailure(true)
                }
            })
            runningRequests[url] = request
        }
    }


    /**
     * Resume: the temp file's current length becomes the start of a "bytes=N-" Range header, and
     * the body is written at that offset through a RandomAccessFile.
     */
    private fun startContinueDownload(downloadInfo: DownloadInfo) {
        KLog.i(TAG, "start continue  download")
        val url = downloadInfo.url
        val downloadPath = downloadInfo.filePath
        val downloadFile = File(downloadPath)
        if (!downloadFile.exists()) {
            downloadFile.mkdirs()
        }

        var downloadLength = 0L
        val targetFilePath = "${downloadPath}${File.separator}${downloadInfo.fileName}"
        var tempFile = File("$targetFilePath$TEMP_SUFFIX")
        if (tempFile.exists()) {
            downloadLength = tempFile.length()
            KLog.i(TAG, "downloadLength:$downloadLength")
        }
        KLog.d(TAG, "downlaod:$url")

        val request = AxisFacade.getService(IHttpService::class.java)
            ?.create(FileTransferApi::class.java)
            ?.downloadContinueFile(
                url,
                "bytes=$downloadLength-"
            )
        request?.let {
            // Declared outside the callback so its finally block can close whatever file the
            // status checks opened.
            var tempRandomFile: RandomAccessFile? = null
            request.enqueue(object : ICallback<InputStream> {
                override fun onResponse(response: IResponse<InputStream>) {
                    KLog.i(TAG, "网络情况异常，http Status Code:${response.statusCode}")
                    var totalSize = 0L
                    if (StatusCodeChecker.isSuccessCode(response.statusCode)) {
                        if (response.statusCode == 200) {
                            // 服务器未按范围返回，从头重新下载
                            downloadLength = 0L
                            tempFile.delete()
                        }
                        // A ranged response's content-length counts only the remaining bytes, so
                        // the total adds what is already on disk. For example, 4096 on disk plus
                        // 6000 remaining gives 10096. A missing header adds nothing, and the body
                        // is then appended without a known total.
                        val contentLength = response.getHeader("content-length")?.toLong()
                        totalSize = contentLength ?: 0
                        totalSize += downloadLength
                        KLog.i(TAG, "totalSize:$totalSize")
                        // Zero means there is neither a content-length nor any bytes on disk, for
                        // example a 200 response with no header, so there is no size to go by.
                        if (totalSize == 0L) {
                            callback.onError(url, "下载文件大小异常")
                            onTaskFinished(url)
                            return
                        } else if (contentLength != null && totalSize == downloadLength) {
                            tempFile.renameTo(File(targetFilePath))
                            callback.onSuccess(url, targetFilePath)
                            onTaskFinished(url)
                            return
                        } else if (totalSize < downloadLength) {
                            //临时文件被被修改过
                            tempFile.delete()
                            tempFile = File("$targetFilePath$TEMP_SUFFIX")
                        } else {
                            // Mode "rwd" writes each chunk's content straight to the device.
                            // Seeking to the on-disk length appends after the kept bytes, or
                            // starts at 0 after a 200 reset.
                            tempRandomFile = RandomAccessFile(tempFile, "rwd")
                            tempRandomFile?.seek(downloadLength)
                            // With no header, the sum equals only the bytes on disk rather than a
                            // real total, so it is zeroed to turn progress off.
                            if (contentLength == null) totalSize = 0L
                        }
                    } else {
                        callback.onError(url, "网络情况异常，http Status Code:${response.statusCode}")
                        onTaskFinished(url)
                        return
                    }
                    val inputStream: InputStream? = response.getResult()
                    val buffer = ByteArray(BUFFER_SIZE)

                    try {
                        var data: Int
                        // Shadows the outer counter so progress counts from the bytes already
                        // kept. With 4096 on disk and a total of 10096, the first 2048-byte chunk
                        // reports 100*6144/10096 = 60.
                        var downloadLength = downloadLength
                        while (inputStream?.read(buffer, 0, BUFFER_SIZE)
                                .also { data = it ?: -1 } != -1
                        ) {
                            // A pause or stop cancels here; returning without the rename keeps the
                            // partial temp file, whose length the next resume uses.
                            if (request.isCanceled) {
                                onTaskFinished(url)
                                return
                            }
                            tempRandomFile?.write(buffer, 0, data)
                            downloadLength += data
                            if (totalSize != 0.toLong()) {
                                KLog.i(TAG, "progress:$downloadLength   totalSize:$totalSize")
                                callback.onProgress(
                                    url,
                                    (100 * downloadLength / totalSize).toInt()
                                )
                            }
                        }
                    } catch (throwable: Throwable) {
                        callback.onError(
                            url,
                            throwable.message ?: "文件读写流异常！"
                        )
                        KLog.e(TAG, {
                            throwable
                        })
                        onTaskFinished(url)
                        return
                    } finally {
                        inputStream?.close()
                        tempRandomFile?.close()
                    }

                    // Reached only after the whole body was written and the random access file
                    // closed.
                    tempFile.renameTo(File(targetFilePath))
                    callback.onSuccess(url, targetFilePath)
                    onTaskFinished(url)
                    return
                }

                override fun onFailure(request: IRequest<InputStream>, throwable: Throwable?) {
                    callback.onError(url, throwable?.message ?: "网络链接失败！")
                    onTaskFinished(url)
                }
            })
            runningRequests[url] = request
        }
    }
}
