/*
 * Builds one round dot view per page of the given pager and recolours them on each page selection:
 * opaque white for the selected page, half-transparent white for the others. Each setViewPager
 * call rebuilds the dots and moves the listener to the new pager.
 */
package com.yy.yylite.module.my.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.yy.base.utils.ResolutionUtils

/**
 * One dot a page under the my page's banner. The banner's pager loops, so the dot of a page is its
 * position modulo the page count.
 */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    private var pager: ViewPager? = null
    private var count = 0

    fun setViewPager(viewPager: ViewPager, pageCount: Int) {
        // Detaches from a previous pager so only one pager drives the dots.
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        count = pageCount
        // Dots are rebuilt on every call, so the child count always equals pageCount.
        removeAllViews()
        // 6 dp serves as the diameter and, halved, as each side margin, leaving one diameter
        // between neighbouring dots.
        val size = ResolutionUtils.dip2Px(6f)
        for (i in 0 until pageCount) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            }, LayoutParams(size, size).apply { leftMargin = size / 2; rightMargin = size / 2 })
        }
        viewPager.addOnPageChangeListener(this)
        // Colours the dots for the pager's current page at once, before any swipe happens.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        // With no pages there are no dots, and the return also avoids a modulo by zero.
        if (count <= 0) return
        // For example, with 3 pages, position 7 selects dot 1.
        val current = position % count
        // Every child was created with a GradientDrawable background in setViewPager, which makes
        // the cast below hold.
        for (i in 0 until childCount) {
            (getChildAt(i).background as GradientDrawable).setColor(if (i == current) 0xFFFFFFFF.toInt() else 0x80FFFFFF.toInt())
        }
    }

    override fun onPageSelected(position: Int) {
        select(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
