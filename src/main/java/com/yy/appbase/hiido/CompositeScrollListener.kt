package com.yy.appbase.hiido

import androidx.recyclerview.widget.RecyclerView

/**
 * One scroll listener of a list that hands each scroll to several callbacks, with the list's
 * vertical offset so far.
 */
class CompositeScrollListener : RecyclerView.OnScrollListener() {
    private val callbacks = ArrayList<ScrollCallback>()
    private var offset = 0

    fun addCallback(callback: ScrollCallback) {
        callbacks.add(callback)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        callbacks.forEach { it.onScrollStateChanged(recyclerView, newState) }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        offset += dy
        callbacks.forEach { it.onScrolled(recyclerView, dx, dy, offset) }
    }

    interface ScrollCallback {
        fun onScrollStateChanged(recyclerView: RecyclerView?, state: Int)
        fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int, offset: Int)
    }
}
