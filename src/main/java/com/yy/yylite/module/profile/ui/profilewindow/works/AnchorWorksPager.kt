/*
 * Shows an anchor's works as a two-column grid in a profile page tab, and gets its data from a
 * presenter that loads pages and calls back into this view. Showing the tab for the first time or
 * pulling to refresh goes through refreshData, which turns load-more back on and asks for the
 * first page. Loading more asks for the next page unless the presenter says it is on the last one.
 * A first page replaces the list adapter and later pages append to it, while empty, timed-out or
 * offline results put a shared status adapter with a linear layout in its place. An exposure
 * listener hooked to the list's scroll events is told when the tab becomes visible or hidden.
 */
package com.yy.yylite.module.profile.ui.profilewindow.works

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.appbase.hiido.ExposureRecyclerListener
import com.yy.appbase.hiido.RecyclerScrollListenerWrapper
import com.yy.appbase.profile.anchor.IAnchorWorksPresenter
import com.yy.appbase.ui.recyclerview.YYGridLayoutManager
import com.yy.appbase.ui.recyclerview.YYLinearLayoutManager
import com.yy.appbase.ui.widget.CustomRefreshFooter
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.ui.widget.LivingSmartRefreshLayout
import com.yy.appbase.ui.widget.status.StatusRecyclerViewAdapter
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.profile.anchor.IAnchorWorksPager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.profile.base.ScrollablePersonPageListener

private const val TAG = "AnchorWorksPager"

class AnchorWorksPager : YYFrameLayout, IAnchorWorksPager, ScrollablePersonPageListener {
    /**
     * Only this constructor sets the presenter, which the load-more listener, refreshData and the
     * works adapter all use.
     */
    constructor(context: Context, presenter: IAnchorWorksPresenter) : super(context) {
        this.mPresenter = presenter
        createView(context)
    }

    private var mExposureListener: ExposureRecyclerListener? = null

    private lateinit var mPresenter: IAnchorWorksPresenter

    /**
     * One status adapter is reused for the no-data, network-error and service-error states. Other
     * methods check the list's adapter type to tell the status mode from the data mode.
     */
    private val mStatusAdapter = StatusRecyclerViewAdapter()

