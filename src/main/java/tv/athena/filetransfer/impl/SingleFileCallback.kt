/*
 * Adapts the single-file callback to a batch download. Each report about one file is forwarded to
 * the shared BatchDownloadTracker along with that file's url, and the tracker decides what reaches
 * the batch callback. Cancel and pause reports are dropped, so they neither finish nor fail the
 * file within the batch.
 */
package tv.athena.filetransfer.impl

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import tv.athena.filetransfer.impl.batch.BatchDownloadTracker

class SingleFileCallback(
        private val downloadInfo: DownloadInfo,
        private val tracker: BatchDownloadTracker,
        private val callback: IMultipleFileTransferCallback
) : IFileTransferCallback {
    /**
     * 获取回调监听
     * @param jsonString
     */
    override fun onComplete(jsonString: String) {
        // The json string is passed on as the filePath argument of notifyComplete.
        tracker.notifyComplete(downloadInfo.url, jsonString)
    }

    /**
     * 取消监听
     */
    override fun onCanceled() {
    }

    /**
     * 失败监听
     * @param errorCode:
     * @param errorInfo:
     */
    override fun onFailure(errorCode: Int, errorInfo: String) {
        tracker.notifyFailure(downloadInfo.url, errorCode, errorInfo)
    }

    /**
     * 文件传输进度监听
     * @param progress: 传输进度
     */
    override fun onProgressChange(progress: Int) {
        tracker.notifyProgress(downloadInfo.url, progress)
    }

    /**
     * 暂停监听
     */
    override fun onPaused() {
    }
}
