package com.yy.yylite.player.statics

/**
 * The video page's timing: started when the page shows, and stopped once the page is idle.
 */
object PlayerStatics {

    /** The page is back: its timer stops as soon as the page is idle. */
    fun resumeStatistics() {
        EagleEyesTimeStatHelper.onDetailIdle()
    }

    fun startStatistics() {
        EagleEyesTimeStatHelper.markDetailEnter()
    }
}
