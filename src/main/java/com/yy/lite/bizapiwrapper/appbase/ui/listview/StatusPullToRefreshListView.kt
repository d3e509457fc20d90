/*
 * Pull-to-refresh list that swaps between the caller's data adapter and an internal StatusAdapter
 * to show empty, network-error or service-error placeholders. setAdapter records the data adapter
 * and watches it with a DataSetObserver. The show methods install the status adapter through
 * superSetAdapter, which sets isShowStatus from the installed adapter's type. If the data adapter
 * later reports changes with at least one item while a status is shown, the observer reinstalls
 * it, so new data replaces the placeholder without a resetStatus call. Every constructor turns off
 * the pull indicator.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.listview

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.ListAdapter
import com.handmark.pulltorefresh.library.GuesturePullRefreshListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.base.utils.ResourceUtils
import com.yy.lite.bizapi.R

open class StatusPullToRefreshListView: GuesturePullRefreshListView {
    /**
     * The caller's adapter, kept while the status adapter is installed so that it can be restored.
     */
    private var mDataAdapter: ListAdapter? = null
    var isShowStatus: Boolean = false
        private set
    private val mStatusAdapter = StatusAdapter()
    private val mDataSetChangeObserver = DataSetChangeObserver()

    constructor(context: Context?) : super(context) {
        setShowIndicator(false)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setShowIndicator(false)
    }

    constructor(context: Context?, mode: PullToRefreshBase.Mode?) : super(context, mode) {
        setShowIndicator(false)
    }

    constructor(context: Context?, mode: PullToRefreshBase.Mode?, style: PullToRefreshBase.AnimationStyle?) : super(context, mode, style) {
        setShowIndicator(false)
    }

    override fun setAdapter(adapter: ListAdapter?) {
        // Observer registration changes only for a different adapter, so setting the same adapter
        // twice does not register the observer twice. Passing null only unregisters.
        if (adapter != mDataAdapter) {
            mDataAdapter?.unregisterDataSetObserver(mDataSetChangeObserver)
            if (adapter != null) {
                adapter.registerDataSetObserver(mDataSetChangeObserver)
            }
        }
        mDataAdapter = adapter
        superSetAdapter(adapter)
    }

    /**
     * Skips observer bookkeeping. isShowStatus follows the installed adapter: true for
     * mStatusAdapter, false for a data adapter or null.
     */
    internal fun superSetAdapter(adapter: ListAdapter?) {
        super.setAdapter(adapter)
        isShowStatus = adapter is StatusAdapter
    }

    fun showEmptyStatus(tip: String) {
        // The status adapter is installed first, and its notifyDataSetChanged then redraws the
        // list with the new row.
        superSetAdapter(mStatusAdapter)
        mStatusAdapter.showEmptyStatus(tip)
    }

    fun showEmptyStatus(tip: String, iconRes: Int) {
        superSetAdapter(mStatusAdapter)
        mStatusAdapter.showEmptyStatus(tip, iconRes)
    }

    fun showNetWordErrorStatus() {
        showNetWorkErrorStatus()
    }

    /**
     * With iconRes left at 0, the row shows only the tip text, because StatusAdapter hides the
     * icon for id 0.
     */
    fun showNetWordErrorStatus(iconRes: Int=0) {
        val string = ResourceUtils.getString(R.string.pull_to_refresh_network_error)
        showNetWorkErrorStatus(string, iconRes)
    }

    fun showNetWorkErrorStatus(tip: String=ResourceUtils.getString(R.string.pull_to_refresh_network_error)) {
        superSetAdapter(mStatusAdapter)
        mStatusAdapter.showNetWorkErrorStatus(tip)
    }

    fun showNetWorkErrorStatus(tip: String=ResourceUtils.getString(R.string.pull_to_refresh_network_error), iconRes: Int=0) {
        superSetAdapter(mStatusAdapter)
        mStatusAdapter.showNetWorkErrorStatus(tip, iconRes)
    }

    fun showServiceErrorStatus(tip: String = ResourceUtils.getString(R.string.pull_to_refresh_service_error) ) {
        superSetAdapter(mStatusAdapter)
        mStatusAdapter.showServiceErrorStatus(tip)
    }

    fun showServiceErrorStatus(tip: String = ResourceUtils.getString(R.string.pull_to_refresh_service_error), iconRes: Int = 0 ) {
        superSetAdapter(mStatusAdapter)
        mStatusAdapter.showServiceErrorStatus(tip, iconRes)
    }

    /**
     * Counts only the data adapter, so the answer holds while a status row is shown. It is false
     * when no data adapter is set.
     */
    fun haveData(): Boolean = (mDataAdapter?.count ?: 0) > 0

    /**
     * Clears the status row and the flag, and reinstalls the data adapter if a status was shown.
     */
    fun resetStatus() {
        mStatusAdapter.resetStatus()
        // Reinstalls only when a status was shown, so calling this during normal display leaves
        // the adapter alone.
        if (isShowStatus) {
            superSetAdapter(mDataAdapter)
        }
        // Forces the flag to false even when superSetAdapter was skipped or installed a
        // StatusAdapter as the data adapter.
        isShowStatus = false
    }

    /**
     * Inner, so that it can read the list's mDataAdapter and isShowStatus.
     */
    private inner class DataSetChangeObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()

            mDataAdapter?.let {
                // An empty data set keeps the placeholder. A refresh that delivers 0 items leaves
                // the status visible, while 3 items swap the data adapter back in.
                if (it.count > 0 && isShowStatus) {
                    superSetAdapter(it)
                }
            }
        }
    }
}
