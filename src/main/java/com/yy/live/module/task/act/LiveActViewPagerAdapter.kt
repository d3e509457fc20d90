/*
 * Feeds a ViewPager from a fixed list of views, reporting Integer.MAX_VALUE pages when there are
 * two or more so paging never reaches an end. Every position maps to a view by modulo, so the same
 * View objects are moved between page slots by instantiateItem. setData replaces the list, clears
 * translations and forces every page to be rebuilt.
 */
package com.yy.live.module.task.act

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.yy.base.logger.KLog
import com.yy.base.utils.FP

class LiveActViewPagerAdapter(var context: Context) : PagerAdapter() {
    private val TAG = "LiveActViewPagerAdapter"
    private val mViews = mutableListOf<View>()
    val size get() = mViews.size
    fun setData(data: List<View>) {
        KLog.i(TAG) { "setData $data" }
        mViews.clear()

        if (!FP.empty(data)) {
            mViews.addAll(data)
        }
        resetViewsPosition(data)
        notifyDataSetChanged()
    }

    private fun resetViewsPosition(data: List<View>) {
        data.forEach {
            it.translationX = 0.0F
        }
    }

    fun getItemView(poi: Int): View? {
        // Wraps any position by modulo, for example 7 with 3 views gives view 1, and returns null
        // when the list is empty.
        return if (mViews.size > 0) mViews[poi % mViews.size] else null
    }

    /**
     * Number of upcoming getItemPosition calls that will still report pages as changed.
     */
    private var mChildCount = 0

    override fun getItemPosition(data: Any): Int {
        // After notifyDataSetChanged, the next mChildCount calls return POSITION_NONE (-2), making
        // the pager recreate those pages instead of keeping stale views.
        if (this.mChildCount > 0) {
            mChildCount--
            return -2
        }

        return super.getItemPosition(data)
    }

    override fun notifyDataSetChanged() {
        this.mChildCount = count
        super.notifyDataSetChanged()
    }

    /**
     * A single view, or none, gives a finite count, so there is no looping.
     */
    override fun getCount(): Int {
        return if (mViews.size > 1) {
            Integer.MAX_VALUE
        } else mViews.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (mViews.size > 0) {
            // The modulo picks the view for this slot.
            val itemView = position % mViews.size
            var index = itemView
            if (index < 0) {
                index = mViews.size + position
            }
            val view = mViews[index]
            val parent = view.parent

            // The view is detached from its previous slot first, since a View can have only one
            // parent.
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }

            container.addView(view)
            return view
        }
        // With no views, an empty placeholder View is returned but not added to the container.
        return View(context)
    }

    /**
     * Views are not removed here; instantiateItem detaches them when they are reused.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        KLog.i(TAG) { "destroyItem position:$position object:$obj" }
    }
}
