package tv.athena.filetransfer.impl

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import tv.athena.filetransfer.impl.batch.BatchDownloadTracker

/**
 * Bridges one file's callbacks to the batch tracker, keyed by downloadInfo.url. Cancel and pause
 * events are not forwarded; only complete, failure and progress are.
 */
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
        tracker.notifyComplete(downloadInfo.url, jsonString)
    }

    /**
     * 取消监听
     */
    override fun onCanceled() {
    }

    /**
     * 失败监听
     * @param i:
     * @param errorInfo:
     */
    override fun onFailure(i: Int, errorInfo: String) {
        tracker.notifyFailure(downloadInfo.url, i, errorInfo)
    }

    /**
     * 文件传输进度监听
     * @param i: 传输进度
     */
    override fun onProgressChange(i: Int) {
        tracker.notifyProgress(downloadInfo.url, i)
    }

    /**
     * 暂停监听
     */
    override fun onPaused() {
    }
}
