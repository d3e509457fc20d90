package com.yy.yylite

import android.view.View
import android.view.ViewGroup

/**
 * Adds a view to a parent safely: a view still held by another parent is taken from it first.
 */
object ViewUtils {
    fun addViewSafely(parent: ViewGroup?, child: View?) {
        parent ?: return
        child ?: return
        if (child.parent === parent) return
        (child.parent as? ViewGroup)?.removeView(child)
        parent.addView(child)
    }
}
