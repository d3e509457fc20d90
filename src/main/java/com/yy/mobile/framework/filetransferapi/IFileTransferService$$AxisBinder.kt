/*
 * Binds IFileTransferService to its implementation; buildAxisPoint ignores the class argument and
 * makes a new FileTransferServiceImpl on every call.
 */
package com.yy.mobile.framework.filetransferapi

import com.yy.mobile.framework.core.axis.AxisBinder
import com.yy.mobile.framework.filetransferimpl.FileTransferServiceImpl

class `IFileTransferService$$AxisBinder` : AxisBinder<IFileTransferService> {
    override fun buildAxisPoint(clazz: Class<IFileTransferService>): IFileTransferService {
        return FileTransferServiceImpl()
    }
}
