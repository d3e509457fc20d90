/*
 * Caller-facing transfer contract: downloads and uploads start from info objects, while pause,
 * continuing and cancel take only a url.
 */
package com.yy.mobile.framework.filetransferapi

interface IFileTransferService {

    fun continuing(url: String, callback: FileTransferCallback?)
    fun cancel(url: String)
    fun downloadFile(downloadInfo: DownloadInfo, callback: FileTransferCallback): Unit
    fun pause(url: String)
    fun uploadFile(uploadInfo: UploadInfo, callback: FileTransferCallback)
}
