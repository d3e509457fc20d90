package com.yy.middleware.ad.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * Finds the Activity behind a view or a context, unwrapping ContextWrappers; null when there is none.
 */
object ActivityFinder {

    fun findActivity(view: View?): Activity? = findActivity(view?.context)

    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
