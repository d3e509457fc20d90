/*
 * Shows an anchor's profile, a video info header row and lists of works and recommendations in a
 * RecyclerView, driven by an InfoPanelPresenter that the panel receives through attachPresenter.
 * The presenter pushes state in through the contract methods: showInitialState swaps in an
 * empty-state adapter, showList installs an InfoListAdapter and hooks the layout and scroll
 * listeners, and updateHeader, refreshHeader and refreshAll repaint parts of the panel. Visible
 * rows are preloaded in two ways. A delayed PreloadRunnable is posted after the first global
 * layout following each re-arm, and a ScrollListener preloads whenever scrolling goes idle. The
 * preloadAllowed and loadPending flags are the state these paths share.
 */
package com.yy.yylite.asyncvideo.infopanel

import android.content.Context
import android.graphics.Color
import android.support.annotation.IdRes
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import com.yy.appbase.login.LoginManager
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.appbase.ui.widget.status.EmptyStateAdapter
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.Logger
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.ui.NpaLinearLayoutManager
import com.yy.base.utils.NumberFormatUtil
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.network.NetworkUtil
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel.base.AnchorDetailHeader
import com.yy.yylite.asyncvideo.infopanel.base.InfoListAdapter
import com.yy.yylite.asyncvideo.infopanel.base.RowType

import kotlinx.android.synthetic.main.view_async_info_panel.view.*

import tv.athena.util.view.throttleClick

class InfoPanelView : ConstraintLayout, InfoPanelContract {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflation has to happen in this init block. It precedes the recyclerView and
        // statusLayout initializers in declaration order, so their findViewById lookups find the
        // inflated children.
        View.inflate(context, R.layout.view_async_info_panel, this)

