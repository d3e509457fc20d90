/*
 * Shows the homepage feed lines from HomepagePresenter in a pull-to-refresh list, with load-more
 * paging, an optional search header, preloading of visible items and autoplay of list items. The
 * presenter is created on first use and pushes results back through showData, showError,
 * showNoData and the load start and end callbacks, while user pulls and load-more requests go back
 * to it. Scroll events pass through one ScrollPauseListener into VisibleItemsReporter, which
 * preloads visible rows and, when the list goes idle, finds the first fully visible autoplay row
 * and sends message 101 to the AutoPlayController. The controller's listener then calls
 * startAutoPlay or stopAutoPlay, which keep currentPlayIndex and PlayStateHolder in step and
 * redraw the adapter. Every constructor runs initView, and autoplay wiring exists only after the
 * first showData on a page whose presenter supports it.
 */
package com.yy.yylite.module.homepage.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.Toast
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.AppServices
import com.yy.appbase.live.data.LineData
import com.yy.appbase.ui.widget.DirectionListView
import com.yy.appbase.ui.widget.LoadMoreWidget
import com.yy.appbase.ui.widget.StatusListViewPager
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.common.AutoLoadSwitch
import com.yy.base.image.AutoLoadListener
import com.yy.base.image.ScrollLoadListener
import com.yy.base.image.ScrollPauseListener
import com.yy.base.logger.ChannelLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.monitor.MonitorCenter
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.utils.DimenUtil
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtil
import com.yy.base.utils.network.NetworkUtil
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder
import com.yy.yylite.commonbase.hiido.HiidoReporter
import com.yy.yylite.module.PlayStateHolder
import com.yy.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.yylite.module.homepage.model.livedata.DoubleLiveInfo
import com.yy.yylite.module.homepage.model.livedata.LiveItemInfo
import com.yy.yylite.module.homepage.model.livedata.LivingNavInfo
import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.presenter.HomepagePresenter
import com.yy.yylite.module.homepage.ui.search.ListViewScrollController
import com.yy.yylite.module.homepage.ui.search.SearchHeaderController
import com.yy.yylite.module.homepage.ui.viewholder.NavChangeListener
import com.yy.yylite.module.listautoplay.list.AutoPlayController
import com.yy.yylite.module.listautoplay.list.AutoPlayListener
import com.yy.yylite.module.listautoplay.list.AutoPlayUtils
import com.yy.yylite.module.listautoplay.play.AutoPlayExecutor
import com.yy.yylite.module.listautoplay.play.ListAutoPlayWatchProgress
import com.yy.yylite.startup.StartupMonitor
import kotlin.jvm.internal.Ref

/**
 * A list page that is both the presenter's view and the receiver of the list's autoplay, auto-load
 * and navigation callbacks.
 */
open class LivingPager : YYFrameLayout, AutoLoadListener, PageSelectListener, ListStateListener, NavChangeListener {

    /**
     * Only the Boolean constructor sets this, and it does so before initView reads it to decide
     * whether to build the search header.
     */
    private var showSearchBar = false
    private lateinit var statusLayout: CommonStatusLayout
    private lateinit var listView: DirectionListView
    private lateinit var adapter: LivingAdapter
    private lateinit var loadMoreHelper: LoadMoreWidget
    /**
     * Created in initView once the list exists; it is both the preload reporter and the place
     * where autoplay positions are found.
     */
    private var visibleItemsReporter: VisibleItemsReporter? = null
    private var scrollController: ListViewScrollController? = null
    private var searchController: SearchHeaderController? = null
    /**
     * Created on the first showData whose presenter reports autoplay support, and reused after
     * that.
     */
    private var autoPlayController: AutoPlayController? = null
    private var presenter: HomepagePresenter? = null

    /**
     * Only showData sets this, and only to true, so the autoplay setup in showData runs at most
     * once per pager.
     */
    private var autoPlayEnabled: Boolean = false
    /**
     * Re-read from the presenter on every showData. When false, an idle list only stops a row that
     * is playing elsewhere; it never starts one.
     */
    private var autoPlayOpen = true
    /**
     * Keeps the controller's network callback from being registered twice by showData and
     * onAttachedToWindow. It is cleared on detach so the next attach registers again.
     */
    private var networkListenerAdded = false

