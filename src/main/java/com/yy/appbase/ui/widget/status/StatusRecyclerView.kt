/*
 * A vertical list that switches between the caller's data adapter and an internal status adapter
 * showing one empty or error message. setAdapter records the data adapter and watches it for
 * changes. The show*Status methods attach the status adapter, and hideAllStatus or the observer
 * put the data adapter back. isShowStatus tracks which adapter is attached and is rewritten on
 * every switch through reallySetAdapter.
 */
package com.yy.appbase.ui.widget.status

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.logger.KLog

internal val TAG = "StatusRecyclerView"
/**
 * Public default tip texts; the log tag stays internal to this package.
 */
const val DEFAULT_NO_DATA_TIP = "暂无数据"
const val DEFAULT_NETWORK_ERROR = "服务异常，请稍后下拉重试"
const val DEFAULT_SERVICE_ERROR = "网络异常，请检查网络后下拉重试"

open class StatusRecyclerView : RecyclerView {

    private val mStatusAdapter = StatusRecyclerViewAdapter()

    private val mDataSetChangeObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            KLog.i(TAG) { "[onChanged]" }
            mDataAdapter?.let {
                KLog.i(TAG) { "[onChanged] itemCount = ${it.itemCount}  isShowStatus = $isShowStatus" }
                // Switches back only when a status is showing and data has arrived: with 3 items
                // the list returns to the data adapter, but with 0 items the status stays.
                if (it.itemCount > 0 && isShowStatus) {
                    reallySetAdapter(it)
                }
            }
        }
    }

    private var mDataAdapter: RecyclerView.Adapter<*>? = null

    private var mObservedAdapter: RecyclerView.Adapter<*>? = null

    var isShowStatus: Boolean = false

    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        layoutManager = LinearLayoutManager(context).apply {
            this.orientation = LinearLayoutManager.VERTICAL
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The observer moves to the new adapter only when the adapter changes, so setting the same
        // adapter twice does not register it twice.
        if (adapter != mObservedAdapter) {
            mObservedAdapter?.unregisterAdapterDataObserver(mDataSetChangeObserver)
            adapter?.registerAdapterDataObserver(mDataSetChangeObserver)
            mObservedAdapter = adapter
        }
        mDataAdapter = adapter
        reallySetAdapter(adapter)
    }

    /**
     * Switches adapters like setAdapter but leaves the observer on the previously watched adapter,
     * so changes in this adapter will not hide a status.
     */
    fun setAdapterWithoutForceChange(adapter: Adapter<*>?) {
        mDataAdapter = adapter
        reallySetAdapter(adapter)
    }

    private fun reallySetAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Every switch goes through here, which keeps isShowStatus in step with the attached
        // adapter.
        isShowStatus = adapter == mStatusAdapter
    }

    fun showEmptyStatus(tip: String = "暂无数据") {
        KLog.i(TAG) { "[showEmptyStatus] tip = $tip" }
        reallySetAdapter(mStatusAdapter)
        mStatusAdapter.showEmptyStatus(tip)
    }

    fun showNetWorkErrorStatus(tip: String = "服务异常，请稍后下拉重试") {
        KLog.i(TAG) { "[showNetWorkErrorStatus] tip = $tip" }
        reallySetAdapter(mStatusAdapter)
        mStatusAdapter.showNetWorkErrorStatus(tip)
    }

    fun showServiceErrorStatus(tip: String = "网络异常，请检查网络后下拉重试") {
        KLog.i(TAG) { "[showServiceErrorStatus] tip = $tip" }
        reallySetAdapter(mStatusAdapter)
        mStatusAdapter.showServiceErrorStatus(tip)
    }
    
    fun setStatusAdapterConfig(config: StatusAdapterConfig) {
        mStatusAdapter.config = config
    }

    fun haveData(): Boolean {
        // Returns false when no data adapter has been set.
        return mDataAdapter?.let {
            it.itemCount > 0
        } ?: false
    }

    fun resetStatus() {
        // Clears the status item but keeps the status adapter attached, so the list is left empty.
        mStatusAdapter.reset()
    }

    fun hideAllStatus() {
        // Does nothing when the data adapter is already shown; if no data adapter was set, this
        // detaches the adapter.
        if (adapter != mDataAdapter) {
            reallySetAdapter(mDataAdapter)
        }
    }
}
