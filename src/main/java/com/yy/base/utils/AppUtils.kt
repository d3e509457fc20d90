package com.yy.base.utils

/**
 * App-wide helpers.
 */
object AppUtils {

    /** Runs the block on the main thread: at once when already there, else posted. */
    @JvmStatic
    fun runOnMainThread(block: () -> Unit) = runOnUiThread(block)
}
