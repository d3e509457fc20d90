package tv.athena.filetransfer.impl.iface

/**
 * Status events of the transfer center: a status code (1001 created, 1003 paused, 1004 stopped,
 * 1005 progress, 1006 success, 1007 error) with its value.
 */
interface FileTransferListener {
    fun onCallback(url: String, result: Int, msg: Any)
}
