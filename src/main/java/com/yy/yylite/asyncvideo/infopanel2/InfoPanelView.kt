/*
 * Builds the info panel for an async video as a RecyclerView backed by one mutable list, dataList,
 * which a MultiTypeAdapter renders through one binder per row class. setUpLifeOwner must run
 * before data appears: it wires LiveData from InfoPanelViewModel, a routed extension service, the
 * shared like view model and AsyncVideoViewModel, and each callback edits dataList in place and
 * then sends the matching adapter notification. A change of video id triggers a network check, a
 * loading state and a 5 s timeout; that timeout and the refresh watchdog are cancelled only once
 * the view model reports all data loaded. Scroll callbacks keep a sticky anchor bar and a sticky
 * header row in step with the list, and scroll events stored in the view model either move down to
 * the first inserted row or back to the top. A full-size detail container slides in and out
 * horizontally above the list.
 */
package com.yy.yylite.asyncvideo.infopanel2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yy.appbase.viewmodel.VideoPanelListener
import com.yy.appbase.viewmodel.ViewModelHelper
import com.yy.appbase.hiido.ScrollStatisticsListener
import com.yy.appbase.hiido.CompositeScrollListener
import com.yy.appbase.like.VideoLikeViewModel
import com.yy.appbase.service.IAsyncVideoExtService
import com.yy.appbase.service.IInsertData
import com.yy.appbase.ui.recyclerview.YYLinearLayoutManager
import com.yy.appbase.ui.widget.YYSmartRefreshLayout
import com.yy.base.logger.AppLogger
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.router.ServiceRouter as Router
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem
import com.yy.yylite.asyncvideo.infopanel2.data.RecommendAdapter
import com.yy.yylite.asyncvideo.infopanel2.data.ChaptersInfo
import com.yy.yylite.asyncvideo.infopanel2.item.LoadingItem
import com.yy.yylite.asyncvideo.infopanel2.data.LikeStatus
import com.yy.yylite.asyncvideo.infopanel2.item.HeaderItem
import com.yy.yylite.asyncvideo.infopanel2.data.AnchorInfo
import com.yy.yylite.asyncvideo.infopanel2.data.TitleValue
import com.yy.yylite.asyncvideo.infopanel2.binder.AnchorInfoViewBinder
import com.yy.yylite.asyncvideo.infopanel2.binder.RecommendItemViewBinder
import com.yy.yylite.asyncvideo.infopanel2.binder.ChaptersInfoViewBinder
import com.yy.yylite.asyncvideo.infopanel2.binder.LoadingItemViewBinder
import com.yy.yylite.asyncvideo.infopanel2.binder.ShareAndLikeViewBinder
import com.yy.yylite.asyncvideo.infopanel2.binder.HeaderViewBinder
import com.yy.yylite.asyncvideo.infopanel2.binder.VideoTitleViewBinder
import com.yy.yylite.asyncvideo.infopanel2.event.ScrollToInsertPositionEvent
import com.yy.yylite.asyncvideo.infopanel2.ui.InfoPanelRecyclerView
import com.yy.yylite.asyncvideo.infopanel2.viewholder.AnchorInfoVH
import com.yy.yylite.asyncvideo.infopanel2.viewmodel.InfoPanelViewModel
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoManager
import com.yy.yylite.asyncvideo.model.AsyncVideoViewModel
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.ViewUtils
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 异步视频的信息面板：展示标题、主播、分享点赞、章节、推荐列表以及扩展服务插入的数据
 */
class InfoPanelView : ConstraintLayout, VideoPanelListener {
    /**
     * Inflates the layout into this view before initViews looks up its children; every constructor
     * repeats these three steps. Property initialisers such as dataList and stickHelper have
     * already run after the super call, so initViews can use them.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_async_info_panel, this)
        initViews()
        // Passes 500 ms to the status layout that showLoadingStatus and hideLoadingStatus drive.
        findViewById<InfoPanelStatusLayout>(R.id.mInfoStatusLayout).setEnsureShowLoadingTimeMill(500L)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_async_info_panel, this)
        initViews()
        findViewById<InfoPanelStatusLayout>(R.id.mInfoStatusLayout).setEnsureShowLoadingTimeMill(500L)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_async_info_panel, this)
        initViews()
        findViewById<InfoPanelStatusLayout>(R.id.mInfoStatusLayout).setEnsureShowLoadingTimeMill(500L)
    }

    /**
     * Lazily wraps the mAnchorItem overlay, the sticky copy of the anchor row that
     * updateAnchorVisibility shows or hides; onUpdateVideoAnchorInfo gives it the same AnchorInfo
     * as the row in the list.
     */
    private val mStickHeadAnchorInfoVH: AnchorInfoVH by lazy { mStickHeadAnchorInfoVHInit() }
    private fun mStickHeadAnchorInfoVHInit() =
        AnchorInfoVH(findViewById<View>(R.id.mAnchorItem))

