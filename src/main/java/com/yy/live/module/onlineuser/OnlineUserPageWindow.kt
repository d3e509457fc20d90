/*
 * Shows a full-screen panel listing online audience members, backed by a view model that loads
 * pages of users and reports the outcome through an observed request status. Pull-to-refresh
 * reloads the first page and an endless-scroll listener asks the view model for further pages.
 * Each status update either refreshes the list or shows an empty or error state, then ends both
 * the refresh and load-more indicators. Tapping a row opens a user info card through the live
 * proxy service when one is available.
 */
package com.yy.live.module.onlineuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.appbase.ui.widget.EndlessListScrollListener
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.service.ILiveProxy
import com.yy.lite.bizapiwrapper.appbase.ui.listview.StatusPullToRefreshListView
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.noble.model.audience.AudienceInfo
import com.yy.live.module.onlineuser.model.OnlineUserViewModel
import com.yy.live.module.onlineuser.view.OnlineUserListAdapter
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.live_layout_online_user_component.*

private const val TAG = "OnlineUserPageWindow"

class OnlineUserPageWindow
    : AbstractPanel() {

    // Scoped to this panel and created on first access, which happens when initView builds the
    // adapter.
    private val mOnlineUserViewModel by lazy {
        YYViewModelProviders.of(this).get(OnlineUserViewModel::class.java)
    }

    private lateinit var mAdapter: OnlineUserListAdapter

    private lateinit var mEndlessListScrollListener: EndlessListScrollListener

    // dismiss() is followed by a fresh isAdded check, so showNow runs only if the panel is no
    // longer attached by the time the second check runs.
    fun showPage() {
        if (isAdded) {
            dismiss()
        }

        if (!isAdded) {
            showNow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_layout_online_user_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView(view: View?) {
        (mTitleBar as SimpleTitleBar).setTitlte("在线列表")
        (mTitleBar as SimpleTitleBar).setLeftBtn(R.drawable.icon_nav_back,
            View.OnClickListener { dismiss() })

        // handleSuccess only calls notifyDataSetChanged, so the rows shown come from the two view
        // model lists handed over here.
        mAdapter = OnlineUserListAdapter(getContext(), mOnlineUserViewModel.mOnlineUserList,
            mOnlineUserViewModel.mOnlineAdminUserList)
        (mOnlineListView as StatusPullToRefreshListView).setOnScrollListener(PauseOnScrollListener(true, true))
        (mOnlineListView as StatusPullToRefreshListView).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
            override fun onRefresh(pullToRefreshBase: PullToRefreshBase<ListView>?) {
                // With no network the request is skipped, and the pull indicator must be ended by
                // hand, because no status update will arrive to end it.
                if (NetworkUtils.checkNetToast(getContext())) {
                    mOnlineUserViewModel.requestFirstPage()
                } else {
                    (mOnlineListView as StatusPullToRefreshListView).onRefreshComplete()
                    (mOnlineListView as StatusPullToRefreshListView).showNetWordErrorStatus()
                }
            }
        })
        mEndlessListScrollListener = EndlessListScrollListener(mOnlineStatusLayout)
        mEndlessListScrollListener.setListener(object : EndlessListScrollListener.EndlessListener {
            override fun shouldLoadData(): Boolean {
                // Loads more only when the view model has not reached its last page and the list
                // is not showing an empty or error status view. Otherwise the load-more state is
                // cleared at once and a no-more toast is shown.
                if (!mOnlineUserViewModel.mIsLastPage && !(mOnlineListView as StatusPullToRefreshListView).isShowStatus) {
                    return true
                }
                mEndlessListScrollListener.onLoadComplete()
                ToastUtils.showToast(getContext(), R.string.live_load_more_not_more, Toast.LENGTH_LONG).show()
                return false
            }

            override fun onLoadData() {
                mOnlineUserViewModel.loadMoreOnlineList()
            }
        })
        (mOnlineListView as StatusPullToRefreshListView).setOnScrollListener(mEndlessListScrollListener)
        (mOnlineListView as StatusPullToRefreshListView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The row is looked up by its id converted to Int, not by position. A missing item
                // ends the click with no action.
                val item: AudienceInfo = mAdapter.getItem(id.toInt()) ?: return
                val liveProxyService: ILiveProxy? = PluginServiceManager.liveProxyService
                // If the proxy service is null, the click does nothing.
                liveProxyService?.showUserInfoCard(item.uid, item.portraitUrl, true)
            }
        })
        (mOnlineListView as StatusPullToRefreshListView).setAdapter(mAdapter)

        // Runs last because the status observer uses mAdapter and mEndlessListScrollListener,
        // which are lateinit and must already be assigned.
        initData()
    }

    private fun initData() {
        // 1: success, -1: error, 0: still loading
        mOnlineUserViewModel.mRequestStatus.observe(this, Observer { status: Int? ->
            if (status == null || status != 1) {
                // Status 1 leads to handleSuccess and -1 to handleError. Status 0 returns early
                // and leaves the indicators running. Null or any other value skips both handlers
                // but still ends the indicators below.
                if (status == null || status != -1) {
                    if (status != null && status == 0) {
                        return@Observer
                    }
                } else {
                    handleError()
                }
            } else {
                handleSuccess()
            }
            (mOnlineListView as StatusPullToRefreshListView).onRefreshComplete()
            // Both indicators are ended on every final status, whether the request came from a
            // refresh or from loading more.
            mEndlessListScrollListener.onLoadComplete()
        })

        // Issued after the observer is registered, so the first status it produces is handled.
        mOnlineUserViewModel.requestFirstPage()
    }

    private fun handleError() {
        // The error view replaces the list only when it has no rows. If rows are already shown,
        // they stay visible.
        if (mAdapter.count == 0) {
            (mOnlineListView as StatusPullToRefreshListView).showServiceErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_service_error))
        }
    }

    private fun handleSuccess() {
        // An empty result shows the empty status view instead of an empty list.
        if (mAdapter.count == 0) {
            (mOnlineListView as StatusPullToRefreshListView).showEmptyStatus(resources.getString(
                R.string.list_empty))
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    // Makes the panel span the full container height.
    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
