/*
 * Extends a gesture-aware pull-to-refresh list so it can swap its data adapter for an internal
 * status adapter that shows an empty, network-error or service-error tip. setAdapter keeps the
 * caller's adapter in listAdapter and observes it. The show methods install statusAdapter, and
 * either clearStatus or a data change that brings items puts listAdapter back. isShowingStatus is
 * recomputed on every swap from whether the installed adapter is the StatusAdapter.
 */
package com.yy.appbase.ui.listview

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.ListAdapter

import com.handmark.pulltorefresh.library.GuesturePullRefreshListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.appbase.R
import com.yy.base.utils.DimenUtils

/**
 * 增加对列表错误提示的能力。
 */
open class StatusPullToRefreshListView : GuesturePullRefreshListView {

    /**
     * The caller's data adapter, kept while statusAdapter is installed so that it can be restored
     * later.
     */
    private var listAdapter: ListAdapter? = null

    private val adapterObserver = AdapterObserver()

    private val statusAdapter = StatusAdapter()

    /**
     * 当前是否正在显示状态（出错或空提示）
     */
    var isShowingStatus: Boolean = false
        private set

    /**
     * Every constructor hides the pull indicator, so the list looks the same however it is
     * created.
     */
    constructor(context: Context?) : super(context) {
        setShowIndicator(false)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setShowIndicator(false)
    }

    constructor(context: Context?, mode: PullToRefreshBase.Mode?) : super(context, mode) {
        setShowIndicator(false)
    }

    constructor(
        context: Context?,
        mode: PullToRefreshBase.Mode?,
        animStyle: PullToRefreshBase.AnimationStyle?
    ) : super(context, mode, animStyle) {
        setShowIndicator(false)
    }

    override fun setAdapter(adapter: ListAdapter?) {
        // The observer is moved only when the adapter really changes, so setting the same adapter
        // twice does not register it twice.
        if (adapter != listAdapter) {
            listAdapter?.unregisterDataSetObserver(adapterObserver)
            adapter?.registerDataSetObserver(adapterObserver)
        }
        this.listAdapter = adapter
        applyAdapter(adapter)
    }

    private fun applyAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter)
        // Every adapter swap goes through this method, so the flag always matches the type of the
        // installed adapter.
        isShowingStatus = adapter is StatusAdapter
    }

    /**
     * 显示空白提示
     */
    fun showEmptyStatus(tip: String) {
        applyAdapter(statusAdapter)
        statusAdapter.showEmpty(tip)
    }

    /**
     * 显示网络错误
     */
    @JvmOverloads
    fun showNetworkErrorStatus(tip: String = DimenUtils.getString(R.string.pull_to_refresh_network_error)) {
        applyAdapter(statusAdapter)
        statusAdapter.showNetworkError(tip)
    }

    /**
     * 显示服务器错误提示
     */
    fun showServiceErrorStatus(tip: String = DimenUtils.getString(R.string.pull_to_refresh_service_error)) {
        applyAdapter(statusAdapter)
        statusAdapter.showServiceError(tip)
    }

    /**
     * 当前adapter是否有缓存数据
     */
    fun hasAdapterData(): Boolean {
        return listAdapter != null && listAdapter!!.count > 0
    }

    /**
     * 清除状态信息
     */
    fun clearStatus() {
        // The data adapter is installed again if a status was shown, so later data changes show up
        // directly.
        statusAdapter.clear()
        if (isShowingStatus) {
            applyAdapter(listAdapter)
        }
    }

    private inner class AdapterObserver : DataSetObserver() {

        override fun onChanged() {
            super.onChanged()
            // A status is left only once the data adapter has at least one item. A change that
            // leaves zero items keeps the empty or error tip on screen.
            if (listAdapter != null && listAdapter!!.count > 0 && isShowingStatus) {
                applyAdapter(listAdapter)
            }
        }

    }

}
