/*
 * Holds the codes shared across the transfer layer: the request kinds and status codes that
 * FileTransferService sends as message kinds and bundle values, and the bundle keys under which
 * the url, status and transfer info travel.
 */
package tv.athena.filetransfer.impl.constant

/**
 * Request codes (2001 to 2003) and status codes (1001 to 1008) sit in separate ranges, so either
 * kind can serve as a message kind without clashing.
 */
object TransferConstants {


    /**文件下载任务*/
    const val REQUEST_DOWNLOAD = 2001
    /**文件上传任务*/
    const val REQUEST_UPLOAD = 2002
    /**文件删除任务*/
    const val REQUEST_DELETE = 2003

    /**文件传输服务进程类名*/
    const val PROCESS_CLASS_NAME = "tv.athena.filetransfer.impl.service.FileTransferProcess"

    /**更新下载状态的回调函数的Id必须都是有效值*/
    const val INVALID_STATUS = -1
    /**下载状态空闲*/
    const val STATUS_PENDING = 1001
    /**下载状态中*/
    const val STATUS_DOWNLOADING = 1002
    /**下载暂停*/
    const val STATUS_PAUSED = 1003
    /**下载取消*/
    const val STATUS_CANCELED = 1004
    /**下载完成*/
    const val STATUS_FINISHED = 1005
    /**下载失败*/
    const val STATUS_FAILED = 1006
    /**下载进度*/
    const val STATUS_PROGRESS = 1007
    /**断点续传*/
    const val STATUS_CONTINUING = 1008

    /**message回调两个参数*/
    const val BUNDLE_RESPOND_FIRST = "bundle_respond1"
    /**message回调三个参数*/
    const val BUNDLE_RESPOND_THIRD = "bundle_respond3"
    /**message消息*/
    const val BUNDLE_RESPOND_MSG = "bundle_respond_msg"

    /**下载文件信息*/
    const val KEY_DOWNLOAD_INFO = "download_info"
    /**上传文件信息*/
    const val KEY_UPLOAD_INFO = "upload_info"

    /**文件传输状态*/
    const val KEY_STATUS = "status"
    /**上传文件或者下载文件下载链接*/
    const val KEY_URL = "url"


    /**
     * Starts at 3000 and can be changed only inside TransferConstants; its getter returns the
     * stored value as is.
     */
    var counter = 3000
        get() = field
        private set

}