    /**
     * These three stay null until setUpLifeOwner runs, and uses go through safe calls, so earlier
     * calls into these paths do nothing.
     */
    private var infoPanelViewModel: InfoPanelViewModel? = null
    private var asyncVideoViewModel: AsyncVideoViewModel? = null
    private var lifecycleFragment: Fragment? = null

    /**
     * Single source of rows: the adapter reads this same list, so every change here must be
     * followed by a notify call on mDataAdapter at the matching index.
     */
    private val dataList = ArrayList<Any>()
    /**
     * Registers the binders for the panel's own row classes; assigning items = dataList makes the
     * adapter read the list that the update methods edit.
     */
    private fun mDataAdapterInit() = MultiTypeAdapter().apply {
        register(AnchorInfo::class.java, AnchorInfoViewBinder())
        register(TitleValue::class.java, VideoTitleViewBinder())
        register(LikeStatus::class.java, ShareAndLikeViewBinder())
        register(HeaderItem::class.java, HeaderViewBinder())
        register(AsyncVideoItem::class.java, RecommendItemViewBinder())
        register(LoadingItem::class.java, LoadingItemViewBinder())
        register(ChaptersInfo::class.java, ChaptersInfoViewBinder())
        items = dataList
    }

    private val mDataAdapter: MultiTypeAdapter by lazy { mDataAdapterInit() }

