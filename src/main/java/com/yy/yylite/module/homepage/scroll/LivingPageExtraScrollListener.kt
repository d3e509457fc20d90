/*
 * Builds one composite scroll listener for a list by registering four child listeners on itself in
 * init: image-load pausing, exposure tracking, scroll statistics and endless loading. Its public
 * methods forward load-more settings and calls to the endless child. Page, tab and window
 * visibility changes go to the exposure child.
 */
package com.yy.yylite.module.homepage.scroll

import androidx.recyclerview.widget.RecyclerView

import com.yy.appbase.hiido.ExposureRecyclerListener
import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.appbase.ui.widget.EndlessListScrollListener

class LivingPageExtraScrollListener(val mListView: RecyclerView) : RecyclerScrollListenerWrapper() {


    /**
     * Each of these is assigned once in init, and none of them is null after that.
     */
    private var mPauseScrollListener: PauseOnRecyclerScrollListener? = null
    private var mExposureListener: ExposureRecyclerListener? = null
    private var mStatislliteScrollListener: StatislliteScrollListener? = null
    private var mEndlessListScroller: EndlessListRecyclerScrollListener? = null

    init {
        initScrollListener()
    }

    private fun initScrollListener() {

        mPauseScrollListener = PauseOnRecyclerScrollListener(true)
        mExposureListener = ExposureRecyclerListener(mListView)
        mStatislliteScrollListener = StatislliteScrollListener()
        mEndlessListScroller = EndlessListRecyclerScrollListener()

        // The fallbacks after ?: run only if a field is null, which cannot happen right after the
        // assignments above.
        addListScrollListener(mPauseScrollListener ?: PauseOnRecyclerScrollListener(true))
        addListScrollListener(mExposureListener ?: ExposureRecyclerListener(mListView))
        addListScrollListener(mStatislliteScrollListener ?: StatislliteScrollListener())
        addListScrollListener(mEndlessListScroller ?: EndlessListRecyclerScrollListener())

    }

    // 是否正在加载更多
    fun isEndlessScrollLoading(): Boolean {
        // Returns the endless child's flag, which stays true from a triggered request until
        // onLoadComplete.
        return mEndlessListScroller?.isLoading() ?: false
    }

    // 提前加载更多的阈值
    fun setPreLoading(preFetchNum: Int) {
        // preFetchNum becomes how many items from the end the list may be before a load starts, so
        // a larger value loads earlier.
        mEndlessListScroller?.setVisibleThreshold(preFetchNum)
    }

    // 加载更多的实现，执行下一次加载更多的代码
    fun setEndlessListener(listener: EndlessListScrollListener.EndlessListener) {
        mEndlessListScroller?.setListener(listener)
    }

    // 加载更多
    fun onLoadingMore() {
        mEndlessListScroller?.onLoadingMore()
    }

    // 加载更多完成
    fun onLoadComplete() {
        // This must be called after each load finishes, or no further load-more request will ever
        // start.
        mEndlessListScroller?.onLoadComplete()
    }

    fun refreshExposureData() {
        mExposureListener?.refreshData()
    }

    /**
     * pageId and pos are not used. Selection only marks the list as visible for exposure.
     */
    fun onSelected(pageId: String, pos: Int) {
        mExposureListener?.onListViewVisibility()

    }

    fun onUnselected(pageId: String, pos: Int) {
        mExposureListener?.onListViewInVisibility()
    }

    /**
     * tab页面变化
     * 引起List的显示和隐藏
     */
    fun onTabChange(isSelected: Boolean) {
        if (isSelected) {
            mExposureListener?.onListViewVisibility()
        } else {
            mExposureListener?.onListViewInVisibility()
        }
    }

    /**
     * Window pause and resume map to the same hidden and visible calls that tab changes use.
     */
    fun onWindowPause() {
        mExposureListener?.onListViewInVisibility()
    }

    fun onWindowResume() {
        mExposureListener?.onListViewVisibility()
    }
}
