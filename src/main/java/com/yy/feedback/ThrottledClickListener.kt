/*
 * Provides a shared click listener that reports each click to Satellite and logs it; a click
 * within 250 ms of the previous one logs an extra abort line and nothing else.
 */
package com.yy.feedback

import android.util.Log
import android.view.View
import satellite.yy.com.Satellite

object ThrottledClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        Satellite.trackView(v, null)
        Log.d("ViewPlugin", "onclick sate!")
        // 250ms 内的重复点击只记录日志
        if (System.currentTimeMillis() - lastClickTime < 250) {
            Log.d("ViewPlugin", "click abort!")
        }
        lastClickTime = System.currentTimeMillis()
    }
}