    /**
     * Created on first access and appended as the last child of this layout, so it is drawn after
     * the list; only the two detail animation methods use it, sliding it along translationX.
     */
    private val mDetailContainer: FrameLayout by lazy {
        FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this@InfoPanelView.addView(this)
        }
    }

    // 当前视频的 pid 是否已经同步给扩展服务
    private var hadUpdateRecommendList = false

    /**
     * Runs once from the constructors; the scroll callback recomputes the sticky anchor and sticky
     * header on every scroll so both follow the list position.
     */
    private fun initViews() {

        findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView)?.run {
            setAdapterWithoutForceChange(mDataAdapter)
            layoutManager = YYLinearLayoutManager("InfoPanelView", context)

            val advanceScrollListener = object : CompositeScrollListener.ScrollCallback {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, state: Int) {
                }

                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int, offset: Int) {
                    updateAnchorVisibility()
                    updateStickHeadLayout()
                }
            }

            // The statistics listener is started here and fed through the same composite listener,
            // so it and the sticky updates see the same scroll callbacks.
            val videoListAutoPlayListener = ScrollStatisticsListener(this).apply { start() }

            val advanceRecyclerViewScrollListener = CompositeScrollListener().apply {
                addCallback(advanceScrollListener)
                addCallback(videoListAutoPlayListener)
            }
            addOnScrollListener(advanceRecyclerViewScrollListener)
        }


        // Pull-to-refresh starts disabled and is enabled later only when stickHelper.canRefresh()
        // allows it; load-more is always on and hands off to stickHelper, whose results arrive in
        // onGetInsertData, which ends the load-more spinner.
        findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout)?.run {
            setEnableRefresh(false)
            setEnableLoadmore(true)
            setOnRefreshListener(RefreshListener(this, this@InfoPanelView))
            setOnLoadmoreListener(object : OnLoadmoreListener {
                override fun onLoadmore(refreshLayout: RefreshLayout) {
                    stickHelper.loadMore()
                }
            })
        }
    }

    /**
     * Posted for 5 s when a new video id arrives and removed by
     * finishRefreshAndRemoveTimeOutCallBack once all data is loaded; if it fires first, the
     * loading state is replaced by the error state.
     */
    private var statusTimeoutRunnable = StatusTimeoutRunnable(this)
    /**
     * Posted 10 s after a pull-to-refresh starts; it stops a refresh still spinning and re-checks
     * the network, unless all data loads first and the runnable is removed.
     */
    private var networkCheckRunnable = NetworkCheckRunnable(this)
    private var detailShowAnimator: Animator? = null
    private var detailHideAnimator: Animator? = null

    /**
     * Both runnables are single instances held in fields, so removeCallbacks with the same
     * reference cancels every pending post of them.
     */
    private class StatusTimeoutRunnable(
        val view: InfoPanelView
    ) : Runnable {
        override fun run() {
            view.hideLoadingStatus()
            view.showErrorStatus()
        }
    }

    private class NetworkCheckRunnable(
        val view: InfoPanelView
    ) : Runnable {
        override fun run() {
            val layout = view.findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout)
            if (layout.isRefreshing()) {
                view.findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).finishRefresh()
            }
            view.checkoutNetWorkAndShowStatus()
        }
    }

    /**
     * Handles sticky header, load-more and refresh for the inserted rows; it receives mDataAdapter
     * and stickOffset only after the extension service emits a list-insert task.
     */
    private val stickHelper = StickHelper()

    /**
     * Must be called with the hosting fragment before any data appears; all observers are bound to
     * that fragment's lifecycle, and calling it again registers a second set of observers.
     */
    override fun setUpLifeOwner(lifecycleOwner: Fragment) {
        AppLogger.info("tag_info_panel_ui") { "[setUpLifecycleOwnerAndObserve]" }
        lifecycleFragment = lifecycleOwner
        ViewModelHelper.getViewModel(lifecycleOwner, InfoPanelViewModel::class.java)?.also {
            infoPanelViewModel = it

            // Null is passed through here because onUpdateVideoChaptersInfo removes the chapters
            // row on null; the title, like and anchor observers below drop null values.
            it.chaptersInfoLiveData.observe(lifecycleOwner, Observer {
                onUpdateVideoChaptersInfo(it)
            })

            it.titleValueLiveData.observe(lifecycleOwner, Observer { title ->
                title?.run { onUpdateVideoTitleInfo(this) }
            })

            it.likeStatusLiveData.observe(lifecycleOwner, Observer { likeStatus ->
                likeStatus?.run { onUpdateShareAndLikeInfo(this) }
            })

            it.anchorInfoLiveData.observe(lifecycleOwner, Observer { anchorInfo ->
                anchorInfo?.run { onUpdateVideoAnchorInfo(this) }
            })

            // When recommendations arrive the loading placeholder row goes before the list is
            // added; when they are cleared the recommendation rows and their header go and the
            // placeholder comes back.
            it.recommendAdapter.observe(lifecycleOwner, object : RecommendAdapter.RecommendListener {
                override fun onDataChanged(recommendList: List<AsyncVideoItem>?) {
                    recommendList?.run {
                        removeLoadingItem()
                        onShowOrUpdateRecommendList(this)
                    }
                }

                override fun onDataCleared() {
                    removeRecommendList()
                    addLoadingItem()
                }
            })

            // The direction check may rewrite this event's scrollType to ScrollToTop before
            // scrollToInsertPositionByType reads the same event back from the LiveData.
            it.scrollEventLiveData.observe(lifecycleOwner, Observer { scrollEvent ->
                scrollEvent?.run {
                    // 判断是向上还是向下再滚动
                    changeScrollDirectionIfNeed(scrollEvent)
                    scrollToInsertPositionByType()
                }
            })
        }


        // 观察扩展服务的插入数据、输入框和详情页
        (Router.getService("/asyncvideo/AsyncVideoExtService") as IAsyncVideoExtService?)?.also {
            // Each task hands over the adapter and sets pull-to-refresh from
            // stickHelper.canRefresh(); its data LiveData then replaces the inserted rows and
            // retries the pending scroll.
            it.getListInsertItemControllerLiveData().observe(lifecycleOwner, Observer { task ->
                task?.run {
                    stickHelper.adapter = mDataAdapter
                    findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).setEnableRefresh(stickHelper.canRefresh())
                    // 计算高度
                    findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout)?.post {
                        // Runs after layout so measuredHeight is known: the offset is the panel
                        // height minus the anchor bar height, e.g. 1200 − 150 = 1050 px.
                        stickHelper.stickOffset = this@InfoPanelView.measuredHeight - ResourceUtils.getDimensionPixelSize(R.dimen.async_video_anchor_item_height)
                    }
                    getData().observe(lifecycleOwner, Observer { data ->
                        data?.also {
                            onGetInsertData(it)
                            scrollToInsertPositionByType()
                        }
                    })
                }
            })

            // Null empties and hides the bottom input slot; otherwise the old child is removed
            // before the new one is added, so the slot holds at most one view from here.
            it.getInfoPanelBottomInsertViewLiveData().observe(lifecycleOwner, Observer { vh ->
                if (vh == null) {
                    findViewById<FrameLayout>(R.id.mInputLayout).removeAllViews()
                    findViewById<FrameLayout>(R.id.mInputLayout).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(R.id.mInputLayout).removeAllViews()
                    ViewUtils.addViewSafely(findViewById<FrameLayout>(R.id.mInputLayout), vh.getView(context, findViewById<FrameLayout>(R.id.mInputLayout)))
                    findViewById<FrameLayout>(R.id.mInputLayout).visibility = View.VISIBLE
                }
            })

            // Null slides the detail container out; a view slides it in from the right edge.
            it.getDetailViewLiveData().observe(lifecycleOwner, Observer { v ->
                if (v == null) {
                    hideDetailViewWithAnimator()
                } else {
                    showDetailViewWithAnimator(v)
                }
            })
        }

        // 点赞状态更新
        YYViewModelProviders.of().get(VideoLikeViewModel::class.java).run {
            // The like map is keyed by video id; only the entry for the video current in
            // AsyncVideoViewModel is forwarded (null when absent), and nothing happens before that
            // view model and its current video exist.
            likeStatusLiveData.observe(lifecycleOwner, Observer { likeMap ->
                asyncVideoViewModel?.curAsyncVideoInfo?.videoId?.also { curVideoId ->
                    infoPanelViewModel?.run { updateLikeStatus(likeMap[curVideoId]) }
                }
            })
        }


        // 观察数据变化
        asyncVideoViewModel = ViewModelHelper.getViewModel(lifecycleOwner, AsyncVideoViewModel::class.java)?.also {
            // observeChange delivers old and new values, so a request goes out only when the video
            // id really changes; an update of the same video only re-syncs the pid below.
            it.asyncVideoInfoLiveData.observeChange(lifecycleOwner) { old, new ->
                new?.run {
                    AppLogger.info("tag_info_panel_ui") { "observer the async video change：oldVideoId=${old?.videoId}， videoID=$videoId " }
                    if (old?.videoId != videoId) {
                        AppLogger.warn("Async_view") { "request info panel " }
                        // Without network the error state is shown and nothing is requested or
                        // posted. Loading is shown only when the pre-request has not succeeded,
                        // but the 5 s timeout is posted in both cases.
                        if (checkoutNetWorkAndShowStatus()) {
                            if (!it.isPreRequestOk()) { showLoadingStatus() }
                            postDelayed(statusTimeoutRunnable, 5000L)
                            // 请求数据
                            applyInfoUpdate(this, it.isPreRequestOk())
                        }
                    }

                    // 把当前视频的 pid 同步给扩展服务
                    (Router.getService("/asyncvideo/AsyncVideoExtService") as IAsyncVideoExtService?)?.getCurrentPidLiveData()?.let { liveData ->
                        if (!(liveData.value == pid && hadUpdateRecommendList)) {
                            // The first sync always writes, even when the LiveData already holds
                            // this pid, and setting a LiveData value dispatches to observers even
                            // when equal; later the pid is written only when it differs.
                            hadUpdateRecommendList = true
                            liveData.value = pid
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for a full request through doRequestData; when it returns true the push payload on
     * AsyncVideoViewModel is cleared.
     */
    private fun applyInfoUpdate(info: AsyncVideoInfo?, preRequestOk: Boolean) {
        if (infoPanelViewModel?.doRequestData(info, preRequestOk) == true) {
            asyncVideoViewModel?.clearPushPayload()
        }
    }

    /**
     * Same contract as applyInfoUpdate but through loadVideoData; RefreshListener takes this path
     * once all data has loaded.
     */
    private fun applyInfoSilently(info: AsyncVideoInfo?, preRequestOk: Boolean) {
        if (infoPanelViewModel?.loadVideoData(info, preRequestOk) == true) {
            asyncVideoViewModel?.clearPushPayload()
        }
    }

    /** Scrolls to the inserted rows (the comments) once they are in the list. */
    fun scrollToInsertPosition() {
        // Posts a fresh event with a null argument, then scrolls at once using whatever event the
        // LiveData holds at that moment.
        infoPanelViewModel?.postScrollEvent(ScrollToInsertPositionEvent(null))
        scrollToInsertPositionByType()
    }

    fun resetScrollEvent() {
        // Only replaces the event; no scroll starts here.
        infoPanelViewModel?.postScrollEvent(ScrollToInsertPositionEvent(null))
    }

    /*
        滚动至指定位置
     */
    private fun scrollToInsertPositionByType() {
        // A null event or any type other than ScrollToTop takes the downward path.
        val scrollEvent = infoPanelViewModel?.scrollEventLiveData?.value
        if (scrollEvent?.scrollType == ScrollToInsertPositionEvent.ScrollType.ScrollToTop) {
            scrollUpToTop()
        } else {
            scrollDownToInsertPosition()
        }
    }

    private fun scrollDownToInsertPosition() {

        // Targets the first inserted row. Nothing happens, and no scroll-event method on the view
        // model is called, unless the row exists, the recommend adapter reports more data and the
        // view model has a pending scroll event.
        var position = ItemListHelper.indexOfType(IInsertData::class.java, dataList)

        val hadUpdate = infoPanelViewModel?.recommendAdapter?.hasMoreData() ?: false
        val needScroll = infoPanelViewModel?.hasPendingScrollEvent() ?: false

        AppLogger.info("tag_info_panel_ui") { "[scrollDownToInsertPosition] position = $position hadUpdateRecommendList = $hadUpdate needScroll = $needScroll " }
        if (position != -1 && hadUpdate && needScroll) {
            val manager = findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView).layoutManager as? LinearLayoutManager

            manager?.run {

                // Two stages: smooth-scroll until the row is laid out, then shift by its top minus
                // the anchor bar height so it rests just under the sticky anchor. E.g. top 800 px,
                // anchor 150 px: scroll by 650 px, leaving the row at 150 px.
                findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView).smoothScrollToPositionWithCallback(position)
                {
                    // 获取相应位置的view
                    val anchorInfoHeight = ResourceUtils.getDimensionPixelSize(R.dimen.async_video_anchor_item_height)
                    val viewTop = findViewByPosition(position)?.top?.apply {
                        findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView)
                            .smoothScrollByWithCallback(0, this - anchorInfoHeight)
                        {
                            AppLogger.info("tag_info_panel_ui") { "[scrollDownToInsertPosition] scrollFinish" }
                            infoPanelViewModel?.completeScrollEvent(true)
                        }
                    }?: run {
                        AppLogger.info("tag_info_panel_ui") { "[scrollDownToInsertPosition] fail" }
                        infoPanelViewModel?.completeScrollEvent(false)
                    }
                    AppLogger.info("tag_info_panel_ui") { "[scrollDownToInsertPosition] viewTop = $viewTop" }
                }
                // Runs right after the first scroll starts, before either callback;
                // completeScrollEvent comes only later from the callbacks.
                infoPanelViewModel?.markScrollEventDone()
            }
        }
    }

    private fun scrollUpToTop() {
        AppLogger.info("tag_info_panel_ui") { "[scrollUpToTop]" }
        // Unlike the downward path, the event is marked done before scrolling and always completes
        // with true.
        infoPanelViewModel?.markScrollEventDone()
        findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView).smoothScrollToPositionWithCallback(0) {
            infoPanelViewModel?.completeScrollEvent(true)
        }
    }

    private fun onUpdateVideoChaptersInfo(chaptersInfo: ChaptersInfo?) {
        AppLogger.info("tag_info_panel_ui") { "[onUpdateVideoChaptersInfo] chaptersInfo = $chaptersInfo" }
        chaptersInfo?.run {
            updateOrInsertItem(chaptersInfo)
        } ?: run {
            // Null removes every chapters row; the notifications use the first removed index and
            // rebind the rows after it.
            val position = ItemListHelper.indexOfType(ChaptersInfo::class.java, dataList)
            if (position != -1) {
                ItemListHelper.removeAllOfType(ChaptersInfo::class.java, dataList)
                mDataAdapter.notifyItemRemoved(position)
                mDataAdapter.notifyItemRangeChanged(position, mDataAdapter.itemCount)
            }
        }
    }

    private fun onUpdateVideoTitleInfo(videoTitleInfo: TitleValue) {
        AppLogger.info("tag_info_panel_ui") { "[onUpdateVideoTitleInfo] videoTitleInfo = $videoTitleInfo" }
        // Refresh and timeout end only once the view model reports all data loaded, so each
        // partial update checks again.
        finishRefreshAndRemoveTimeOutCallBack()
        updateOrInsertItem(videoTitleInfo)
    }

    private fun onUpdateShareAndLikeInfo(shareAndLikeInfo: LikeStatus) {
        AppLogger.info("tag_info_panel_ui") { "[onUpdateShareAndLikeInfo] shareAndLikeInfo = $shareAndLikeInfo" }
        finishRefreshAndRemoveTimeOutCallBack()
        updateOrInsertItem(shareAndLikeInfo)
    }

    private fun onUpdateVideoAnchorInfo(anchorInfo: AnchorInfo) {
        AppLogger.info("tag_info_panel_ui") { "[onUpdateVideoAnchorInfo] anchorInfo = $anchorInfo" }
        finishRefreshAndRemoveTimeOutCallBack()
        updateOrInsertItem(anchorInfo)
        // Keeps the sticky anchor overlay in step with the anchor row.
        mStickHeadAnchorInfoVH.updateAnchorInfo(anchorInfo)
    }

    private fun removeRecommendList(): Boolean {
        // Example: [title, anchor, header, rec, rec, rec, insert] gives position 3; three rows go,
        // the header at 2 precedes them and goes too, so notifyItemRangeRemoved(2, 4). With no
        // recommendation row nothing changes and false is returned.
        var position = ItemListHelper.indexOfType(AsyncVideoItem::class.java, dataList)
        if (position != -1) {
            val size = ItemListHelper.removeAllOfType(AsyncVideoItem::class.java, dataList).size
            var removeCount = size
            var startCount = position
            // This check reads the list after the recommendation rows were removed, so index
            // startCount − 1 still points at the row that preceded them.
            if (startCount > 0 && startCount < dataList.size) {
                val headCount = startCount - 1
                if (dataList[headCount].javaClass == HeaderItem::class.java) {
                    position = headCount
                    startCount = headCount
                    removeCount += 1
                    dataList.removeAt(headCount)
                }
            }

            mDataAdapter.notifyItemRangeRemoved(position, removeCount)
            mDataAdapter.notifyItemRangeChanged(position, mDataAdapter.itemCount)
            return true
        }
        return false
    }

    private fun onShowOrUpdateRecommendList(recommendList: List<AsyncVideoItem>) {
        AppLogger.warn("tag_info_panel_ui") { "[onShowOrUpdateRecommendList] recommendList = $recommendList" }
        finishRefreshAndRemoveTimeOutCallBack()
        // An empty list leaves the rows untouched; either way the pending scroll is retried, since
        // scrollDownToInsertPosition depends on recommendation data.
        if (recommendList.isNotEmpty()) {
            // updateOrInsertItem replaces an existing HeaderItem in place, so repeated updates
            // keep one header.
            updateOrInsertItem(HeaderItem("热门推荐"))
            // Old recommendation rows are dropped and the new ones added through
            // ItemListHelper.addItem, which chooses each position; the range change then starts at
            // the first recommendation index.
            ItemListHelper.removeAllOfType(
                AsyncVideoItem::class.java,
                dataList
            )

            for (item in recommendList) {
                ItemListHelper.addItem(
                    item,
                    dataList
                )
            }

            val addPosition =
                ItemListHelper.indexOfType(AsyncVideoItem::class.java, dataList)
            mDataAdapter.notifyItemRangeChanged(addPosition, recommendList.size)
        }
        scrollToInsertPositionByType()
    }

    private fun addLoadingItem() {
        // No-op when a placeholder already exists, so repeated clears add only one.
        if (ItemListHelper.indexOfType(LoadingItem::class.java, dataList) == -1) {
            val index = ItemListHelper.addItem(LoadingItem(), dataList)
            mDataAdapter.notifyItemInserted(index)
        }
    }

    private fun removeLoadingItem(): Boolean {
        val position = ItemListHelper.indexOfType(LoadingItem::class.java, dataList)
        if (position != -1) {
            ItemListHelper.removeAllOfType(LoadingItem::class.java, dataList)
            mDataAdapter.notifyItemRemoved(position)
            mDataAdapter.notifyItemRangeChanged(position, mDataAdapter.itemCount)
            return true
        }
        return false
    }

    /**
     * Rows are looked up by itemData's runtime class: the first row found is replaced in place,
     * otherwise ItemListHelper.addItem picks the insert index. Only that one index is notified.
     */
    private fun updateOrInsertItem(itemData: Any) {
        val oldItemIndex = ItemListHelper.indexOfType(itemData.javaClass, dataList)
        if (oldItemIndex == -1) {
            val newItemIndex = ItemListHelper.addItem(itemData, dataList)
            mDataAdapter.notifyItemInserted(newItemIndex)
        } else {
            dataList[oldItemIndex] = itemData
            mDataAdapter.notifyItemChanged(oldItemIndex)
        }
    }

    private fun showDetailViewWithAnimator(v: View) {
        // A show while another show runs is ignored, so v is not attached in that case.
        if (detailShowAnimator?.isRunning == true) {
            // 如果当前正在显示，则忽略当前显示
            AppLogger.info("tag_info_panel_ui") { "[showDetailViewWithAnimator] is showing view, so return" }
            return
        }

        var fromX = width.toFloat()
        // Cancelling a running hide also fires its end listener, which hides and empties the
        // container; the setup below runs after that, so the new view is kept. The slide then
        // starts from where the hide stopped.
        detailHideAnimator?.apply {
            if (isRunning) {
                cancel()
                fromX = mDetailContainer.translationX
            }
        }

        mDetailContainer.apply {
            visibility = View.VISIBLE
            removeAllViews()
            ViewUtils.addViewSafely(this, v)
        }

        detailShowAnimator = ObjectAnimator.ofFloat(mDetailContainer, "translationX", fromX, 0f).apply {
            // Duration scales with distance: with width 1080 and a hide stopped at 540, fromX /
            // width is 0.5 and the slide lasts 100 ms; a full slide from 1080 lasts 200 ms.
            duration = (200 * (fromX / width)).toLong()
            start()
        }
    }

    private fun hideDetailViewWithAnimator() {
        // A hide while another hide runs is ignored.
        if (detailHideAnimator?.isRunning == true) {
            AppLogger.info("tag_info_panel_ui") { "[hideDetailViewWithAnimator] is hiding view, so return" }
            return
        }

        var fromX = mDetailContainer.translationX
        // A running show is cancelled and the hide starts from its current offset; the show
        // animator has no listener, so cancelling it leaves the container visible with its view.
        detailShowAnimator?.apply {
            if (isRunning) {
                cancel()
                fromX = mDetailContainer.translationX
            }
        }

        detailHideAnimator = ObjectAnimator.ofFloat(mDetailContainer, "translationX", fromX, width.toFloat()).apply {
            // Duration shrinks with the distance left: from 0 it is 200 ms, from 540 of a 1080
            // width it is 100 ms.
            duration = (200 * (1 - (fromX / width))).toLong()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Only here is the container hidden and emptied; this also runs when a new show
                // cancels the hide.
                override fun onAnimationEnd(animation: Animator?) {
                    mDetailContainer.visibility = View.GONE
                    mDetailContainer.removeAllViews()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            start()
        }
    }

    /**
     * All or nothing: while isAllDataLoaded() is false nothing is hidden or removed, so the 5 s
     * timeout can still fire and show the error.
     */
    private fun finishRefreshAndRemoveTimeOutCallBack() {
        val isAllImportantDataRsp = infoPanelViewModel?.isAllDataLoaded() ?: false
        AppLogger.info("tag_info_panel_ui") { "[finishRefreshAndRemoveTimeOutCallBack] isAllImportantDataRsp = $isAllImportantDataRsp" }
        if (isAllImportantDataRsp) {
            hideAllStatus()
            hideLoadingStatus()
            removeCallbacks(statusTimeoutRunnable)
            removeCallbacks(networkCheckRunnable)
            findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).finishRefresh()
        }
    }

    private fun showErrorStatus() {
        AppLogger.info("tag_info_panel_ui") { "[showErrorStatus]" }
        // Shows the error inside the list and also ends any spinning refresh.
        findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView).showNetWorkErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_network_error))
        findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).finishRefresh()
    }

    private fun hideAllStatus() {
        AppLogger.info("tag_info_panel_ui") { "[hideAllStatus]" }
        findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView).hideAllStatus()
    }

    private fun showLoadingStatus() {
        AppLogger.info("tag_info_panel_ui") { "[showLoadingStatus]" }
        // Also ends any spinning refresh while the loading layout is shown.
        findViewById<InfoPanelStatusLayout>(R.id.mInfoStatusLayout).showLoading()
        findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).finishRefresh()
    }

    private fun hideLoadingStatus() {
        AppLogger.info("tag_info_panel_ui") { "[hideLoadingStatus]" }
        findViewById<InfoPanelStatusLayout>(R.id.mInfoStatusLayout).hideLoading()
    }

    /**
     * Returns current network availability; on false it also shows the error state and ends the
     * refresh.
     */
    private fun checkoutNetWorkAndShowStatus(): Boolean {
        val netWorkIsOk = NetworkUtils.isNetworkAvailable(context).also {
            if (!it) {
                showErrorStatus()
            }
        }
        AppLogger.info("tag_info_panel_ui") { "[checkoutNetWorkAndShowStatus] netWorkIsOk = $netWorkIsOk" }
        return netWorkIsOk
    }

    /**
     * Keeps a reference to the panel to reach its private fields and methods; registered in
     * initViews.
     */
    private class RefreshListener(
        private val layout: YYSmartRefreshLayout,
        private val view: InfoPanelView
    ) : OnRefreshListener {
        override fun onRefresh(refreshlayout: RefreshLayout) {
            // The 10 s watchdog is posted before any check, so it is posted even when no request
            // follows.
            layout.postDelayed(view.networkCheckRunnable, 10000L)
            val infoViewModel = view.infoPanelViewModel
            val videoViewModel = view.asyncVideoViewModel
            if (videoViewModel != null && view.checkoutNetWorkAndShowStatus()) {
                // A null view model or fully loaded data both take the silent branch, since ==
                // false holds only for a non-null view model with missing data.
                if (infoViewModel?.isAllDataLoaded() == false) {
                    view.applyInfoUpdate(videoViewModel.curAsyncVideoInfo, videoViewModel.isPreRequestOk())
                } else {
                    view.applyInfoSilently(videoViewModel.curAsyncVideoInfo, videoViewModel.isPreRequestOk())
                }
            }
            // stickHelper.refreshData() runs whatever the network result.
            view.stickHelper.refreshData()
        }
    }

    /**
     * Releases the interactive series of the current video when it has a series id, then drops
     * both pending runnables and stops any refresh.
     */
    fun release() {
        (lifecycleFragment as? Fragment)?.also {
            ViewModelHelper.getViewModel(it, AsyncVideoViewModel::class.java).curAsyncVideoInfo?.run {
                interactVideoSeriesId?.also {
                    InteractVideoManager.releaseSeries(it)
                }
            }
        }
        removeCallbacks(statusTimeoutRunnable)
        removeCallbacks(networkCheckRunnable)
        findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).finishRefresh()
    }

    /**
     * Replaces all inserted rows with the new batch appended at the end of dataList and rebinds
     * every row, then ends the load-more spinner and re-evaluates pull-to-refresh.
     */
    private fun onGetInsertData(data: ArrayList<out IInsertData>) {
        AppLogger.info("tag_info_panel_ui") { "[onGetInsertData] data size = ${data.size}" }
        ItemListHelper.removeAllOfType(IInsertData::class.java, dataList)
        dataList.addAll(data)
        mDataAdapter.notifyDataSetChanged()
        findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).finishLoadmore()
        findViewById<YYSmartRefreshLayout>(R.id.mInfoPanelRefreshLayout).setEnableRefresh(stickHelper.canRefresh())
    }

    /**
     * Shows the sticky anchor overlay once the first visible row is the anchor row or below it.
     * E.g. anchor at index 1: first visible 0 hides it, 1 or more shows it. With no anchor row the
     * index is -1, so the overlay shows.
     */
    private fun updateAnchorVisibility(){
        val manager = findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView)?.layoutManager as? LinearLayoutManager
        manager?.run {
            val anchorIndex = ItemListHelper.indexOfType(AnchorInfo::class.java, dataList)
            if(findFirstVisibleItemPosition() >= anchorIndex) {
                findViewById<View>(R.id.mAnchorItem)?.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.mAnchorItem)?.visibility = View.GONE
            }
        }
    }

    /**
     * Pins a copy of the stick row in mStickLayout: added once the row's top reaches the layout's
     * bottom, removed when the row's bottom moves back below it. When the row has no view or no
     * stick view is returned, the copy is removed only once the row lies past the last visible
     * position; a row scrolled off the top keeps its copy.
     */
    @Suppress("UNCHECKED_CAST")
    private fun updateStickHeadLayout(){
        val manager = findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView)?.layoutManager as? LinearLayoutManager
        manager?.run {
            val stickIndex = ItemListHelper.findStickIndex(dataList)
            if(stickIndex != -1){
                findViewByPosition(stickIndex)?.also { stickItem ->
                    val parent = findViewById<LinearLayout>(R.id.mStickLayout)
                    // The row's binder is fetched from the adapter's type pool by its class so
                    // stickHelper can build a matching view; the row at stickIndex must be an
                    // IInsertData or the cast throws.
                    val binderIndex = mDataAdapter.typePool.firstIndexOf(dataList[stickIndex].javaClass)
                    val binder = mDataAdapter.typePool.getItemViewBinder(binderIndex)

                    // 创建吸顶头部
                    stickHelper.createStickView(
                        parent,
                        dataList[stickIndex] as IInsertData,
                        binder as ItemViewBinder<IInsertData, RecyclerView.ViewHolder>
                    )?.let { stickView ->
                        if(stickView.parent != parent && stickItem.top <= parent.bottom) {
                            ViewUtils.addViewSafely(parent, stickView)
                        } else if(stickView.parent == parent && stickItem.bottom > parent.bottom){
                            parent.removeView(stickView)
                        }
                        // Returns so the below-screen removal check is skipped while the row has a
                        // view.
                        return
                    }
                }

                if(findLastVisibleItemPosition() < stickIndex){
                    findViewById<LinearLayout>(R.id.mStickLayout).removeView(stickHelper.getStickView())
                }
            }
        }
    }

    /*
        数据已全部返回、推荐列表已更新，且最后一个可见项是插入的数据时，改为滚动到顶部
     */
    private fun changeScrollDirectionIfNeed(scrollEvent: ScrollToInsertPositionEvent) {
        // Rewrites the event in place instead of posting a new one, so
        // scrollToInsertPositionByType sees the change on the same object. lastPosition > 0 also
        // rules out -1 for an empty list.
        var changeDirect = false
        val manager = findViewById<InfoPanelRecyclerView>(R.id.mInfoPanelRecyclerView)?.layoutManager as? LinearLayoutManager
        manager?.run {
            val lastPosition = findLastVisibleItemPosition()
            val hadUpdate = infoPanelViewModel?.isAllDataLoaded() ?: false
            val hadUpdateTopRecommend = infoPanelViewModel?.recommendAdapter?.hasMoreData() ?: false
            // E.g. 8 rows, last visible row 7 is an inserted row and all data is loaded: the event
            // becomes ScrollToTop, so the following scroll goes to row 0 instead.
            val hadUpdateByLastPosition = hadUpdate && hadUpdateTopRecommend && lastPosition > 0 && lastPosition < dataList.size && dataList[lastPosition] is IInsertData
            if(hadUpdateByLastPosition){
                changeDirect = true
                scrollEvent.scrollType = ScrollToInsertPositionEvent.ScrollType.ScrollToTop
            }
        }

        AppLogger.info("tag_info_panel_ui") { "[changeScrollDirectionIfNeed] changeDirect = $changeDirect" }
    }
}
