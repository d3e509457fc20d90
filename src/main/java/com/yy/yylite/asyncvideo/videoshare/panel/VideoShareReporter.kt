package com.yy.yylite.asyncvideo.videoshare.panel

/**
 * Receives the action codes of the share panel for reporting.
 */
interface VideoShareReporter{
    /**
     * Receives the like and unlike action codes.
     */
    fun reportLikeAction(action:String)
    /**
     * Receives the subscribe, unsubscribe and report action codes.
     */
    fun reportAction(action:String)

    companion object {
        /**
         * The list's video last reported and its play state, for reports made from its share panel.
         */
        var playingPid: String? = null
            private set
        var playState: Int = -1
            private set

        fun updatePlayState(pid: String?, state: Int) {
            playingPid = pid
            playState = state
        }
    }
}
