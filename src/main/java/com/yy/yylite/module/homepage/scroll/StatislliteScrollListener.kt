/*
 * Sends scroll statistics through StatislliteHelpUtil from state changes alone. mIsFling records
 * that settling has begun, so code 91 is sent once when that fling ends, either by reaching idle
 * or by a new drag. Codes 90 and 92 are sent on every idle and drag state.
 */
package com.yy.yylite.module.homepage.scroll

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.yylite.module.utils.StatislliteHelpUtil

class StatislliteScrollListener : RecyclerScrollListenerWrapper.ListScrollListener {
    override fun onScroll(recyclerView: RecyclerView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

    }

    /**
     * This is true from the first settling state until the next idle or drag.
     */
    private var mIsFling: Boolean = false
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        // A null recyclerView sends nothing and leaves mIsFling unchanged.
        recyclerView?.also {
            // Example: drag, fling, then stop sends 92 on the drag, then 91 and 90 on idle, in
            // that order, because this check runs before the when.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE
                            || newState == RecyclerView.SCROLL_STATE_DRAGGING) && mIsFling) {
                mIsFling = false
                StatislliteHelpUtil.statislliteScroll(it, 91, null)
            }
            if (newState == RecyclerView.SCROLL_STATE_SETTLING && !mIsFling) {
                mIsFling = true
            }
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    StatislliteHelpUtil.statislliteScroll(it, 90, null)
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    StatislliteHelpUtil.statislliteScroll(it, 92, null)
                }
                else -> {
                }
            }
        }
    }
}
