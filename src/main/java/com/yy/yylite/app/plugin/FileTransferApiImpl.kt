/*
 * Plugin download manager that forwards each call to the IFileTransferService from AxisFacade and
 * wraps plugin callbacks to match its interface.
 */
package com.yy.yylite.app.plugin

import com.yy.yylite.plugin.apis.DownloadInfo
import com.yy.yylite.plugin.apis.IFileTransferApi
import com.yy.yylite.plugin.apis.IFileTransferCallback

import tv.athena.core.axis.AxisFacade
import tv.athena.filetransfer.api.IFileTransferService

internal class FileTransferApiImpl : IFileTransferApi {

    override fun cancel(url: String) {
        // The service is looked up on every call; if it is not registered, the call does nothing.
        val iFileTransferService: IFileTransferService? = AxisFacade.getService(IFileTransferService::class.java)
        iFileTransferService?.cancel(url)
    }

    override fun continuing(url: String, callback: IFileTransferCallback?) {
        val iFileTransferService: IFileTransferService? = AxisFacade.getService(IFileTransferService::class.java)
        // A null callback is passed to the service as null instead of being wrapped.
        iFileTransferService?.continuing(url, callback?.let { FileTransferCallbackWrapper(it) })
    }

    override fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback) {
        // Converts to the service's own DownloadInfo type, and a null isContinuing becomes false.
        val info = tv.athena.filetransfer.api.DownloadInfo(downloadInfo.url, downloadInfo.filePath, downloadInfo.fileName,
          downloadInfo.isContinuing ?: false)
        val iFileTransferService: IFileTransferService? = AxisFacade.getService(IFileTransferService::class.java)
        iFileTransferService?.downloadFile(info, FileTransferCallbackWrapper(callback))
    }

    override fun pause(url: String) {
        val iFileTransferService: IFileTransferService? = AxisFacade.getService(IFileTransferService::class.java)
        iFileTransferService?.pause(url)
    }

    /**
     * Passes each service event to the plugin callback.
     */
    class FileTransferCallbackWrapper(var callback: IFileTransferCallback) : tv.athena.filetransfer.api.IFileTransferCallback {
        override fun onCanceled() {
            callback.onCanceled()
        }

        override fun onComplete(jsonString: String) {
            callback.onComplete(jsonString)
        }

        /**
         * The plugin interface has no error code, so errorCode is dropped and only errorInfo is
         * passed on.
         */
        override fun onFailure(errorCode: Int, errorInfo: String) {
            callback.onFailure(errorInfo)
        }

        override fun onPaused() {
            callback.onPaused()
        }

        override fun onProgressChange(progress: Int) {
            callback.onProgressChange(progress)
        }

    }
}
