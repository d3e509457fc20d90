/*
 * Runnable that calls the panel's showBars with false each time it runs.
 */
package com.yy.yylite.asyncvideo.videopanel

class ResetControlsRunnable(private val panel: VideoPanel) : Runnable {
    override fun run() {
        panel.showBars(false)
    }
}
