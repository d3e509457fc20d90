package com.yy.appbase.util

import android.graphics.Color
import android.widget.TextView

/**
 * The style of a label drawn over a video: a dark shadow keeps white text readable on any frame.
 * Returns the same view, so it can be applied where the view is looked up.
 */
fun <T : TextView> T.applyStyle(): T = apply {
    setShadowLayer(2f, 0f, 1f, Color.argb(0x99, 0, 0, 0))
}
