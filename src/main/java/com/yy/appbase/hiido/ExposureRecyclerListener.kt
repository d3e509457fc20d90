/*
 * Reports item exposure for a RecyclerView. An item counts as exposed once it has stayed in the
 * visible range for EXPOSURE_TIME milliseconds; its view holder's onExposure is then called if the
 * holder implements IExposureViewHolder. Scroll callbacks pass the visible range to checkExposure,
 * which compares it with the stored range. That step schedules a delayed ExposureRunnable for each
 * newly visible position and cancels the runnables of positions that left. Pending runnables are
 * kept in a sparse array keyed by position and reused through a small linked pool. Nothing is
 * tracked until onListViewVisibility marks the list as selected.
 */
package com.yy.appbase.hiido

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.yy.yylite.baseapi.homepage.viewholder.IExposureViewHolder
import tv.athena.klog.api.KLog

private const val TAG = "ExposureRecyclerListener"

class ExposureRecyclerListener(private val listView: RecyclerView?) : RecyclerScrollListenerWrapper.ListScrollListener {

    /**
     * These values are shared by all instances and only this class can change them. EXPOSURE_TIME
     * is the wait in ms before a visible item counts as exposed. MAX_POOL_SIZE caps how many idle
     * runnables are kept for reuse.
     */
    companion object {
        @JvmStatic
        var EXPOSURE_TIME = 300L
            private set
        @JvmStatic
        var MAX_POOL_SIZE = 10
            private set
    }

    /**
     * Gates every scroll and refresh path. Only onListViewVisibility sets it and only
     * onListViewInVisibility clears it.
     */
    private var currentSelected = false
    /**
     * Head of a singly linked free list chained through ExposureRunnable.next. mPoolSize counts
     * its nodes.
     */
    private var mPool: ExposureRunnable? = null
    private var mPoolSize = 0
    //视图中第一个view的索引
    private var mFirstVisibleItemIndex = -1
    //视图中最后一个view的索引
    private var mLastVisibleItemIndex = -1
    //用于保存当前加载的索引
    private val mVisibleItemList = ArrayList<Int>()
    //判断是否第一次加载
    private var isFirstScreen = true
    /**
     * Holds at most one runnable per adapter position, because a re-added position reuses its
     * existing entry.
     */
    private val mExposureSparray = SparseArray<ExposureRunnable>()


    private fun getFirstVisiblePosition(listView: RecyclerView?): Int {
        return if (listView != null) listView.firstVisiblePosition else -1
    }

