package com.yy.base.common

import com.yy.base.image.AutoLoadListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide switch of automatic image loading in lists. Lists register while they load; a
 * change of the switch is passed to every registered list.
 */
object AutoLoadSwitch {
    private val listeners = CopyOnWriteArrayList<AutoLoadListener>()

    @Volatile
    var isAutoLoadEnabled: Boolean = true
        private set

    @JvmStatic
    fun addListener(listener: AutoLoadListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: AutoLoadListener) {
        listeners.remove(listener)
    }

    /** Turns automatic loading on or off; registered lists are told only when it changes. */
    @JvmStatic
    fun setAutoLoadEnabled(enabled: Boolean) {
        if (isAutoLoadEnabled == enabled) return
        isAutoLoadEnabled = enabled
        for (listener in listeners) {
            listener.setAutoLoadEnabled(enabled)
        }
    }
}
