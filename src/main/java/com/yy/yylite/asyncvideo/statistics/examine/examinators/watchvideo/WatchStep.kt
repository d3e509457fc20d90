/*
 * Maps the step codes carried in watch events to readable names, which are used only for log lines
 * and error messages.
 */
package com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo

object WatchStep {
    const val CODE_START = "1"
    const val CODE_PAUSE = "2"
    const val CODE_RESUME = "3"
    const val CODE_STOP = "4"
    const val CODE_QUIT_IN_MIDDLE = "5"
    const val CODE_RESTART = "6"
    const val CODE_OTHER = "99"

    /**
     * Unknown codes pass through unchanged, so an unlisted code such as "7" prints as "7" and does
     * not throw.
     */
    fun String.toStepName(): String = when (this) {
        CODE_START -> "START"
        CODE_PAUSE -> "PAUSE"
        CODE_RESUME -> "RESUME"
        CODE_STOP -> "STOP"
        CODE_QUIT_IN_MIDDLE -> "QUIT_IN_MIDDLE"
        CODE_RESTART -> "RESTART"
        CODE_OTHER -> "OTHER"
        else -> this
    }
}
