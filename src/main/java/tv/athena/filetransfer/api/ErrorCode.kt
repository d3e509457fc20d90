package tv.athena.filetransfer.api

/**
 * Error codes given to [IFileTransferCallback.onFailure].
 */
object ErrorCode {
    /** A transfer of that url is already queued or running. */
    const val EXITED = 1
    /** The transfer failed: network, http status or file error. */
    const val FAILED = 2
    /** The transfer service refused or lost the task. */
    const val SERVICE_ERROR = 3
}
