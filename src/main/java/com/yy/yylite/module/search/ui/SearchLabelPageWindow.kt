/*
 * Shows a paged list of live items for a label title taken from the fragment arguments, rendered
 * in a pull-to-refresh list. onCreate reads the arguments, initView binds the views and title-bar
 * actions, and onResume rebuilds the adapter and scroll listener and then requests page 1. Each
 * request schedules a 10-second timeout task that is cancelled when onRequestLabelPage receives a
 * result carrying this window's page tag. mPageNo is raised before each request and lowered again
 * when that page comes back empty or fails.
 */
package com.yy.yylite.module.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.yy.appbase.live.data.LineData
import com.yy.appbase.ui.widget.EndlessListScrollListener
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.homepage.avpage.LivingListAdapter
import com.yy.yylite.module.search.controller.ISearchLabelMvpPresenter
import com.yy.yylite.module.search.controller.SearchLabelMvpPresenter
import com.yy.yylite.module.search.presenter.ISearchLabelPresenter
import com.yy.yylite.module.search.presenter.SearchLabelPresenter
import com.yy.yylite.module.search.ui.view.ISearchLabelPager

const val LIVING_LABEL_HOME_LIST = "2"
const val LIVING_LABEL_HOME_CONTENT = "3"
/**
 * Argument keys read in onCreate; if either is missing, the matching field stays null and the
 * request is sent with that null.
 */
const val KEY_SEARCH_LABEL_FROM = "KEY_SEARCH_LABEL_FROM"
const val KEY_SEARCH_LABEL_TITLE = "KEY_SEARCH_LABEL_TITLE"

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = SearchLabelMvpPresenter::class)
class SearchLabelPageWindow : ExtraFragment<ISearchLabelMvpPresenter, ISearchLabelMvpView>(), ISearchLabelMvpView, ISearchLabelPager {

