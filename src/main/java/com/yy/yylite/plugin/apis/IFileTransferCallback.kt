/*
 * Receives download events: progress, completion as a JSON string, failure text, pause and cancel.
 */
package com.yy.yylite.plugin.apis

interface IFileTransferCallback {
    /**
     * 下载进度数据
     */
    fun onProgressChange(progress: Int)

    /**
     * 下载完成
     */
    fun onComplete(jsonString: String)

    /**
     * 下载失败
     */
    fun onFailure(errorInfo: String)

    fun onPaused()

    fun onCanceled()
}
