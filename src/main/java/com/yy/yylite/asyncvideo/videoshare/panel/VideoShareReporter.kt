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
}
