/*
 * Consumes every touch event by returning true, so the view's own touch handling never runs.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) = true;
}
