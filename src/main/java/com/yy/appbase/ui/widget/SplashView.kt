/*
 * Container for a splash ad view. setAdView inserts the ad beneath any existing children and makes
 * the container visible. hide makes it gone and removes all children, so a later ad starts in an
 * empty container. Every constructor runs init, which installs a click listener that only tracks
 * and logs.
 */
package com.yy.appbase.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.yy.base.logger.KLog
import satellite.yy.com.Satellite

/**
 * 功能描述：闪屏图容器
 */
class SplashView : FrameLayout {

    private val TAG = "SplashView"

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context?) {
        KLog.i(TAG) { "init" }
        setOnClickListener(object : OnClickListener {
            // Time of the previous click. The time is updated on every click, whether or not that
            // click was aborted.
            private var _mStart_: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // Example: clicks at 1000 ms and 1200 ms are 200 ms apart, under 250, so the
                // second click is logged as aborted.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i(TAG) { "click splash" }
                }
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    fun setAdView(adView: View) {
        // Index 0 places the ad below views already in the container.
        addView(adView, 0)
        show()
    }

    fun show() {
        KLog.i(TAG) { "show" }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
        if (childCount != 0) {
            removeAllViews()
        }
    }
}
