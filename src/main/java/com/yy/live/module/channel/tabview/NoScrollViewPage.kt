/*
 * A ViewPager that takes no touch input and reports that it cannot scroll sideways, so pages
 * change only through setCurrentItem.
 */
package com.yy.live.module.channel.tabview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPage : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    /**
     * Returning false lets touches reach the page content instead of starting a swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
