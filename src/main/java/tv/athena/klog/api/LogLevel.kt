package tv.athena.klog.api

/**
 * Log levels shared by the logger, the file writer and the log service configuration, from the
 * most verbose to the most severe. A configured level keeps that level and everything above it.
 */
object LogLevel {
    val LEVEL_VERBOSE = 1
    val LEVEL_DEBUG = 2
    val LEVEL_INFO = 3
    val LEVEL_WARN = 4
    val LEVEL_ERROR = 5
}
