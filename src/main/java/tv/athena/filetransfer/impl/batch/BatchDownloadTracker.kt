/*
 * Tracks one batch download. Every url starts out pending; a url is removed the first time it
 * completes or fails, that single result is reported, and onComplete fires once no url is left
 * pending. Removal and progress lookups go through a fair read-write lock, so only one report can
 * remove a given url.
 */
package tv.athena.filetransfer.impl.batch

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class BatchDownloadTracker(downloadInfoList: List<DownloadInfo>, private var callback: IMultipleFileTransferCallback) {
    /** url to object  */
    private val pendingTasks: MutableMap<String, DownloadInfo> = mutableMapOf()
    /** failed url list  */
    private val failedUrls: ArrayList<String> = ArrayList()
    /** Lock */
    private val lock = ReentrantReadWriteLock(true)

    init {
        downloadInfoList.forEach {
            // A url listed twice is stored once, and the later DownloadInfo replaces the earlier
            // one.
            pendingTasks[it.url] = it
        }
    }

    fun notifyComplete(url: String, filePath: String) {
        // Only the report that actually removes the url is passed on, so a repeated report for a
        // finished url is not forwarded.
        if (removePending(url) != null) {
            callback.onSingleComplete(url, filePath)
        }
        notifyIfAllDone()
    }

    fun notifyFailure(url: String, i: Int, errorInfo: String) {
        if (removePending(url) != null) {
            callback.onSingleFail(url, i, errorInfo)
            failedUrls.add(url)
        }
        notifyIfAllDone()
    }

    fun notifyProgress(url: String, i: Int) {
        val task = lock.read {
            pendingTasks[url]
        }
        // Progress for a url that is no longer pending is dropped.
        if (task != null) {
            callback.onSingleProgressChange(url, i)
        }
    }

    private fun removePending(url: String): DownloadInfo? {
        return lock.write {
            pendingTasks.remove(url)
        }
    }

    private fun notifyIfAllDone() {
        // Example: with three urls, where two complete and one fails, the third report empties
        // pending and onComplete(false, [failed url]) fires.
        if (pendingTasks.isEmpty()) {
            if (failedUrls.isEmpty()) {
                callback.onComplete(true, ArrayList())
            } else {
                callback.onComplete(false, failedUrls)
            }
        }
    }
}
