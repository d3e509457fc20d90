package com.yy.base.utils.timer

/**
 * Called on each tick of a timer.
 */
interface TimerCallback {
    fun onTimer()
}
