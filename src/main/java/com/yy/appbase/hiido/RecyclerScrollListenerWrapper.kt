/*
 * Adapts RecyclerView scroll events for two kinds of listener: an optional direction listener and
 * a list of ListView-style scroll listeners. Each override calls super first, then forwards to the
 * direction listener, then to the list listeners. Private overloads handle each kind, and the
 * compiler picks one by the argument's type. The listener list is created on the first add and
 * skips listeners already in it. Position data for the list listeners comes from the RecyclerView
 * extension properties, and only when the layout manager is a LinearLayoutManager.
 */
package com.yy.appbase.hiido

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.ui.widget.DirectionListView

/**
 * 将ListView的OnScrollListener和DirectionListView.OnScrollDirectionListener 包装成RecyclerView.OnScrollListener
 *
 */
open class RecyclerScrollListenerWrapper(
    private var directionListener: DirectionListView.OnScrollDirectionListener? = null,
    private var listViewListeners: MutableList<ListScrollListener>? = null
) : RecyclerView.OnScrollListener() {

    /**
     * The list is created lazily, and a listener that is already present (by equals) is not added
     * again, so each listener is notified at most once per event.
     */
    fun addListScrollListener(listener: ListScrollListener) {
        if (listViewListeners == null) {
            listViewListeners = mutableListOf()
        }
        if (listViewListeners != null && !listViewListeners!!.contains(listener)) {
            listViewListeners!!.add(listener)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The direction listener argument has a different type from the list argument, so these
        // two calls resolve to different private overloads.
        onScrolled(directionListener, recyclerView, dx, dy)
        onScrolled(listViewListeners, recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        onScrollStateChanged(directionListener, recyclerView, newState)
        onScrollStateChanged(listViewListeners, recyclerView, newState)
    }

    private fun onScrolled(directionListener: DirectionListView.OnScrollDirectionListener?, recyclerView: RecyclerView?, dx: Int, dy: Int) {
        directionListener?.let {
            when {
                // A negative dy gives onScrollDown and a positive one gives onScrollUp; for
                // example dy = -12 calls onScrollDown and then onScroll. A dy of 0 calls neither,
                // but onScroll still fires.
                dy < 0 -> it.onScrollDown()
                dy > 0 -> it.onScrollUp()
            }
            it.onScroll()
        }
    }

    private fun onScrollStateChanged(directionListener: DirectionListView.OnScrollDirectionListener?, recyclerView: RecyclerView?, newState: Int) {
        directionListener?.let {
            // Only the idle state counts as a stop; dragging and settling states are ignored here.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                it.onStopScroll()
            }
        }
    }

    private fun onScrolled(listViewListeners: MutableList<ListScrollListener>?, recyclerView: RecyclerView, dx: Int, dy: Int) {
        listViewListeners?.let { listeners ->
            val layoutManager = recyclerView.layoutManager
            // With any other layout manager, list listeners receive no onScroll calls at all.
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItem = recyclerView.firstVisiblePosition
                val visibleItemCount = recyclerView.visibleItemCount
                listeners.forEach {
                    // This call needs an adapter on recyclerView, because totalItemCount reads it
                    // with !!. For example, first visible 3 and last visible 7 give a
                    // visibleItemCount of 5.
                    it.onScroll(recyclerView, firstVisibleItem, visibleItemCount, recyclerView.totalItemCount)
                }
            }
        }
    }

    private fun onScrollStateChanged(listViewListeners: MutableList<ListScrollListener>?, recyclerView: RecyclerView, newState: Int) {
        // State changes reach every list listener whatever the layout manager is.
        listViewListeners?.forEach {
            it.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Both callbacks take a nullable RecyclerView, but this wrapper always passes a non-null one.
     */
    interface ListScrollListener {
        fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int)
        fun onScroll(recyclerView: RecyclerView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)
    }
}