    /**
     * Set on the first onShow and never cleared here, so the event report and the first load run
     * at most once for each instance.
     */
    private var isShow = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        createView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        createView(context)
    }

    /**
     * 显示
     */
    override fun onShow() {
        super.onShow()

        // On the first show, this reports the event with the anchor uid, marks the view shown,
        // tells the exposure listener the list is visible, and starts the first load.
        if (!isShow) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("50901").label("0005").put("key1", mPresenter.getAnchorUid().toString()))
            isShow = true

            mExposureListener?.onListViewVisibility()

            refreshData()
        }
    }

    /**
     * The exposure listener is null until createView has set it, so the safe call makes resume and
     * pause do nothing before then.
     */
    fun onResume() {
        mExposureListener?.onListViewVisibility()
    }

    fun onPause() {
        mExposureListener?.onListViewInVisibility()
    }

    /**
     * The layout is inflated into this frame first, because every later findViewById call for
     * mRefreshLayout and mRecyclerView, including the ones in the listener setup, needs the
     * inflated views.
     */
    private fun createView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_anchor_work, this)

        setRefreshLoadMoreListener()
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setRefreshFooter(CustomRefreshFooter(context))

        // 列表滚动时上报曝光
        val exposureListener = ExposureRecyclerListener(findViewById<RecyclerView>(R.id.mRecyclerView))
        // The exposure listener is registered through a wrapper, not directly, so the RecyclerView
        // gets a single scroll listener.
        val wrapper = RecyclerScrollListenerWrapper()
        wrapper.addListScrollListener(exposureListener)
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(wrapper)
        mExposureListener = exposureListener

        // The icons in the status views are 80dp square, and the bottom padding is 100dp.
        mStatusAdapter.iconHeight = ResolutionUtils.dip2Px(80f)
        mStatusAdapter.iconWidth = ResolutionUtils.dip2Px(80f)
        mStatusAdapter.paddingBottom = ResolutionUtils.dip2Px(100f)
    }

    override fun hideStatus() {

    }

    /**
     * Each status setter swaps in the status adapter and replaces the two-column grid with a
     * linear layout manager.
     */
    private fun setRecyclerViewWhenNoData() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mStatusAdapter

        val message = ResourceUtils.getString(R.string.profile_window_no_data)
        mStatusAdapter.showStatus(message, R.drawable.icon_no_video)

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = YYLinearLayoutManager(
            TAG,
            context
        )
    }

    private fun setRecycleViewWhenNetworkError() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mStatusAdapter

        val networkErrorMessage = ResourceUtils.getString(R.string.pull_to_refresh_network_error)
        mStatusAdapter.showNetWorkErrorStatus(networkErrorMessage)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = YYLinearLayoutManager(TAG, context)
    }

    private fun setRecycleViewWhenServiceError() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mStatusAdapter

        val serviceErrorMessage = ResourceUtils.getString(R.string.pull_to_refresh_service_error)
        mStatusAdapter.showServiceErrorStatus(serviceErrorMessage)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = YYLinearLayoutManager(
            TAG,
            context
        )
    }

    override fun showLoading() {

    }

    /**
     * A new AnchorWorksAdapter is made on every call, so any items shown before are dropped.
     */
    private fun setRecyclerViewWhenHaveData() {
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = AnchorWorksAdapter(context, mPresenter)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = YYGridLayoutManager(
            TAG,
            findViewById<RecyclerView>(R.id.mRecyclerView).context,
            2
        )
    }

    /**
     * Both refresh indicators stop at once. When isLast is true, load-more is turned off. An empty
     * page shows the no-data state, and otherwise a new grid adapter gets the items.
     */
    override fun onRequestFirstPageInner(items: List<Any>, isLast: Boolean) {
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore(0)
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh(0)

        if (isLast) {
            findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(false)
        }

        if (items.isEmpty()) {
            showNoData()
        } else {
            setRecyclerViewWhenHaveData()
            (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as AnchorWorksAdapter).setItems(items)
            findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A status adapter is replaced by the works adapter when more items arrive. Extra items are
     * appended, not replaced.
     */
    override fun onRequestMorePageInner(data: MutableList<Any>, isLast: Boolean) {
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore(0)
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh(0)

        // For example, if the network-error status is showing and 5 items arrive, the grid adapter
        // is installed and the 5 items are appended to it. If the data is empty while a status is
        // showing, the as? cast gives null and nothing is added.
        if (data.isNotEmpty() && findViewById<RecyclerView>(R.id.mRecyclerView).adapter !is AnchorWorksAdapter) {
            setRecyclerViewWhenHaveData()
        }
        (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as? AnchorWorksAdapter)?.addAll(data)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
    }

    private fun setRefreshLoadMoreListener() {
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // Load-more only goes ahead when the network check passes. Otherwise the footer
                // closes and the load-more network-error toast is shown.
                if (NetworkUtils.checkNetToast(context)) {
                    if (!mPresenter.isLastPage()) {
                        mPresenter.queryAnchorWorksNextPage()
                        // Closes the footer after 2000 ms. This comes into play if the presenter
                        // has not called back by then, because the page callbacks close it at
                        // once.
                        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore(2000)
                    } else {
                        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore(0)

                        // When the presenter is already on its last page, load-more is turned off
                        // so the footer stops triggering it, and a toast says there is no more.
                        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(false)
                        ToastUtils.showToast(context, R.string.load_more_not_more, 0).show()
                    }
                } else {
                    findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore(0)
                    ToastUtils.showToast(context, R.string.load_more_network_error, 0).show()
                }
            }
        })
    }

    private fun refreshData() {
        // When offline with a status already showing, the network-error status is posted 2000 ms
        // later. The query below still runs in either case.
        if (!NetworkUtils.isNetworkAvailable(context) && findViewById<RecyclerView>(R.id.mRecyclerView).adapter is StatusRecyclerViewAdapter) {
            YYTaskExecutor.postToMainThread(Runnable{ setRecycleViewWhenNetworkError() }, 2000L)
        }

        // Load-more is turned back on because an earlier last page or refresh may have turned it
        // off.
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(true)
        MLog.info(TAG, "refreshData")
        mPresenter.queryAnchorWorks()
        // Tells the exposure listener that the list is being reloaded.
        mExposureListener?.refreshData()
    }

    override fun showNoData() {
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        setRecyclerViewWhenNoData()
    }

    override fun getItemCount(): Int {
        // Reads the count from the works adapter through a hard cast.
        return (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as AnchorWorksAdapter).itemCount
    }

    override fun onDestroy() {
        // Removes the refresh listener before teardown, so that no pull or load-more gesture
        // reaches the presenter after this point.
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadmoreListener(null)
        super.onDestroy()
    }

    override fun requestTimeout() {
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore(0)
        findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh(0)

        hideStatus()

        // The content is replaced with an error status only when nothing is shown: no adapter, or
        // a works adapter with 0 items. Items already loaded stay visible after a timeout.
        if (findViewById<RecyclerView>(R.id.mRecyclerView).adapter == null
            || (findViewById<RecyclerView>(R.id.mRecyclerView).adapter is AnchorWorksAdapter
                && findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.itemCount == 0)) {
            // The network state is checked on the application context. Being offline picks the
            // network-error status, and any other case picks the service-error status.
            if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                setRecycleViewWhenNetworkError()
            } else {
                setRecycleViewWhenServiceError()
            }
        }
    }

    override fun showBottomEntrance(show: Boolean, item: IEntranceItem?) {

    }

    /**
     * Puts the status adapter in place and then shows the no-data state, which also ends any
     * refresh that is running.
     */
    override fun clear() {
        setRecyclerViewWhenNoData()
        showNoData()
    }

    /**
     * Returns true when the list has no items, and otherwise whether the item at position 0 is
     * fully visible. The layout manager is cast to LinearLayoutManager in both the grid and the
     * status modes.
     */
    override fun isSlidingTop(): Boolean {
        if (findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount > 0) {
            val layoutManager = findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager as LinearLayoutManager
            val top = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            Log.d("sampleuser", "top -- $top")
            return top
        } else {
            return true
        }
    }
}
