/*
 * Each call to buildAxisPoint returns a new FileTransferService as the IFileTransferService
 * implementation, ignoring the class argument.
 */
package tv.athena.filetransfer.api

import tv.athena.core.axis.AxisBinder
import tv.athena.filetransfer.impl.FileTransferService

class `IFileTransferService$$AxisBinder` : AxisBinder<IFileTransferService> {
    override fun buildAxisPoint(clazz: Class<IFileTransferService>): IFileTransferService {
        return FileTransferService()
    }
}
