package tv.athena.filetransfer.api

/**
 * Events of a batch download: per file, then once for the whole batch.
 */
interface IMultipleFileTransferCallback {
    fun onSingleComplete(url: String, filePath: String)

    fun onSingleFail(url: String, errorCode: Int, errorInfo: String)

    fun onSingleProgressChange(url: String, progress: Int)

    /** All files are done; [success] is false when some failed, listed in [failedUrls]. */
    fun onComplete(success: Boolean, failedUrls: List<String>)
}