    /**
     * Data index of the playing row, with -1 meaning none; it is mirrored into PlayStateHolder
     * whenever it changes.
     */
    private var currentPlayIndex = -1
    /**
     * True from onLoadStart until onLoadEnd.
     */
    private var isLoading: Boolean = false

    /**
     * Posted 1000 ms after a load starts and removed in onLoadEnd. If the list is still empty and
     * no refresh has begun, it shows the refreshing header so a slow first load is visible.
     */
    private val delayedLoadingRunnable = object : Runnable {
        override fun run() {
            if (adapter.count == 0 && !listView.refreshStarted) {
                // Ends any refresh state left over before the header is shown again.
                listView.onRefreshComplete()
                listView.setRefreshing(true)
            }
        }
    }
    /**
     * Resource URL of the last short video chosen by startAutoPlay; stopPendingShortVideo stops it
     * and resets it to empty, and empty means nothing is waiting to be stopped.
     */
    private var shortVideoUrl = ""

    /**
     * 标记是否需要滚动到猜你喜欢栏
     */
    private var scrollToGuessYouLike = false

    /**
     * Every constructor ends in initView, so all lateinit views and the adapter exist before any
     * other method runs.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, set: AttributeSet) : super(context, set) {
        initView()
    }

    constructor(context: Context, set: AttributeSet, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        initView()
    }

    /**
     * Sets the flag before initView, since initView reads it.
     */
    constructor(context: Context, showSearchBar: Boolean) : super(context) {
        this.showSearchBar = showSearchBar
        initView()
    }

