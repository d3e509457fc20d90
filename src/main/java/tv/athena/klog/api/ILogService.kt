package tv.athena.klog.api

import java.io.File

/**
 * The file log as a service: configuration, flushing and the list of written files.
 */
interface ILogService {

    fun config(): ILogConfig

    /** Writes the buffered log lines to disk. */
    fun flush()

    /** Writes the buffered log lines to disk and tells [flushCallback] when done. */
    fun flush(flushCallback: IKLogFlush)

    /** The log files written so far, newest first. */
    fun fileLogList(): Array<File>

    /** Whether log lines are also shown in logcat. */
    fun logcatVisible(visible: Boolean)
}
