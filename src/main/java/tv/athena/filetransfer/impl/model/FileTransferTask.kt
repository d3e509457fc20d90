/*
 * A mutable record of one transfer keyed by url, holding its status, type and download or upload
 * info, which are null by default.
 */
package tv.athena.filetransfer.impl.model

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo

data class FileTransferTask(
        var url: String,
        var status: Int = 0,
        var type: Int = 0,
        var downloadInfo: DownloadInfo? = null,
        var uploadInfo: UploadInfo? = null
)
