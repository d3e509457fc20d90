package tv.athena.klog.api

/**
 * Told when a requested flush of the buffered log lines to disk is done.
 */
interface IKLogFlush {
    fun callback(finish: Boolean)
}
