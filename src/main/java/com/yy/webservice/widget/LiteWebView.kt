/*
 * Extends WebView so that scroll changes reach listeners, with a separate page-top event. A remote
 * flag, read once when the companion is first loaded, changes what destroy does. Both listeners
 * are set by setters. The page-top listener is only called when a scroll-change listener is also
 * set.
 */
package com.yy.webservice.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import com.yy.base.logger.KLog
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import kotlin.math.abs

class LiteWebView : WebView {

    private var mOnScrollChangeListener: LiteOnScrollChangeListener? = null
    private var mPageScrollListener: LiteOnPageScrollListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Scaled content height is compared with the viewport's bottom edge. For example, content
        // 1000 at scale 2 gives 2000, and height 800 with scrollY 1200 also gives 2000.
        val currentY = contentHeight * scale
        val finalY = (height + scrollY).toFloat()

        // With no scroll-change listener set, nothing is reported, including page-top events.
        mOnScrollChangeListener?.run {
            // Events are dropped when the viewport bottom is within 1 px of the content end, as in
            // the 2000 versus 2000 case.
            if (abs(currentY - finalY) >= 1) {
                if (scrollY == 0) {
                    mPageScrollListener?.onPageTop(l, t, oldl, oldt)
                } else {
                    onScrollChanged(l, t, oldl, oldt)
                }
            }
        }
    }

    fun setOnScrollChangeListener(listener: LiteOnScrollChangeListener) {
        this.mOnScrollChangeListener = listener
    }

    fun setOnPageScrollListener(listener: LiteOnPageScrollListener) {
        this.mPageScrollListener = listener
    }

    override fun destroy() {
        // Under the flag on API levels above P, the view is only removed from its parent and
        // super.destroy is not called.
        if (isInAbTest && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (parent != null && parent is ViewGroup) {
                (parent as ViewGroup).removeView(this)
            }
        } else {
            super.destroy()
        }
    }

    companion object {
        private const val TAG = "LiteWebView"

        /**
         * This is public and mutable, so code can override the value read at class load.
         */
        var isInAbTest: Boolean = false

        /**
         * Runs once, on first access to the companion; only the config value "1" turns the flag
         * on.
         */
        init {
            val mode = UnifyConfigRepository.getLiteWebviewDestroy()
            KLog.i(TAG) { "get the ab_test in config is value=$mode" }
            isInAbTest = mode == "1"
        }
    }


    interface LiteOnScrollChangeListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    interface LiteOnPageScrollListener {
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
