@file:JvmName("ViewExt")

package tv.athena.util.view

import android.view.View

/** Clicks closer together than this are dropped by [throttleClick]. */
private const val THROTTLE_INTERVAL = 500L

/** Runs [action] on each click of the view. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** Runs [action] on a click of the view, dropping clicks that follow the last one within [interval] ms. */
fun View.throttleClick(interval: Long = THROTTLE_INTERVAL, action: (View) -> Unit) {
    var lastClick = -interval
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}