    private lateinit var mAdapter: LivingListAdapter
    private var from: String? = null
    private lateinit var mListView: PullToRefreshListView
    private lateinit var mScrollListener: EndlessListScrollListener
    private lateinit var mSubNavInfo: LiveNavInfoItem
    private lateinit var mNavInfo: LiveNavInfoItem
    /**
     * Page of the request in flight or last loaded: 1 after loadFirstPage, raised by loadMorePage,
     * lowered when a page yields nothing.
     */
    private var mPageNo: Int = 0
    private var title: String? = null
    private lateinit var commonStatusLayout: CommonStatusLayout
    private lateinit var titleBar: SimpleTitleBar
    /**
     * Updated from every accepted response; once true, the endless listener stops asking for more
     * pages.
     */
    private var isLastPage = false
    private val index = 1000
    private var moduleId = 0
    private lateinit var presenter: ISearchLabelPresenter
    /**
     * Sent with every request and compared in onRequestLabelPage, so responses tagged for another
     * page are dropped.
     */
    private val mPageId: String = "fragment_tag_label"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_search_label, container, false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            from = it.getString(KEY_SEARCH_LABEL_FROM)
            title = it.getString(KEY_SEARCH_LABEL_TITLE)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        presenter = SearchLabelPresenter(this)
        titleBar = view?.findViewById<View>(R.id.living_label_page_bar) as SimpleTitleBar
        titleBar.setLeftBtn(R.drawable.icon_nav_back) {
            getPresenter().back(true)

        }
        // Tapping the title jumps to the top and reloads page 1 without the loading view.
        titleBar.setCenterOnClickListener { v ->
            refreshData()
        }
        commonStatusLayout = view?.findViewById<View>(R.id.status_layout) as CommonStatusLayout
        mListView = view?.findViewById<View>(R.id.lv_living_label) as PullToRefreshListView
        titleBar.setTitlte(title)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this window discards the shown rows and reloads
        // page 1 with the loading view.
        mNavInfo = LiveNavInfoItem()
        mSubNavInfo = LiveNavInfoItem()
        mAdapter = LivingListAdapter()
        mAdapter.setNavInfo(mNavInfo, mSubNavInfo,from)
        mListView.setAdapter(mAdapter)
        mScrollListener = EndlessListScrollListener(commonStatusLayout)
        mScrollListener.setListener(object : EndlessListScrollListener.EndlessListener {
            override fun onLoadData() {
                loadMorePage(false)
            }

            override fun shouldLoadData(): Boolean {
                return !isLastPage
            }

        })
        // The endless listener is wrapped, so it sees scroll events only through
        // PauseOnScrollListener.
        mListView.setOnScrollListener(PauseOnScrollListener(true, true, mScrollListener))
        loadFirstPage(true)
    }

    /**
     * Removing the pending timeout keeps it from touching the list after the window is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        YYTaskExecutor.removeTask(checkRequestTimeoutTask)
    }

    private fun loadFirstPage(showLoading: Boolean) {
        mPageNo = 1
        if (showLoading) {
            commonStatusLayout.showLoading()
        }
        // The timeout task runs after 10000 ms unless onRequestLabelPage removes it first.
        YYTaskExecutor.execute(checkRequestTimeoutTask, 10000)
        presenter.requestLabelPage(title, mPageNo, moduleId, mPageId)
    }

    private fun loadMorePage(showLoading: Boolean) {
        // Raised before the request, so a failure must undo it: if page 3 fails, mPageNo drops
        // back to 2 and the next scroll asks for 3 again.
        mPageNo++
        if (showLoading) {
            commonStatusLayout.showLoading()
        }
        YYTaskExecutor.execute(checkRequestTimeoutTask, 10000)
        presenter.requestLabelPage(title, mPageNo, moduleId,mPageId)
    }
    override fun onRequestLabelPage(data: List<LineData>?, isLast: Int, tag: String) {
        if (index == -1) {
            return
        }
        if (mPageId != tag) {
            return
        }
        // Only the value 1 marks the last page; any other value leaves paging open.
        isLastPage = isLast == 1
        YYTaskExecutor.removeTask(checkRequestTimeoutTask)
        mListView.onRefreshComplete()
        commonStatusLayout.hideAllStatus();

        if (data != null) {
            if (mPageNo == 1) {
                mAdapter.setPageId(mPageId)
                YYTaskExecutor.removeTask(checkRequestTimeoutTask)
                if (FP.empty(data)) {
                    // An empty first page drops mPageNo to 0, so a later loadMorePage requests
                    // page 1 again.
                    mPageNo--
                    mAdapter.clearData();
                    commonStatusLayout.showNoData(R.drawable.icon_no_anchors, "暂无此类主播", null)
                } else {
                    if (isLastPage) {
                        // end-of-list marker item
                        (data as MutableList).add(LineData(0, 109))
                    }
                    mAdapter.setData(data, true)
                }
            } else {
                if (isLastPage) {
                    (data as MutableList).add(LineData(0, 109))
                }
                mAdapter.setData(data, false)
            }
        } else {
            // A null list counts as a failed request, handled differently for the first page and
            // for later pages.
            if (mPageNo == 1) {
                YYTaskExecutor.removeTask(checkRequestTimeoutTask)
                // Rows that are already shown are kept, with only a toast; an empty list shows the
                // no-data state when the network is strictly unavailable and the error state
                // otherwise.
                if (mAdapter.count > 0) {
                    showNetToast()
                } else {
                    if (!NetworkUtils.isNetworkStrictlyAvailable(context)) {
                        commonStatusLayout.showNoData(R.drawable.icon_no_anchors, "暂无此类主播", null)
                    } else {
                        commonStatusLayout.showError()
                    }
                }
            } else {
                // A failed later page restores the previous number so the same page is retried.
                mPageNo--
                showNetToast()
            }
        }
    }

    private fun showNetToast() {
        ToastUtils.showToast(getContext(), R.string.str_network_not_capable, 0).show()
    }

    fun refreshData() {
        // Skipped while a pull-to-refresh is running, so the two loads do not overlap.
        if (!mListView.isRefreshing) {
            mListView.refreshableView.setSelection(0)
            loadFirstPage(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On timeout it ends the refresh animation and shows the no-data state only when nothing is
     * loaded; a response that arrives later is still handled by onRequestLabelPage.
     */
    private val checkRequestTimeoutTask = Runnable {
        mListView.onRefreshComplete()
        if (mAdapter.count == 0) {
            commonStatusLayout.showNoData(R.drawable.icon_no_anchors, "暂无此类主播", null)
        }
    }
}
