package tv.athena.klog.api

/**
 * Settings of the file log, set in a chain and taking effect on [apply].
 */
interface ILogConfig {
    /** Upper bound in bytes of all log files kept in the log folder. */
    fun logCacheMaxSiz(maxSize: Long): ILogConfig

    /** Size in bytes at which a log file is closed and the next one started. */
    fun singleLogMaxSize(maxSize: Int): ILogConfig

    /** Lowest [LogLevel] written to the file. */
    fun logLevel(level: Int): ILogConfig

    /** Name prefix of the log files of this process. */
    fun processTag(tag: String): ILogConfig

    /** Folder of the log files. */
    fun logPath(path: String): ILogConfig

    /** Key the log files are encrypted with; empty for plain files. */
    fun publicKey(key: String): ILogConfig

    fun apply()
}
