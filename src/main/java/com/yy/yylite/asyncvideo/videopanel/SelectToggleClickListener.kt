/*
 * Handles clicks on the lock toggle image by flipping its selected state. Locking hides the bars
 * at once and disables the rotation sensor. Unlocking shows the controls and bars and re-enables
 * the sensor. Both paths end with a lock check. A click within 250 ms of the previous one changes
 * nothing.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.util.Log
import android.view.View
import android.widget.ImageView

import satellite.yy.com.Satellite

internal class SelectToggleClickListener(
    private val selectLockToggleImg: ImageView,
    private val view: VideoPanelView
) : View.OnClickListener {
    private var lastClickTime:Long = 0;
    override fun onClick(v: View?) {
        // Tracking and logging run for every click, including those later ignored.
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!");
        } else {
            selectLockToggleImg.isSelected = !selectLockToggleImg.isSelected
            if (selectLockToggleImg.isSelected) {
                view.hideBarsImmediately()
                view.autoRotateHelper?.disableSensor()
            } else {
                view.setControlsVisible(true);
                view.showBars(true, 100)
                view.autoRotateHelper?.enableSensor()
            }
            view.checkIsLock()
        }
        // This is updated on ignored clicks too, so steady fast tapping stays ignored: with clicks
        // at 0, 200 and 400 ms, only the first one toggles.
        lastClickTime = System.currentTimeMillis();
    }
}