    /**
     * Builds the status pager and adapter, then the optional search header, the refresh and
     * load-more callbacks and the scroll listener chain, then seeds the adapter from the
     * presenter.
     */
    private fun initView() {
        ChannelLog.info("LivingPager", "createView()")
        // A color of 0 makes the background transparent.
        setBackgroundColor(0)
        val pager = StatusListViewPager(getContext())
        addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The container is shown even when no search bar is attached to it.
        pager.searchContainer.visibility = View.VISIBLE
        statusLayout = pager.statusLayout
        listView = pager.listView
        listView.setNeedRestorePosition(true)
        adapter = LivingAdapter(this)
        if (showSearchBar) {
            // A negative offset of the full bar height lets the controller slide the header
            // completely out of view.
            val searchHeight = ResourceUtils.getDimension(R.dimen.common_search_layout_height).toFloat()
            searchController = SearchHeaderController()
            searchController?.run {
                attach(pager.searchContainer)
                setHideOffset(-searchHeight)
            }
            // The scroll controller follows the inner ListView and moves the search bar through
            // the header controller.
            scrollController = ListViewScrollController(pager.listView.refreshableView).apply {
                setBarController(this@LivingPager.searchController!!)
            }
            // The adapter gets the same controller so its rows can work with the header.
            adapter.searchController = searchController
        }
        listView.setAdapter(adapter)
        if (listView != null) {
            visibleItemsReporter = VisibleItemsReporter(listView.getRefreshableView() as AbsListView)
            listView.mode = PullToRefreshBase.Mode.PULL_FROM_START
            listView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
                override fun onRefresh(base: PullToRefreshBase<ListView>) {
                    if (PullToRefreshBase.Mode.PULL_FROM_START == base.currentMode) {
                        // Stops the row that is playing and drops any queued message 101, so an
                        // autoplay request posted before the pull cannot start on data that the
                        // refresh replaces.
                        if (autoPlayEnabled && currentPlayIndex > 0) {
                            stopAutoPlay(false)
                            autoPlayController?.also {
                                it.scrolling = false
                                //清除自动播放请求
                                it.handler.removeMessages(101)
                            }
                        }
                        getPresenter().refresh()
                    }
                }
            })
            //show load more view automatically
            loadMoreHelper = LoadMoreWidget(statusLayout)
            // The widget calls shouldLoadMore before onLoadMore and only loads when it returns
            // true.
            loadMoreHelper.callback = object : LoadMoreWidget.Callback {
                override fun onLoadMore() {
                    if (getPresenter() != null)
                        getPresenter().loadMore()
                }

                override fun shouldLoadMore(): Boolean {
                    // Loads only if the presenter has a next page and no load-more is running. For
                    // example, nextPage() returning 0 stops paging.
                    val shouldLoadMore = getPresenter() != null && getPresenter().nextPage() > 0 && !loadMoreHelper.isLoading
                    ChannelLog.info("LivingPager", "should load more data = %b", shouldLoadMore)
                    return shouldLoadMore
                }
            }
            // The list accepts one scroll listener, so the pause listener wraps the load-more
            // widget and forwards events to the reporter, which handles preload and autoplay.
            val onScrollListener = ScrollPauseListener(true, true, loadMoreHelper)
            onScrollListener.addScrollListener(visibleItemsReporter!!)
            listView.setOnScrollListener(onScrollListener)
        }
        statusLayout.setOnStatusClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (getPresenter() != null)
                    getPresenter().onStatusClick()
            }
        })
        // Calling getPresenter here creates the presenter, so the adapter starts with the current
        // navigation and page business.
        if (getPresenter() != null) {
            adapter.setNavInfo(getPresenter().currentNavInfo(), getPresenter().currentSubNavInfo(), "sss")
            adapter.pageBiz = getPresenter().pageBiz()
        }
        HomepagePresenter.preload()
        // Load-more starts counting from page 1 and triggers 10 items before the end.
        loadMoreHelper.preloadCount = 10
        loadMoreHelper.startPage = 1
    }

    /**
     * Lazily creates the presenter with this pager as its view; it is open so subclasses can
     * supply their own.
     */
    protected open fun getPresenter(): HomepagePresenter {
        if (presenter == null) presenter = HomepagePresenter(this)
        return presenter!!
    }

    final override fun isDataEmpty(): Boolean = adapter == null || adapter.count == 0

    /**
     * Turns stack-from-bottom on if it is off and then off again, which relayouts the list; the
     * mode always ends up false.
     */
    final override fun scrollToTop() {
        val scrollView = listView.getRefreshableView()
        if (!scrollView.isStackFromBottom) {
            scrollView.setStackFromBottom(true)
        }
        scrollView.setStackFromBottom(false)
        // Playback stops here only while a load is running.
        if (autoPlayEnabled && isLoading) {
            stopAutoPlay(false)
        }
    }

    final override fun onPositionChanged(i: Int) {
        startPlayAt(i)
    }

    /**
     * Does nothing until autoplay is enabled. It also stores the index in the controller, so a
     * later idle scan that finds the same row does not send message 101 again.
     */
    final override fun startPlayAt(index: Int) {
        if (this.autoPlayEnabled) {
            startAutoPlay(index)
            autoPlayController?.also { it.currentPosition = index }
        }
    }

    /**
     * Only records the index; it does not stop the previous row or redraw the adapter.
     */
    final override fun updatePlayingIndex(index: Int) {
        PlayStateHolder.setPlayingIndex(index)
        currentPlayIndex = index
    }

    /**
     * 切换到当前导航
     * @param navInfo 当前导航栏信息
     * @param subNavInfo 当前子导航栏信息
     */
    fun setNavInfo(navInfo: LivingNavInfo, subNavInfo: LivingNavInfo?) {
        ChannelLog.info("LivingPager", "setNavInfo : navInfo=" + navInfo + " ,subNavInfo=" + subNavInfo)
        // The presenter is updated first so pageBiz() below returns the value for the new
        // navigation.
        getPresenter().setNavInfo(navInfo, subNavInfo)
        adapter?.also {
            it.setNavInfo(navInfo, subNavInfo, "sss")
            it.pageBiz = getPresenter().pageBiz()
        }
    }

    /**
     * show data in list
     * @param newData 列表数据
     * @param isFirstPage 是否是第一页数据
     */
    final override fun showData(newData: MutableList<LineData>?, isFirstPage: Boolean) {
        if (adapter != null && newData != null) {
            autoPlayOpen = getPresenter().isAutoPlayOpen()
            if (getPresenter().isAutoPlaySupported() && autoPlayEnabled.not()) {
                autoPlayEnabled = true
                // Reuses a controller that already exists instead of building a new one.
                autoPlayController = (autoPlayController ?: AutoPlayController(context))
                autoPlayController?.also {
                    // Seeds the network state before the callback is registered, so the first idle
                    // scan has a value to check.
                    it.networkAvailable = NetworkUtil.isNetworkAvailable(it.networkType)
                    if (!networkListenerAdded) {
                        NetworkUtil.addNetworkListener(it.networkCallback)
                        networkListenerAdded = true
                    }
                    it.listener = object : AutoPlayListener {
                        override fun onListIdle(i: Int) {
                            ChannelLog.debug(this, "onListIdle mIsAutoPlayOpen:$autoPlayOpen")
                            if (autoPlayOpen) {
                                if (autoPlayEnabled) {
                                    startAutoPlay(i)
                                }
                            } else {
                                // With autoplay closed, the playing row stops only when the list
                                // settles on a different index and the playing index is above 0.
                                if (i != currentPlayIndex && currentPlayIndex > 0) {
                                    stopAutoPlay(false)
                                }
                            }
                        }

                        override fun onStopAutoPlay() {
                            ChannelLog.debug(this, "stopAutoPlay")
                            stopAutoPlay(false)
                        }

                        override fun onNoNetwork() {
                            ChannelLog.debug(this, "noNetWork")
                            stopAutoPlay(true)
                        }

                        // Called from VisibleItemsReporter.onScroll once the list has moved more
                        // than two positions since the last autoplay request.
                        override fun onScrolledAway() {
                            ListAutoPlayWatchProgress.of(context).resumeRecording()
                        }
                    }
                    it.enabled = true
                }
            }
            // Puts a LineData(-100, -100) placeholder at the head of a non-empty first page,
            // unless the first line already has view type -100. A five-line first page becomes six
            // lines, and the caller's list is changed in place.
            if (showSearchBar && newData.size > 0 && isFirstPage) {
                val mockItem = newData[0]
                if (mockItem != null && mockItem.viewType != -100) {
                    newData.add(0, LineData(-100, -100))
                }
            }
            adapter.setData(newData, isFirstPage)
            if (isFirstPage) {
                // Ends the timing record for the first page and reports it when it is over 2000
                // ms.
                val costTime = MonitorCenter.stopRecord("HOMEPAGE_SHOW_TIME")
                if (costTime > 2000) {
                    MonitorCenter.report("HomePager-DelayToShow", null, String.format("首页显示耗时：%d", costTime))
                }
                // Loads images for the rows now visible, since the new page may not produce a
                // scroll event.
                if (visibleItemsReporter != null) {
                    visibleItemsReporter?.loadVisibleItems(listView.refreshableView)
                }
            }
            // Runs once per request. findGuessYouLikeIndex returns 0 when no match is found, so
            // the list then jumps to the top, and the flag is cleared afterward.
            if (scrollToGuessYouLike) {
                var indexToGuess = findGuessYouLikeIndex(newData)
                (listView.refreshableView as ListView).setSelection(indexToGuess)
                scrollToGuessYouLike = false
            }
        }
    }

    /**
     * 标记是否需要滚动到猜你喜欢栏
     * @param scrollToGuessYouLike 滚动标志
     */
    open fun setScrollToGuessYouLike(scrollToGuessYouLike: Boolean) {
        this.scrollToGuessYouLike = scrollToGuessYouLike
    }

    /**
     * 滚动到猜你喜欢栏
     * 如果页面中没有猜你喜欢栏，则滚动到顶部
     */
    fun scrollToGuessYouLike() {
        val dataList = adapter.dataList
        var index = findGuessYouLikeIndex(dataList)
        TaskExecutor.post {
            (listView.refreshableView as ListView).smoothScrollToPositionFromTop(index, 0)
        }
        scrollToGuessYouLike = false
    }

    final override fun notifyAdapterChanged() {
        if (adapter != null)
            adapter.notifyChanged()
    }

    final override fun showRefreshing() {
        listView.setRefreshing(true)
    }

    /**
     * Shows the empty tip with the no-data text, hides any status view and ends the refresh
     * animation.
     */
    final override fun showNoData() {
        listView.showEmptyTip(ResourceUtils.getString(R.string.no_living_data))
        hideStatus()
        listView.onRefreshComplete()
    }

    /**
     * The inline error tip appears only when the list is empty, so content already shown stays.
     * The toast is throttled.
     */
    final override fun showError(isNetError: Boolean) {
        if (adapter.count == 0) {
            if (isNetError) {
                listView.showNetworkErrorTip(ResourceUtils.getString(R.string.pull_to_refresh_network_error))
            } else {
                listView.showServerErrorTip(ResourceUtils.getString(R.string.pull_to_refresh_service_error))
            }
        }
        listView.onRefreshComplete()
        hideStatus()
        val now = System.currentTimeMillis()
        // lastErrorToastTime is shared by all pagers and is updated even when the toast is
        // skipped. Errors at 0, 300 and 700 ms therefore show only the first toast, because each
        // gap is under 550 ms.
        val noToast = now - lastErrorToastTime < 550
        lastErrorToastTime = now
        if (noToast) return //too frequently
        if (isNetError) {
            ToastUtil.show(context!!, ResourceUtils.getString(R.string.pull_to_refresh_network_error), Toast.LENGTH_SHORT)
        } else {
            ToastUtil.show(context!!, ResourceUtils.getString(R.string.pull_to_refresh_service_error), Toast.LENGTH_SHORT)
        }
    }

    final override fun hideStatus() {
        if (statusLayout != null)
            statusLayout.hideAllStatus()
    }

    final override fun stopRefreshing() {
        if (listView != null && listView.isRefreshing()) listView.onRefreshComplete()
    }

    final override fun finishLoadMore() {
        if (loadMoreHelper != null)
            loadMoreHelper.onLoadFinished()
    }

    final override fun onLoadRetry() {
        if (getPresenter() != null)
            getPresenter()!!.reload()
    }

    /**
     * An empty source falls back to the presenter's pageBiz. The pager then registers for
     * auto-load switching and schedules the delayed refreshing header.
     */
    final override fun onLoadStart(from: String, tid: Int) {
        isLoading = true
        if (getPresenter() != null) {
            var navBiz: String
            if (TextUtils.isEmpty(from)) {
                navBiz = getPresenter()!!.pageBiz()
            } else {
                navBiz = from
            }
            getPresenter()!!.onLoadStart(navBiz, tid)
        }
        AutoLoadSwitch.addListener(this)
        TaskExecutor.postDelayed(delayedLoadingRunnable, 1000)
    }

    /**
     * Resets the controller position to -1 so the next idle scan always sends a new play request,
     * stops playback, and undoes both registrations made in onLoadStart.
     */
    final override fun onLoadEnd(from: String, tid: Int) {
        isLoading = false
        if (getPresenter() != null)
            getPresenter()!!.onLoadEnd(from, tid)
        if (autoPlayEnabled) {
            autoPlayController?.currentPosition = -1
            stopAutoPlay(false)
        }
        AutoLoadSwitch.removeListener(this)
        TaskExecutor.removeCallbacks(delayedLoadingRunnable)
    }

    override fun getNavBiz(): String? = getPresenter().navBiz()

    /**
     * 列表滚动回调
     * @param listener 方向监听
     */
    override fun setOnScrollDirectionListener(listener: DirectionListView.OnScrollDirectionListener) {
        if (listView != null)
            listView.setOnScrollDirectionListener(listener)
    }

    /**
     * 设置是否允许自动加载
     * @param isLoadEnabled 是否允许自动加载
     */
    final override fun setAutoLoadEnabled(isLoadEnabled: Boolean) {
        if (isLoadEnabled) {
            if (visibleItemsReporter != null && listView != null) {
                visibleItemsReporter?.loadVisibleItems(listView.refreshableView)
            }
        } else {
            visibleItemsReporter?.pauseLoad()
        }
    }

    /**
     * Scroll listener for the inner list. It preloads the rows in view, moves the search header,
     * and finds the autoplay row each time scrolling stops.
     */
    open inner class VisibleItemsReporter(view: AbsListView) : ScrollLoadListener(view) {

        /**
         * Turns a list position into a data index by taking away the header count; for example,
         * first visible 5 with 2 headers gives 3. When direction is true it starts from 0 instead.
         */
        final override fun onScrollLoad(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, direction: Boolean) {
            if (adapter != null) {
                val headerCount = (absListView.adapter as HeaderViewListAdapter).headersCount
                var currentIndex = if (direction) 0 else firstVisibleItem - headerCount
                getPresenter().preloadVisible(adapter.dataList, currentIndex, visibleItemCount)
            }
        }

        /**
         * Moves the search header first, then runs the base scroll handling. After a play request,
         * it fires onScrolledAway once if the first visible position has moved more than 2 since
         * the last idle scan. For example, from 4 to 7 fires it, but from 4 to 6 does not.
         */
        override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (showSearchBar && scrollController != null) {
                scrollController?.onListScroll()
            }
            super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount)
            if (autoPlayEnabled && autoPlayController != null) {
                autoPlayController?.also {
                    it.visibleCount = visibleItemCount
                    if (it.waitingForIdle && it.scrollChanged && Math.abs(firstVisibleItem - it.lastFirstPosition) > 2) {
                        it.waitingForIdle = false
                        if (it.listener != null) {
                            it.listener!!.onScrolledAway()
                        }
                    }
                }
            }
        }

        /**
         * Any state change marks the controller as scrolling. A non-idle state marks that the
         * scroll changed, and idle starts the search for the row to play.
         */
        override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
            super.onScrollStateChanged(absListView, scrollState)
            if (autoPlayEnabled && autoPlayController != null) {
                autoPlayController?.also {
                    it.scrolling = true
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // The scan runs only if the network is up or PlayStateHolder allows
                        // autoplay; otherwise it just clears the scroll-changed mark.
                        if ((it.networkAvailable || PlayStateHolder.isAutoPlayAllowed())) {
                            val headerCount = (absListView.adapter as HeaderViewListAdapter).headersCount
                            var count = 0
                            var finded = false
                            // finalCount walks adapter positions, headers included, from the first
                            // visible one, and count is the matching child offset. The loop checks
                            // at most visibleCount + 1 positions and ends at the first match.
                            val finalCount = Ref.IntRef()
                            finalCount.element = absListView.firstVisiblePosition
                            it.lastFirstPosition = absListView.firstVisiblePosition
                            try {
                                while (finalCount.element <= absListView.firstVisiblePosition + it.visibleCount && !finded) {
                                    // Stops at the end of the adapter or of the laid-out children,
                                    // since getChildAt has nothing past childCount.
                                    if (finalCount.element < absListView.adapter.count && count < absListView.childCount) {
                                        val item = absListView.adapter.getItem(finalCount.element) as? LineData
                                        if (item != null && AutoPlayUtils.isAutoPlayType(item.viewType)) {
                                            val config = it.layoutConfig
                                            val childView = absListView.getChildAt(count)
                                            // 子项需完整可见，且位于顶部与底部边距之间
                                            val bottomLimit = DimenUtil.getScreenHeight(childView.context) - DimenUtil.dipToPx(config.bottomMargin)
                                            val topLimit = DimenUtil.dipToPx(config.topMargin)
                                            val height = childView.height
                                            val rect = Rect()
                                            childView.getLocalVisibleRect(rect)
                                            val location = IntArray(2)
                                            childView.getLocationOnScreen(location)
                                            val top = location[1]
                                            val bottom = location[1] + childView.height
                                            // The row needs its whole height visible inside the
                                            // list and its screen bounds between the two limits.
                                            finded = rect.top == 0 && rect.bottom >= height && top >= topLimit && bottom <= bottomLimit
                                        }
                                        if (finded.not()) {
                                            count++
                                            finalCount.element++
                                        } else {
                                            // The matched child view is kept on the controller.
                                            it.currentView = absListView.getChildAt(count)
                                        }
                                    } else break
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            AutoPlayExecutor.Executor.runDeferred { "auto play index: ${finalCount.element}" }
                            // Turns the matched position into a data index; for example, position
                            // 4 with 1 header gives 3. No match gives -1.
                            val updateIndex = if (finded) finalCount.element - headerCount else -1
                            // Sends a request only when the index changes. The pending message 101
                            // is removed first so only the latest request is queued, arg1 carries
                            // the index, and waitingForIdle turns on the scrolled-away check in
                            // onScroll.
                            if (updateIndex != it.currentPosition) {
                                it.currentPosition = updateIndex
                                it.handler.removeMessages(101)
                                val message = Message.obtain()
                                message.what = 101
                                message.arg1 = it.currentPosition
                                it.handler.sendMessage(message)
                                it.waitingForIdle = true
                            }
                            it.scrollChanged = false
                            return
                        }
                        it.scrollChanged = false
                        return
                    } else {
                        it.scrollChanged = true
                    }
                }
            }
        }
    }

    /**
     * After each draw, if the startup monitor still waits for the first frame, its notice goes to
     * the front of this thread's message queue.
     */
    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (StartupMonitor.isFirstDrawPending()) {
            Handler().postAtFrontOfQueue { StartupMonitor.onFirstDraw() }
        }
    }

    /**
     * Registers the network callback again after a detach removed it, but only once autoplay has
     * been set up.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val controller = autoPlayController
        if (autoPlayEnabled && controller != null && !networkListenerAdded) {
            controller.networkAvailable = NetworkUtil.isNetworkAvailable(controller.networkType)
            NetworkUtil.addNetworkListener(controller.networkCallback)
            networkListenerAdded = true
        }
    }

    /**
     * Unregisters the controller's network callback while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val controller = autoPlayController
        if (controller != null && networkListenerAdded) {
            NetworkUtil.removeNetworkListener(controller.networkCallback)
            networkListenerAdded = false
        }
    }

    open fun getmAdapter(): LivingAdapter {
        return adapter
    }

    /**
     * If the previous index is above 0 and in range, it is stopped: marked stopped, progress
     * recording paused and any pending short video stopped. For view type 2022, the row is
     * reported and recording resumes while PlayStateHolder still holds a playing index. The new
     * index then becomes current and the adapter redraws.
     */
    fun startAutoPlay(index: Int) {
        ChannelLog.info("HomePlayList", "playPositionIndex: " + index + ", last: " + currentPlayIndex)
        if (currentPlayIndex > 0 && currentPlayIndex < adapter.count) {
            //停止播放上一个
            PlayStateHolder.markStopped(currentPlayIndex)
            val data = adapter.dataList.get(currentPlayIndex)
            val viewType = data.viewType
            ListAutoPlayWatchProgress.of(context).pauseRecording()
            stopPendingShortVideo()
            if (AutoPlayUtils.isAutoPlayType(viewType) && viewType == 2022) {
                val liveInfo = data.content as LiveItemInfo?
                if (liveInfo != null) reportLivePlay(liveInfo)
                // PlayStateHolder still holds the old index at this point, because the new one is
                // set below.
                if (PlayStateHolder.getPlayingIndex() != -1)
                    ListAutoPlayWatchProgress.of(context).resumeRecording()
            }
        }
        // The URL is recorded only for an in-range short video row; otherwise any earlier URL is
        // kept.
        if (index >= 0 && index < adapter.count && adapter.dataList.get(index).content is ShortVideoInfo) {
            shortVideoUrl = (adapter.dataList.get(index).content as ShortVideoInfo).resUrl
        }
        // Marks the previous index stopped even when the first block was skipped, including -1.
        PlayStateHolder.markStopped(currentPlayIndex)
        PlayStateHolder.setPlayingIndex(index)
        currentPlayIndex = index
        adapter.notifyDataSetChanged()
    }

    /**
     * Stops the recorded short video at most once, then clears the URL.
     */
    private fun stopPendingShortVideo() {
        ChannelLog.info("LivingPager", "ShortVideoVH: " + shortVideoUrl)
        if (shortVideoUrl.isNotEmpty()) {
            stopShortVideoPlay(shortVideoUrl)
            shortVideoUrl = ""
        }
    }

    /**
     * Logs the item, then sends a Hiido event with the item's ids, position, module and token, the
     * watch start time and the current time in seconds. key8 is "1" when the presenter has
     * autoplay open and "2" otherwise.
     */
    private fun reportLivePlay(liveInfo: LiveItemInfo) {
        val share = liveInfo.toString()
        ChannelLog.debug("YLKLive_AuTo", "item:" + share
                + "startTime:" + ListAutoPlayWatchProgress.currentWatchTime()
                + "endTime:" + System.currentTimeMillis() / 1000)
        val isAuto = if (getPresenter().isAutoPlayOpen()) "1" else "2"
        val builder = HiidoEventBuilder.create()
        builder.eventId = "50003"
        builder.pageId = "0006"
        HiidoReporter.report(builder
                .put("key1", liveInfo.uid.toString())
                .put("key2", liveInfo.sid.toString())
                .put("key3", liveInfo.ssid.toString())
                .put("key4", liveInfo.moduleId.toString())
                .put("key5", liveInfo.pos.toString())
                .put("key6", ListAutoPlayWatchProgress.currentWatchTime().toString())
                .put("key7", (System.currentTimeMillis() / 1000).toString())
                .put("key8", isAuto)//是否自动播放
                .put("key9", "1")
                .put("key10", getPresenter().pageBiz())
                .put("key11", liveInfo.moduletypeId.toString())
                .put("key12", "1")
                .put("key13", liveInfo.token)
        )
    }

    /**
     * 停止自动播放
     */
    fun stopAutoPlay(stopManually: Boolean) {
        ChannelLog.debug("YLKLive_AuTo", "handleStopPlay mCurrentPlayItemIndex：" + currentPlayIndex)
        if (currentPlayIndex >= 0 && currentPlayIndex < adapter.count) {
            val data = adapter.dataList.get(currentPlayIndex)
            val viewType = data.viewType
            if (viewType == 2022) {
                ListAutoPlayWatchProgress.of(context).pauseRecording()
            } else {
                if (data.content is ShortVideoInfo)
                    stopShortVideoPlay((data.content as ShortVideoInfo).resUrl)
            }
            if (stopManually) {
                PlayStateHolder.markPaused(currentPlayIndex)
            }
            // Only autoplay view types report, clear currentPlayIndex and redraw; for other types
            // the index stays set.
            if (AutoPlayUtils.isAutoPlayType(viewType)) {
                if (viewType == 2022)
                    reportLivePlay(data.content as LiveItemInfo)
                // set last state
                currentPlayIndex = -1
                PlayStateHolder.setPlayingIndex(currentPlayIndex)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Goes through every loaded line and updates the subscribe flag on each item whose uid
     * matches. Both halves of a 2020 row can match, so every match is changed. The adapter is not
     * redrawn here.
     */
    final override fun updateSubscribeState(uid: Long, isSubSuccess: Boolean) {
        for (viewData in adapter.dataList) {
            if (viewData.viewType == 2022) {
                val itemData = viewData.content as LiveItemInfo
                if (itemData.uid == uid) {
                    itemData.isSubscribed = isSubSuccess
                }
            } else if (viewData.viewType == 2020) {
                val itemData = viewData.content as DoubleLiveInfo
                if (itemData.firstLive.uid == uid) {
                    itemData.firstLive.isSubscribed = isSubSuccess
                }
                if (itemData.secondLive.uid == uid) {
                    itemData.secondLive.isSubscribed = isSubSuccess
                }
            } else if (viewData.viewType == 2026) {
                val itemData = viewData.content as ShortVideoInfo
                if (itemData.getUid() == uid) {
                    itemData.setSubscribed(isSubSuccess)
                }
            }
        }

    }

    /**
     * Reflects the onLoadStart and onLoadEnd pair.
     */
    final override fun isLoadingData(): Boolean {
        return isLoading
    }

    /**
     * If something is playing, it pauses recording, stops the pending short video, and resets the
     * pager, PlayStateHolder and controller to -1 without sending a play report.
     */
    final override fun stopShortVideoBeforeChannel() {
        ChannelLog.info("HomePlayList", "stopShortVideoBeforeChannel, currentIndex: %d, this: %s", currentPlayIndex, this)
        if (adapter != null && currentPlayIndex != -1) {
            ChannelLog.info("LivingPager", "stopShortVideoBeforeChannel")
            ListAutoPlayWatchProgress.of(context).pauseRecording()
            PlayStateHolder.setPlayingIndex(-1)
            stopPendingShortVideo()
            currentPlayIndex = -1
            autoPlayController!!.currentPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Shared by every LivingPager, so the 550 ms toast throttle applies across pages.
         */
        private var lastErrorToastTime: Long = 0
        /**
         * Returns the first index whose line has view type 101 and a CommonTitleInfo title
         * starting with the fixed prefix. Null, empty or no match gives 0, so callers fall back to
         * the top.
         */
        private fun findGuessYouLikeIndex(listView: List<LineData>?): Int {
            if (listView == null || listView.isEmpty()) return 0
            for (index in listView.indices) {
                val viewData = listView.get(index)
                val title = viewData.content
                if (viewData.viewType == 101 && title is CommonTitleInfo && title.name.startsWith("猜你喜欢"))
                    return index
            }
            return 0
        }

        /**
         * Stops playback of that URL on the shared video player and clears its playing flag.
         */
        private fun stopShortVideoPlay(url: String) {
            ChannelLog.info("YLKLive_AuTo", "stopShortVideoPlay:" + url)
            AppServices.instance().videoPlayer.stop(url)
            AppServices.instance().videoPlayer.setPlaying(false)
        }
    }
}
