/*
 * Gives RecyclerView ListView-like position queries as inline extension properties. The values
 * come from LinearLayoutManager, and any other layout manager gives 0.
 */
package com.yy.appbase.hiido

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 为RecyclerView提供跟ListView类似的方法
 *
 */

inline val RecyclerView.firstVisiblePosition: Int
    inline get() {
        val currentLayoutManager = layoutManager
        if (currentLayoutManager is LinearLayoutManager) {
            return currentLayoutManager.findFirstVisibleItemPosition()
        } else {
            // Falls back to 0, so with a non-linear layout manager visibleItemCount comes out as 0
            // - 0 + 1 = 1.
            return 0
        }
    }

inline val RecyclerView.lastVisiblePosition: Int
    inline get() {
        val currentLayoutManager = layoutManager
        if (currentLayoutManager is LinearLayoutManager) {
            return currentLayoutManager.findLastVisibleItemPosition()
        } else {
            return 0
        }
    }

inline val RecyclerView.visibleItemCount: Int
    inline get() {
        // An empty linear list gives NO_POSITION (-1) for both ends, so the count is still 1.
        return lastVisiblePosition - firstVisiblePosition + 1
    }

inline val RecyclerView.totalItemCount: Int
    inline get() {
        // Throws NullPointerException when no adapter is set.
        return adapter!!.itemCount
    }
