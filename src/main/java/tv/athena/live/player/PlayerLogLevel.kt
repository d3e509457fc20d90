/*
 * Player log levels rise from VERBOSE 0 to ERROR 4, and INFO is the default.
 */
package tv.athena.live.player

/**
 * 播放器日志级别
 */
class PlayerLogLevel {
    companion object {
        const val VERBOSE = 0
        const val DEBUG = 1
        const val INFO = 2
        const val WARN = 3
        const val ERROR = 4

        /** 未指定时的日志级别 */
        fun defaultLevel(): Int = INFO
    }
}
