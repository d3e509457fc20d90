package tv.athena.filetransfer.impl.iface

/**
 * Results of the download and upload managers, by url.
 */
interface FileTransferCallback {
    fun onError(url: String, error: String)

    /** Progress in percent. */
    fun onProgress(url: String, progress: Int)

    /** The downloaded file's path, or the server's answer to an upload. */
    fun onSuccess(url: String, success: String)
}
