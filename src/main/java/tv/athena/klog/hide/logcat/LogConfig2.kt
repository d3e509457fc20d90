package tv.athena.klog.hide.logcat

import java.io.File
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.LogLevel
import tv.athena.klog.hide.writer.LogWriter
import tv.athena.util.RuntimeInfo

/**
 * The file log settings in force. Setters only take values; [apply] opens the log file on the
 * first call and afterwards passes on the level and the file size.
 */
object LogConfig2 : ILogConfig {

    @Volatile
    private var level = LogLevel.LEVEL_INFO
    private var logCacheMaxSize = 0L
    private var singleLogMaxSize = 0
    private var processTag: String? = null
    private var logPath: String? = null
    private var publicKey = ""
    private var opened = false

    /** The level the loggers filter by. */
    fun logLevel(): Int = level

    /** The folder of the log files, null until set. */
    fun logPath(): String? = logPath

    /** Upper bound in bytes of all log files, 0 when unbounded. */
    fun logCacheMaxSize(): Long = logCacheMaxSize

    override fun logCacheMaxSiz(maxSize: Long): ILogConfig {
        logCacheMaxSize = maxSize
        return this
    }

    override fun singleLogMaxSize(maxSize: Int): ILogConfig {
        singleLogMaxSize = maxSize
        return this
    }

    override fun logLevel(level: Int): ILogConfig {
        this.level = level
        return this
    }

    override fun processTag(tag: String): ILogConfig {
        processTag = tag
        return this
    }

    override fun logPath(path: String): ILogConfig {
        logPath = path
        return this
    }

    override fun publicKey(key: String): ILogConfig {
        publicKey = key
        return this
    }

    @Synchronized
    override fun apply() {
        val path = logPath
        if (!opened && path != null) {
            val dir = File(path)
            dir.mkdirs()
            val mmapDir = File(dir, "mmap")
            mmapDir.mkdirs()
            LogWriter.start()
            LogWriter.open(path, mmapDir.absolutePath, namePrefix(), level, publicKey)
            opened = true
        }
        if (singleLogMaxSize > 0) {
            LogWriter.setFileMaxSize(singleLogMaxSize)
        }
        LogWriter.setLevel(level)
    }

    private fun namePrefix(): String {
        processTag?.let { return it }
        // One prefix per process: the part of the process name after ':' ("main" for the app's).
        val processName = RuntimeInfo.sProcessName
        return if (processName.contains(':')) processName.substringAfterLast(':') else "main"
    }
}
