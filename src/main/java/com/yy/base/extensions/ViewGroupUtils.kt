package com.yy.base.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Child access that gives null instead of throwing.
 */
object ViewGroupUtils {

    /** The child at index, or null when the group is null or has no such child. */
    @JvmStatic
    fun childAt(group: ViewGroup?, index: Int): View? {
        if (group == null || index < 0 || index >= group.childCount) return null
        return group.getChildAt(index)
    }
}
