package com.yy.yylite.baseapi.util

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle a view lives in: the first LifecycleOwner (an activity of the AndroidX kind) among
 * the contexts it is wrapped in.
 */
object LifecycleUtils {
    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? {
        var context: Context? = view.context
        while (context != null) {
            if (context is LifecycleOwner) {
                return context
            }
            context = (context as? ContextWrapper)?.baseContext
        }
        return null
    }
}

fun getLifecycleOwner(view: View): LifecycleOwner? = LifecycleUtils.findLifecycleOwner(view)
