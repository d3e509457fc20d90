/*
 * Front door for file transfers: keeps each created task in taskMap keyed by URL and hands it to
 * the download or upload manager according to its type code. Both managers report through
 * internalCallback, which turns error, progress and success into listener status codes, so
 * outcomes reach the listener as (url, status, payload). Pause cancels a resumable download but
 * keeps its entry and temp file. Resume then resubmits the same task, so the download continues
 * from the temp file's length.
 */
package tv.athena.filetransfer.impl.download

import tv.athena.filetransfer.impl.model.FileTransferTask
import tv.athena.filetransfer.impl.iface.FileTransferCallback
import tv.athena.filetransfer.impl.iface.FileTransferListener
import tv.athena.filetransfer.impl.iface.TaskCallBack
import tv.athena.filetransfer.impl.iface.TransferCenter
import tv.athena.filetransfer.impl.upload.UploadRequestManager
import tv.athena.klog.api.KLog

// Status codes: 1001 created, 1003 paused, 1004 stopped, 1005 running, 1006 success, 1007 error.
// Task types: 2001 download, 2002 upload.
class FileTransferCenter(callBack: TaskCallBack, listener: FileTransferListener) :
    TransferCenter {

    private val callBack: TaskCallBack = callBack
    var listener: FileTransferListener = listener
    private val taskMap: MutableMap<String, FileTransferTask> = linkedMapOf()
    private val internalCallback: FileTransferCallback = object : FileTransferCallback {
        override fun onError(url: String, error: String) {
            notifyListener(url, 1007, error)
        }

        override fun onProgress(url: String, progress: Int) {
            notifyListener(url, 1005, progress)
        }

        override fun onSuccess(url: String, success: String) {
            notifyListener(url, 1006, success)
        }
    }
    private val downloadManager = DownloadRequestManager(internalCallback)
    private val uploadManager = UploadRequestManager(internalCallback)


    override fun createTask(task: FileTransferTask) {
        KLog.i("FileTransferCenter", "createTask ....")
        // onTaskCreated fires only for a URL not yet in the map, so a resume, which calls
        // createTask again, resubmits the task without counting a new one.
        if (taskMap[task.url] == null) {
            callBack.onTaskCreated()
            taskMap[task.url] = task
        }
        var res = false
        when {
            task.type == 2001 -> {
                KLog.i("FileTransferCenter", "download  start ....")
                res = downloadManager?.submitTask(task) ?: false
            }
            task.type == 2002 -> {
                res = uploadManager?.submit(task) ?: false
            }
        }
        // Sent on every call with the submit result; a type other than 2001 or 2002 reports false.
        notifyListener(task.url, 1001, res)
    }

    /**
     * onTaskRemoved fires only when the URL is known; deleteFile removes only the download temp
     * file.
     */
    override fun removeTask(url: String, deleteFile: Boolean) {
        taskMap[url]?.let {
            callBack.onTaskRemoved()
            if (deleteFile) {
                downloadManager?.deleteTempFile(
                    taskMap[url]?.downloadInfo?.filePath,
                    taskMap[url]?.downloadInfo?.fileName
                )
            }
            taskMap.remove(url)
        }
    }

    override fun stopTask(url: String) {
        var res = false
        val task = taskMap[url]
        when {
            task?.type == 2001 -> {
                res = downloadManager?.cancelTask(task) ?: false
                // Stopping a download also deletes its partial temp file and its map entry, so it
                // cannot be resumed later.
                removeTask(task.url, true)
            }
            task?.type == 2002 -> {
                uploadManager?.cancel(url)
                res = uploadManager != null
                removeTask(url, false)
            }

        }
        // Sent even for an unknown URL, with false as the result.
        notifyListener(url, 1004, res)
    }

    override fun pauseTask(url: String) {
        val task = taskMap[url]
        var res = false
        // Only a download with isContinuing true keeps its map entry and temp file; every other
        // task is stopped and removed.
        if (task?.type == 2001 && task.downloadInfo?.isContinuing == true) {
            KLog.i("FileTransferCenter", "暂停任务")
            res = downloadManager?.cancelTask(task) ?: false
            task.status = 1003
            notifyListener(url, 1003, res)
        } else {
            KLog.i("FileTransferCenter", "上传或者不支持断点续传任务只能取消")
            stopTask(url)
        }

    }

    override fun resumeTask(url: String) {
        val task = taskMap[url]
        if (task == null) {
            // The entry is gone after a stop or remove, so only a paused or still-listed task can
            // resume.
            notifyListener(url, 1007, "任务不存在,无法继续执行任务，请尝试开始任务。")
        } else {
            createTask(task)
        }

    }

    private fun notifyListener(url: String, status: Int, message: Any) {
        listener.onCallback(url, status, message)
    }
}
