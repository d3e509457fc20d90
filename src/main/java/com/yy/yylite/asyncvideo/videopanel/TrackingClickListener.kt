/*
 * Reports every click to Satellite tracking and logs a click that arrives within 250 ms of the
 * previous one. It takes no other action on either path.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.util.Log
import android.view.View

import satellite.yy.com.Satellite

internal object TrackingClickListener : View.OnClickListener {
    /**
     * As a singleton, this one timestamp is shared by every view that uses the listener.
     */
    private var lastClickTime:Long = 0;
    override fun onClick(v: View?) {
        Satellite.trackView(v, null);
        Log.d("ViewPlugin", "onclick sate!");
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!");
        }
        lastClickTime = System.currentTimeMillis();

    }
}
