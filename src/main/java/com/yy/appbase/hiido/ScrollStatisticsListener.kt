/*
 * Passes composite scroll callbacks on to an ExposureRecyclerListener built on the same list.
 * State changes go through unchanged; scrolls become the first visible position, the visible count
 * and the item count.
 */
package com.yy.appbase.hiido

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The exposure statistics of a list's rows as the list scrolls: started once the list shows.
 */
class ScrollStatisticsListener(recyclerView: RecyclerView) : CompositeScrollListener.ScrollCallback {
    private val exposure = ExposureRecyclerListener(recyclerView)

    fun start() {
        exposure.onListViewVisibility()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, state: Int) {
        exposure.onScrollStateChanged(recyclerView, state)
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int, offset: Int) {
        // Lists without a LinearLayoutManager are ignored. The visible count is last - first + 1:
        // first 3 and last 7 give 5.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        exposure.onScroll(recyclerView, first, manager.findLastVisibleItemPosition() - first + 1, manager.itemCount)
    }
}
