/*
 * Base click listener that forwards a click to onClicked only when more than the set interval has
 * passed since the last forwarded click.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import android.view.View

private const val DEFAULT_INTERVAL_TIME = 500L

// default interval time is 500ms
abstract class IntervalClickedListener @JvmOverloads constructor(
        private val mIntervalTime: Long = DEFAULT_INTERVAL_TIME) : View.OnClickListener {
    private var mStartTime: Long = 0

    override fun onClick(v: View?) {
        if (System.currentTimeMillis() - mStartTime > mIntervalTime) {
            onClicked(v)
            // The time is stamped after onClicked returns, so the interval is counted from the end
            // of the handler.
            mStartTime = System.currentTimeMillis()
        }
    }

    abstract fun onClicked(v: View?)
}
