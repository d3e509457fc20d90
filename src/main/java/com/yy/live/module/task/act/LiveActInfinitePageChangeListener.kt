/*
 * Keeps a two-view looping pager visually correct while it scrolls. With two views, the positions
 * on both sides of the current page map to the same View (p - 1 and p + 1 are equal modulo 2),
 * which can sit in only one place. The previous view is therefore shifted ahead by translation
 * while scrolling forward, returned while scrolling back, and reset once the pager is idle.
 */
package com.yy.live.module.task.act

import android.view.View
import androidx.viewpager.widget.ViewPager

open class LiveActInfinitePageChangeListener(private val mViewPager: ViewPager, private val mAdapter: LiveActViewPagerAdapter) : ViewPager.OnPageChangeListener {


    override fun onPageScrollStateChanged(state: Int) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE.
        if (state == 0) {
            resetViewsPosition()
        }
    }

    private fun resetViewsPosition() {
        val count = mAdapter.size
        if (count == 2) {
            for (i in 0 until count) {
                val view = mAdapter.getItemView(i)
                view?.apply {
                    translationX = 0.0F
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val curPos = mViewPager.currentItem
        if (mAdapter.size == 2) {
            // Requiring position of at least 1 keeps the index curPos - 1 from going negative when
            // curPos equals position.
            if (position >= 1) {
                adjustViewItemPositionWhenScroll(curPos, position)
            }
        }
    }

    private fun adjustViewItemPositionWhenScroll(curPos: Int, position: Int) {
        // Scrolling forward: the previous page's view is moved two pager widths right, so it
        // appears as the next page.
        if (curPos == position) {
            mAdapter.getItemView(curPos - 1)?.apply {
                translationX = (mViewPager.width * 2).toFloat()
            }
        } else if (curPos > position) {
            mAdapter.getItemView(curPos - 1)?.apply {
                translationX = 0.0F
            }
        }
    }

    override fun onPageSelected(position: Int) {
    }
}
