package tv.athena.filetransfer.impl.iface

import tv.athena.filetransfer.impl.model.FileTransferTask

/**
 * Runs the transfer tasks of the service, by url.
 */
interface TransferCenter {
    fun createTask(task: FileTransferTask)

    fun removeTask(url: String, deleteFile: Boolean)

    fun stopTask(url: String)

    fun pauseTask(url: String)

    fun resumeTask(url: String)
}