        mWorksRefreshLayout.apply {
            vo(false)
            vp(true)

            // mPresenter is lateinit, so attachPresenter must run before this refresh callback can
            // fire, or the access throws.
            wc {
                mPresenter.onRefresh()
            }
        }
    }

    /**
     * The cast inside bindView is unchecked, so this ID must refer to a view of the declared type.
     */
    private val recyclerView: RecyclerView = bindView(R.id.recyclerView)

    private val statusLayout: CommonStatusLayout = bindView(R.id.status_layout)

    /**
     * Assigned only by attachPresenter. Every header bind and click handler reads it.
     */
    override lateinit var mPresenter: InfoPanelPresenter

    /**
     * Set to true by the scroll-idle path and reset to false by updateHeader.
     */
    private var loadPending = false

    /**
     * Stays the adapter from showInitialState until showList replaces it.
     */
    private val emptyAdapter = EmptyStateAdapter()

    /**
     * 列表头部数据
     */
    private var defaultHeader = AnchorDetailHeader(
            type = RowType.VIDEO_INFO_HEADER
    )

    /**
     * 预加载
     */
    private var preloadAllowed = true

    /**
     * The runnable and both listeners are single instances so that removeTask and
     * removeOnGlobalLayoutListener can find them by reference.
     */
    private val preloadRunnable = PreloadRunnable(this)

    private val scrollListener = ScrollListener(this)

    private val layoutListener = LayoutListener(this)

    override fun updateEmptyState() {
        recyclerView.adapter?.run {
            // && binds tighter than ||, so noData is shown only when the adapter is not a
            // non-empty InfoListAdapter and ws() returns false. A null adapter skips both
            // branches.
            if (this is InfoListAdapter && this.itemCount > 0 || mWorksRefreshLayout.ws()) {
                mWorksRefreshLayout.wu()
            } else {
                statusLayout.noData()
            }
        }
    }

    override fun showInitialState() {
        mWorksRefreshLayout.wk()
        statusLayout.status()
        recyclerView.adapter = emptyAdapter

        // The network check picks which message the empty adapter shows.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            emptyAdapter.showNetworkError(ResourceUtils.getString(R.string.pull_to_refresh_network_error))
        } else {
            emptyAdapter.showEmpty(ResourceUtils.getString(R.string.no_mobile_live_data))
        }
    }

    override fun updateHeader(title: String, date: String, playCount: String, danMuCount: String, shareCount: String) {
        // The count string is formatted by NumberFormatUtil first and then substituted into the
        // play_count_format resource string.
        val playCountText = resources.getString(R.string.play_count_format).format(NumberFormatUtil.formatCount(playCount))
        // This mutates the same defaultHeader object that showList passed to the adapter.
        // Notifying position 0 makes the adapter rebind its first row from the new values.
        defaultHeader.run {
            this.title = title
            this.playCount = playCountText
        }
        // Re-arms the preload, so the next global layout posts one more delayed PreloadRunnable.
        preloadAllowed = true
        loadPending = false
        recyclerView.adapter?.notifyItemChanged(0)
    }

    override fun refreshHeader() {
        val header = mPresenter.getAnchorHeader()
        bindAnchorHeader(header)
    }

    /**
     * Rebinds every list row first, then repaints the anchor area from the presenter's current
     * header.
     */
    override fun refreshAll() {
        recyclerView.adapter?.notifyDataSetChanged()
        val header = mPresenter.getAnchorHeader()
        bindAnchorHeader(header)
    }

    private fun bindAnchorHeader(header: AnchorDetailHeader) {
        mAnchorItem.run {
            // Names longer than 10 characters are cut. A 12-character name becomes its first 10
            // characters plus "...", while a 10-character name is kept whole.
            mNickName.text = header.nickName.let {
                if (it.length > 10) {
                    it.substring(0, 10) + "..."
                } else {
                    it
                }
            }

            mFansNum.text = mFansNum.resources.getString(R.string.fans_count_format2).format(NumberFormatUtil.formatCount(header.fansCount))

            // The anchor tag icon is updated only on the not-live branch. While the anchor is
            // live, it keeps whatever visibility an earlier bind gave it.
            if (header.liveStatus == "1") {
                mLivingIcon.visibility = View.VISIBLE
            } else {
                mLivingIcon.visibility = View.INVISIBLE
                header.anchorTag.let {
                    if (it.isNotEmpty()) {
                        mAnchorTagIcon.visibility = View.VISIBLE
                        ImageLoader.load(mAnchorTagIcon, it, R.drawable.ic_v_yellow)
                    } else {
                        mAnchorTagIcon.visibility = View.GONE
                    }
                }
            }

            val imageUrl = header.avatarUrl
            Logger.d("InfoListAdapter") {
                "load image: $imageUrl"
            }
            ImageLoader.load(mHeadIcon, imageUrl, R.drawable.default_portrait)

            mSubscribeBtn.also {
                // The button is hidden when the anchor is the logged-in user. Otherwise its look
                // depends on login state and the subscribed flag.
                if (header.anchorUid != LoginManager.getUid()) {
                    mSubscribeBtn.visibility = View.VISIBLE
                    it.run {
                        if (LoginManager.isLogined()) {
                            // header.subscribed must be non-null for a logged-in viewer, because
                            // !! throws on null.
                            if (header.subscribed!!) {
                                setText(R.string.str_top_mic_double_subscribe)
                                setTextColor(ContextCompat.getColor(context, R.color.btn_grey_text_color))
                                setBackgroundResource(R.drawable.btn_dis_corner)
                            } else {
                                setText(R.string.str_top_mic_subscribe)
                                setTextColor(Color.BLACK)
                                setBackgroundResource(R.drawable.bg_preview_btn_selector)
                            }
                        } else {
                            setText(R.string.str_top_mic_subscribe)
                            setTextColor(Color.BLACK)
                            setBackgroundResource(R.drawable.bg_preview_btn_selector)
                        }
                    }
                } else {
                    mSubscribeBtn.visibility = View.INVISIBLE
                }
            }

            // The lambda captures this header, so a click reports the subscribed value from the
            // latest bind. That value is read with !! at click time, even when the viewer is
            // logged out.
            mSubscribeBtn.throttleClick {
                mPresenter.onSubscribeClick(header.subscribed!!)
            }


            mHeadIcon.throttleClick {
                mPresenter.onIconClick(header.anchorUid)
            }

        }
    }

    override fun showList(
            anchorDetailHeader: AnchorDetailHeader,
            curVideoUrl: String,
            anchorWorkList: List<AnchorDetailHeader>,
            recommendList: List<AnchorDetailHeader>,
            onVideoClicked: (videoInfo: AnchorDetailHeader, position: Int) -> Unit,
            expandedClick: (Unit) -> Unit,
            reportExpose: (type: String, id: String) -> Unit) {
        // Same reset calls as showInitialState, made before the real list is installed.
        mWorksRefreshLayout.wk()
        statusLayout.status()

        bindAnchorHeader(anchorDetailHeader)

        recyclerView.apply {
            // A new adapter is built on every call. It shares defaultHeader, so later updateHeader
            // changes reach it.
            adapter = InfoListAdapter(
                    defaultHeader,
                    curVideoUrl,
                    anchorWorkList,
                    recommendList,
                    onVideoClicked = onVideoClicked,
                    onExpandedClick = expandedClick,
                    reportExpose = reportExpose
            )

            layoutManager = NpaLinearLayoutManager(context)
        }

        // A single LayoutListener stays registered. It reads the preloadAllowed flag, so
        // only one preload is posted per re-arm.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Idle scroll states trigger a preload of the visible rows through ScrollListener.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun attachPresenter(presenter: InfoPanelPresenter) {
        mPresenter = presenter
    }

    /**
     * Drops a delayed preload that is still queued, for example one posted by LayoutListener.
     */
    override fun cancelPreload() {
        TaskExecutor.removeTask(preloadRunnable)
    }

    /**
     * 调用Presenter加载
     */
    fun loadData() {
        mPresenter.loadData()
    }

    fun clearList() {
        // An InfoListAdapter is emptied in place. Any other adapter, such as the empty-state one,
        // is detached.
        if (recyclerView.adapter is InfoListAdapter) {
            with(recyclerView.adapter as InfoListAdapter) {
                items.clear()
                notifyDataSetChanged()
            }
        } else {
            recyclerView.adapter = null
        }
    }

    /**
     * 查找子 View 并转换为所需类型
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.bindView(@IdRes id: Int): T = findViewById<View>(id) as T

    /**
     * 监听滚动
     */
    class ScrollListener(private val panel: InfoPanelView) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state is handled. Dragging and settling are ignored.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // loadPending is set before onScrollIdle runs its pending check.
                    panel.markLoadPending()
                    panel.onScrollIdle()
                }
            }
        }
    }

    private fun markLoadPending() {
        loadPending = true
    }

    private fun onScrollIdle() {
        // When no load is pending, any queued delayed preload is dropped and a load is marked
        // pending.
        if (!loadPending) {
            TaskExecutor.removeTask(preloadRunnable)
            loadPending = true
        }
        // 执行加载
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // findFirstVisibleItemPosition returns a negative value when nothing is laid out, so the
        // early return covers an empty list. For rows 3 to 7 on screen, the call is
        // preloadRange(3, 7).
        var start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()

        if (start < 0) {
            return
        }

        if (end >= start) {
            val adapt = recyclerView.adapter
            if (adapt is InfoListAdapter) {
                adapt.preloadRange(start, end)
            }
        }
    }

    class LayoutListener(private val panel: InfoPanelView) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The listener stays registered and fires on every layout pass. Because the flag is
         * cleared unconditionally, only the first pass after a re-arm posts the preload, and later
         * passes do nothing until updateHeader sets it again.
         */
        override fun onGlobalLayout() {
            if (panel.preloadAllowed) {
                // The 800 ms delay lets the new layout settle before the visible range is read.
                TaskExecutor.postDelayed(panel.preloadRunnable, 800L)
            }
            panel.preloadAllowed = false
        }
    }

    class PreloadRunnable(private val panel: InfoPanelView) : Runnable {
        /**
         * Uses the same visible-range rule as onScrollIdle: it returns when nothing is laid out
         * and preloads only into an InfoListAdapter.
         */
        override fun run() {
            with(panel) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val start = layoutManager.findFirstVisibleItemPosition()
                val end = layoutManager.findLastVisibleItemPosition()

                if (start < 0) {
                    return
                }

                if (end >= start) {
                    val adapt = recyclerView.adapter
                    if (adapt is InfoListAdapter) {
                        adapt.preloadRange(start, end)
                    }
                }
            }
        }
    }
}
