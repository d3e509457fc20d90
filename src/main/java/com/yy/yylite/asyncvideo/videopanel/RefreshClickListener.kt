/*
 * Forwards every click to VideoPanel.refreshPresenters for the owning panel.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View

internal class RefreshClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        VideoPanel.refreshPresenters(panel)
    }
}
