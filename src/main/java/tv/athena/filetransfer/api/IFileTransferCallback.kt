package tv.athena.filetransfer.api

/**
 * Events of one transfer, on the main thread.
 */
interface IFileTransferCallback {
    /** Done: the downloaded file's path, or the server's answer to an upload. */
    fun onComplete(jsonString: String)

    fun onCanceled()

    /** Failed, with an [ErrorCode] and a message. */
    fun onFailure(errorCode: Int, errorInfo: String)

    /** Progress in percent. */
    fun onProgressChange(progress: Int)

    fun onPaused()
}
