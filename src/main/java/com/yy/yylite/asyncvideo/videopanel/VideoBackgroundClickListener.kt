/*
 * Shared listener for the default placeholder: it passes each tap to Satellite.trackView, logs it
 * and stores the tap time. A tap within 250 ms only adds a second log line.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.util.Log
import android.view.View
import satellite.yy.com.Satellite

/**
 * 默认占位图点击事件
 */
internal object VideoBackgroundClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin","click abort!")
        }
        lastClickTime = System.currentTimeMillis()
    }
}