    private fun getLastVisiblePosition(listView: RecyclerView?): Int {
        return if (listView != null) listView.lastVisiblePosition else -1
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        if (!currentSelected) {
            KLog.i(TAG) { "[onScrollStateChanged] list view is not current selected" }
            return
        }
        // Only the idle state triggers a check, so other scroll state changes do not re-diff the
        // range.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkExposure(getFirstVisiblePosition(recyclerView), getLastVisiblePosition(recyclerView), "[onScrollStateChanged]")
        }
    }

    override fun onScroll(
            recyclerView: RecyclerView?,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
    ) {
        if (!currentSelected) {
            return
        }
        // The first scroll callback waits 300 ms. If the list was deselected by then, the flag is
        // restored so the next selection also gets a delayed first check.
        if (isFirstScreen) {
            isFirstScreen = false
            //首屏时延迟检查一次曝光
            listView?.postDelayed({
                if (!currentSelected) {
                    isFirstScreen = true
                    return@postDelayed
                }
                // The delayed check uses the range captured when the callback fired, not the range
                // at the moment it runs.
                checkExposure(
                        firstVisibleItem,
                        firstVisibleItem + visibleItemCount - 1,
                        "[onScroll]"
                )
            }, 300L)
        } else {
            checkExposure(firstVisibleItem, firstVisibleItem + visibleItemCount - 1, "[onScroll]")
        }
    }

    private fun checkExposure(
            firstVisibleItem: Int,
            lastVisibleItemIndex: Int,
            tag: String
    ) {
        // -1 marks an unknown range, so nothing is diffed.
        if (firstVisibleItem == -1 || lastVisibleItemIndex == -1) {
            return
        }
        // An unchanged range is skipped, so repeated callbacks for the same positions do not
        // restart the waits.
        if (firstVisibleItem == mFirstVisibleItemIndex && lastVisibleItemIndex == mLastVisibleItemIndex) {
            return
        }
        // Example: the stored range is 0..4 and the new range is 1..5. That gives newAddItem [5]
        // and removeItem [0]. Position 5 gets a runnable scheduled, and position 0's runnable is
        // canceled and recycled.
        mFirstVisibleItemIndex = firstVisibleItem
        mLastVisibleItemIndex = lastVisibleItemIndex
        //获取本次新增的item
        val newAddItem = getNewAddItem(firstVisibleItem, lastVisibleItemIndex)
        //获取移除的item
        val removeItem = getRemoveItem(firstVisibleItem, lastVisibleItemIndex)

        KLog.d(TAG) { "[checkExposure] addItem = $newAddItem removeItems = $removeItem" }

        travelExposureViewHolder(newAddItem, listView, true)

        travelExposureViewHolder(removeItem, listView, false)

        // The stored list is rebuilt as the full new range so the next call diffs against it.
        mVisibleItemList.clear()
        for (index in firstVisibleItem..lastVisibleItemIndex) {
            mVisibleItemList.add(index)
        }
    }

    /**
     * 刷新数据后直接调用
     */
    fun refreshData() {
        if (!currentSelected) {
            KLog.i(TAG) { "[refreshData] list view is not current selected" }
            return
        }
        // Clearing the stored range gets past the unchanged-range check, and every visible
        // position then counts as new.
        mVisibleItemList.clear()
        mFirstVisibleItemIndex = -1
        mLastVisibleItemIndex = -1
        checkExposure(getFirstVisiblePosition(listView), getLastVisiblePosition(listView), "[refreshData]")
    }

    fun onListViewVisibility() {
        if (!currentSelected) {
            currentSelected = true
            // Restarts the wait for every position in the last stored range, because hiding the
            // list removed their runnables.
            travelExposureViewHolder(mVisibleItemList, listView, true)
        }
    }

    fun onListViewInVisibility() {
        if (currentSelected) {
            currentSelected = false
            // Cancels and recycles the runnable of each stored position. mVisibleItemList is kept
            // so the same range is scheduled again on the next show.
            travelExposureViewHolder(mVisibleItemList, listView, false)
        }
    }

    private fun travelExposureViewHolder(
      indexList: ArrayList<Int>,
      listView: RecyclerView?,
      add: Boolean,
    ) {
        // Without a list, nothing is scheduled or canceled.
        if (listView != null) {
            for (position in indexList) {
                val runnable: ExposureRunnable? = mExposureSparray.get(position)
                if (add) {
                    if (runnable != null) {
                        //本次列表内出现的item,但是缓存数组中存在,表示之前的事件还没触发
                        cancelExposure(runnable)
                        // Reposting restarts the full EXPOSURE_TIME wait for this position.
                        waitExposure(runnable, position)
                    } else {
                        waitExposure(obtainRunnable(), position)
                    }
                } else {
                    if (runnable != null) {
                        //本次列表内未出现的item,但是缓存数组中存在,表示之前的事件已触发或还没触发需要取消
                        clearExposure(runnable, position)
                    }
                }
            }
        }
    }

    private fun clearExposure(
            olderRunnable: ExposureRunnable,
            index: Int
    ) {
        cancelExposure(olderRunnable)
        mExposureSparray.remove(index)
        recyclerRunnable(olderRunnable)
    }

    private fun waitExposure(
            runnable: ExposureRunnable,
            index: Int
    ) {
        // The position stored on the runnable is also its sparse-array key, so run removes the
        // same entry it was filed under.
        runnable.mPosition = index
        mExposureSparray.put(runnable.mPosition, runnable)
        listView?.postDelayed(runnable, EXPOSURE_TIME)
    }

    private fun cancelExposure(runnable: ExposureRunnable) {
        listView?.removeCallbacks(runnable)
    }

    /**
     * 获得新增的Item
     * a,b,c,d,e,f我们假设这六个数据，mVisibleItemList里面保存了a,b,c,d,e
     * 下拉之后，firstVisibleItem = b, lastVisibleItemIndex=f
     * 新增的只有f
     */
    private fun getNewAddItem(
            firstVisibleItem: Int,
            lastVisibleItem: Int
    ): ArrayList<Int> {
        val list = ArrayList<Int>()
        //遍历最新的加载的元素列表
        for (index in firstVisibleItem..lastVisibleItem) {
            //查看列表中是否有存在a,b,c,d,e
            val bool = mVisibleItemList.contains(index)
            //如果没有包含，把新增的元素添加到新的数据列表
            if (!bool) {
                list.add(index)
            }
        }
        return list
    }

    /**
     * 获取移除的Item列表
     * a,b,c,d,e,f我们假设这六个数据，mVisibleItemList里面保存了a,b,c,d,e
     * 下拉之后，firstVisibleItem = b, lastVisibleItemIndex=f
     * 删除的只有a
     */
    private fun getRemoveItem(
            firstVisibleItem: Int,
            lastVisibleItem: Int
    ): ArrayList<Int> {
        val list = ArrayList<Int>()
        //遍历之前的数据
        for (index in mVisibleItemList) {
            //如果a不在b,f范围内，则被移除了
            if (index !in firstVisibleItem..lastVisibleItem) {
                list.add(index)
            }
        }
        return list
    }


    /**
     * Takes the head of the free list if there is one, otherwise allocates a new runnable.
     * waitExposure then sets its position.
     */
    private fun obtainRunnable(): ExposureRunnable {
        var pool = mPool
        if (pool != null) {
            mPool = pool.next
            mPoolSize--
            if (pool != null) {
                return pool
            }
        }
        pool = ExposureRunnable()
        return pool
    }

    private fun recyclerRunnable(runnable: ExposureRunnable) {
        // When the pool is full, the runnable is simply dropped. Resetting the position to -1
        // makes a stray run of a pooled runnable return at once.
        if (mPoolSize < MAX_POOL_SIZE) {
            runnable.mPosition = -1
            runnable.next = mPool
            mPool = runnable
            mPoolSize++
        }
    }

    /**
     * An inner class, so it can reach the owner's listView, sparse array and pool.
     */
    inner class ExposureRunnable : Runnable {
        var mPosition = -1
        var next: ExposureRunnable? = null

        override fun run() {
            if (mPosition == -1) return
            listView?.let {
                // findViewHolderForAdapterPosition returns null for an item that is not laid out.
                // In that case no exposure is reported, but the entry is still removed and
                // recycled.
                val viewHolder: RecyclerView.ViewHolder? = it.findViewHolderForAdapterPosition(mPosition)
                if (viewHolder is IExposureViewHolder) {
                    viewHolder.onExposure(mPosition)
                }
                mExposureSparray.remove(mPosition)
                recyclerRunnable(this)
            }
        }

        override fun toString(): String {
            return "ExposureRunnable(mPosition=$mPosition)"
        }
    }
}
