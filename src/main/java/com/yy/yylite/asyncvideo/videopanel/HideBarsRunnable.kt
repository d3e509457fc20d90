/*
 * Runnable that logs the hide, then hides the lock button and the top and bottom bars, but only
 * when the panel's autoHideEnabled is true.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import com.yy.base.logger.Logger

class HideBarsRunnable(private val panel: VideoPanel) : Runnable {
    override fun run() {
        Logger.instance.log("VideoPanel", HideBarsLog)
        if (panel.autoHideEnabled) {
            panel.lockButton?.visibility = View.GONE
            panel.hideTopBottomBars()
        }
        // This runs whatever the value of autoHideEnabled, so the play button is hidden even when
        // the bars stay visible.
        panel.setPlayButtonVisible(false)
    }
}
