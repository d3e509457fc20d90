/*
 * Turns list scroll callbacks into load-more requests. onScroll checks whether the visible range
 * is within visibleThreshold items of the end and, if so, calls onLoadingMore. onLoadingMore asks
 * the listener whether to load, then calls onLoadData either at once or after a delay, depending
 * on how recently the last request went out. The mLoading flag blocks further requests until the
 * caller calls onLoadComplete.
 */
package com.yy.yylite.module.homepage.scroll

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.appbase.ui.widget.EndlessListScrollListener
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EndlessListRecyclerScrollListener : RecyclerScrollListenerWrapper.ListScrollListener {

    /**
     * This flag is set before any request is issued and is cleared only by onLoadComplete. While
     * it is true, onLoadingMore does nothing.
     */
    private var mLoading = false
    private var visibleThreshold = 1
    private var mListener: EndlessListScrollListener.EndlessListener? = null
    private var needToPreLoadMore = false
    /**
     * Holds the time in ms of the last onLoadData call. It starts at zero, so the first request
     * always goes out at once.
     */
    private var requestTime = 0L

    companion object {
        const val TIME_INTERVAL: Long = 1000
        const val DELAY_REQUEST_TIME: Long = 500
    }

    fun setListener(listener: EndlessListScrollListener.EndlessListener) {
        mListener = listener
    }

    fun setVisibleThreshold(visibleThreshold: Int) {
        this.visibleThreshold = visibleThreshold
        KLog.i("EndlessListRecycler") { " setVisibleThreshold: visibleThreshold=${visibleThreshold} " }
    }

    fun isLoading(): Boolean {
        return mLoading
    }

    fun onLoadComplete() {
        mLoading = false
    }

    fun onLoadingMore() {
        mListener?.also {
            KLog.d("EndlessListRecycler") { "onLoadingMore: mLoading=$mLoading " }
            if (!mLoading) {
                val showLoadData = it.shouldLoadData()
                KLog.d("EndlessListRecycler") { "onLoadingMore: showLoadData=$showLoadData " }
                if (showLoadData) {
                    mLoading = true
                    // Example: the last request at 10,000 ms and now at 10,400 ms gives 400, which
                    // is not above 1000. The request is therefore delayed by 500 ms rather than
                    // dropped.
                    val interval = System.currentTimeMillis() - requestTime
                    KLog.i("EndlessListRecycler") { " EndlessListRecycler ready loading more get the timeInterval=${interval} " }
                    if (interval > TIME_INTERVAL) {
                        KLog.i("LivingPager") { " EndlessListRecycler on loading more data  " }
                        requestTime = System.currentTimeMillis()
                        it.onLoadData()
                    } else {
                        // mLoading is already true here, so scrolls during the delay cannot start
                        // another request.
                        GlobalScope.launch(CoroutinesTask.UI) {
                            KLog.i("LivingPager") { " EndlessListRecycler delay ${DELAY_REQUEST_TIME} to request " }
                            delay(DELAY_REQUEST_TIME)
                            KLog.i("LivingPager") { " EndlessListRecycler on loading more data  " }
                            requestTime = System.currentTimeMillis()
                            it.onLoadData()
                        }
                    }
                }
            }
        } ?: let {
            KLog.i("LivingPager") { "EndlessListRecycler Listener is null, can not load more" }
        }
    }

    override fun onScroll(recyclerView: RecyclerView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Example: threshold 1, first visible 10, 5 visible and 16 items gives 15 >= 15, so
        // loading starts. An empty list never triggers it.
        needToPreLoadMore = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - visibleThreshold)
        if (needToPreLoadMore) {
            onLoadingMore()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {

    }
}
