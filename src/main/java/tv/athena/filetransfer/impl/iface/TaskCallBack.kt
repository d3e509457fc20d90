package tv.athena.filetransfer.impl.iface

/**
 * Told when the transfer center takes on a new task or lets one go, so the service can hold
 * the device awake while tasks run.
 */
interface TaskCallBack {
    fun onTaskCreated()

    fun onTaskRemoved()
}
