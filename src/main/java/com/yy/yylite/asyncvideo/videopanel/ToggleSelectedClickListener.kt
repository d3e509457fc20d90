/*
 * Click listener that flips an image view's selected state, then puts the panel into one of two
 * modes chosen by the new state.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import android.widget.ImageView

class ToggleSelectedClickListener(private val imageView: ImageView, private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The branch below reads the value after this flip, so a first click on an unselected view
        // takes the hide branch, which hides the bars and disables auto-rotation.
        imageView.isSelected = !imageView.isSelected
        if (imageView.isSelected) {
            panel.callPostHideBars()
            panel.getAutoRotateHelperOf().disable()
        } else {
            // Deselected: the play button and bars come back and auto-rotation is re-enabled, then
            // an auto-hide is scheduled as the last step.
            panel.setPlayButtonVisible(true)
            panel.callPostShowBars()
            panel.getAutoRotateHelperOf().enable()
            panel.callScheduleAutoHide()
        }
    }
}
