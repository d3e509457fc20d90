package tv.athena.filetransfer.api

/**
 * Downloads and uploads run by the transfer service; a transfer is named by its url.
 */
interface IFileTransferService {

    fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback)

    fun downloadMultipleFiles(downloadInfoList: List<DownloadInfo>, callback: IMultipleFileTransferCallback)

    fun uploadFile(uploadInfo: UploadInfo, callback: IFileTransferCallback)

    /** Goes on with a paused download; [callback], when given, replaces the one registered. */
    fun continuing(url: String, callback: IFileTransferCallback?)

    fun pause(url: String)

    fun cancel(url: String)
}
