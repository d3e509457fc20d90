/*
 * Callback that CountDownTimerUtils invokes when a countdown finishes.
 */
package com.yy.base.utils.timer

interface ElapsedListener {
    /**
     * 时间到
     */
    fun onElapsedFinished()
}
