package tv.athena.klog.hide

import java.io.File
import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import tv.athena.klog.hide.logcat.LogConfig2
import tv.athena.klog.hide.writer.LogWriter

/**
 * [ILogService] over the file log writer. Flushing also trims the log folder to the configured
 * cache size, deleting the oldest files first.
 */
class LogService : ILogService {

    override fun config(): ILogConfig = LogConfig2

    override fun flush() {
        LogWriter.flush()
        trimCache()
    }

    override fun flush(flushCallback: IKLogFlush) {
        LogWriter.flushWithCallback(flushCallback)
        trimCache()
    }

    override fun fileLogList(): Array<File> {
        val dir = LogConfig2.logPath()?.let { File(it) } ?: return emptyArray()
        val files = dir.listFiles { file -> file.isFile } ?: return emptyArray()
        return files.sortedByDescending { it.lastModified() }.toTypedArray()
    }

    override fun logcatVisible(visible: Boolean) {
        KLog.logcatVisible(visible)
    }

    private fun trimCache() {
        val maxSize = LogConfig2.logCacheMaxSize()
        if (maxSize <= 0) {
            return
        }
        var total = 0L
        // Newest first: the files after the cap is reached are the oldest ones.
        for (file in fileLogList()) {
            total += file.length()
            if (total > maxSize) {
                file.delete()
            }
        }
    }
}
