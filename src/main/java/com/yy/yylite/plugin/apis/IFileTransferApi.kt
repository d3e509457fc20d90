/*
 * Starts a download from a DownloadInfo, then pauses, continues or cancels it, keyed by its URL.
 */
package com.yy.yylite.plugin.apis

interface IFileTransferApi {
    fun pause(url: String)
    fun continuing(url: String, callback: IFileTransferCallback?)
    fun cancel(url: String)

    fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback)
}
