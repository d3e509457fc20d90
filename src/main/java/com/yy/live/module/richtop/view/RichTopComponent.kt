/*
 * Shows the contribution ranking as a pull-to-refresh list that an IRichTopPresenter fills in. The
 * view is built lazily on the first onShow, which also creates and attaches the presenter; after
 * that, every show or pull asks it for data. Each request starts a 7000 ms main-thread timeout,
 * and the data callbacks cancel it. If the timeout fires while the list is empty, a network or
 * service error page replaces the list. The optional header row is visible while data is present
 * and hidden on empty or error pages.
 */
package com.yy.live.module.richtop.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.base.env.RuntimeContext
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.ui.listview.StatusPullToRefreshListView
import com.yy.lite.plugin.live.R
import com.yy.live.module.richtop.model.RichTopGiftInfo
import com.yy.live.module.richtop.model.RichTopInfo
import kotlinx.android.synthetic.main.live_layout_richtop_component.view.*

@SuppressLint("ViewConstructor")
private const val REQUEST_TIMEOUT: Long = 7000

/**
 * Description 贡献榜的列表容器
 */
class RichTopComponent(context: Context?,
                       val baseEnv: BaseEnv,

                       val needHead: Boolean) :
        YYFrameLayout(context),
        IRichTopComponent {
    /**
     * Header text row; it stays null when needHead is false, so showHeadView then does nothing.
     */
    private var mHeadView: View? = null
    /**
     * Guards initView so the layout, presenter, adapter and listeners are created once per
     * component.
     */
    private var mViewInit = false
    var mAdapter: RichTopListAdapter? = null
    var mPresenter: IRichTopPresenter? = null


    override fun onShow() {
        super.onShow()
        initView()
        // Only an empty list with no status page on screen gets the spinner and its timeout;
        // requestData runs on every show regardless.
        if (mAdapter != null && mAdapter!!.count == 0 && !mRichTopListView!!.isShowStatus) {
            showLoading()
        }
        if (mPresenter != null) {
            mPresenter!!.requestData()
        }
    }

    private fun initView() {
        if (!mViewInit) {
            LayoutInflater.from(context).inflate(R.layout.live_layout_richtop_component, this, true)
            // A fresh presenter is created here, so mPresenter stays null until the first onShow.
            mPresenter = RichTopPresenter(baseEnv)
            if (null != mPresenter) {
                mPresenter!!.attachView(this)
            }
            mAdapter = RichTopListAdapter(context, false)
            mRichTopListView!!.setScrollingWhileRefreshingEnabled(true)
            mRichTopListView!!.refreshableView.dividerHeight =
                    ResolutionUtils.convertDpToPixel(0f, context).toInt()
            mRichTopListView!!.setOnScrollListener(PauseOnScrollListener(true, true))
            mRichTopListView!!.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView?> {
                override fun onRefresh(base: PullToRefreshBase<ListView?>?) {
                    if (null != mPresenter) {
                        mPresenter!!.requestData()
                    }
                    // Removing before posting leaves a single pending timeout, so repeated pulls
                    // restart the 7000 ms window instead of stacking several.
                    YYTaskExecutor.removeTask(timeOutRunnable)
                    YYTaskExecutor.postToMainThread(timeOutRunnable, REQUEST_TIMEOUT)
                }
            })
            mRichTopListView!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    var realPos = position
                    // The adapter resolves the row from the raw list position together with
                    // needHead; rows that resolve to null or whose nobleHide is "1" do not react
                    // to clicks.
                    val richTopInfo =
                            if (mAdapter != null) mAdapter!!.getRichTopInfoByPosition(realPos, needHead) else null
                    if (richTopInfo == null || "1" == richTopInfo.nobleHide) {
                        return
                    }
                    if (null != mPresenter) {
                        mPresenter!!.onItemClicked(richTopInfo.uid)
                    }
                }
            })
            if (needHead) {
                mHeadView = LayoutInflater.from(context).inflate(R.layout.live_layout_richtop_list_head, null)
                // The header is added only when the inflated root is a TextView; it is added as
                // non-selectable, and the header divider is turned off.
                if (mHeadView is TextView) {
                    (mHeadView as TextView).setText(R.string.channel_contribution_list_seven)
                    if (null != mHeadView) {
                        mHeadView!!.visibility = View.VISIBLE
                    }
                    mRichTopListView!!.refreshableView.addHeaderView(mHeadView, null, false)
                    mRichTopListView!!.refreshableView.setHeaderDividersEnabled(false)
                }
            }
            mRichTopListView!!.setAdapter(mAdapter)
            mViewInit = true
        }
    }

    override fun showLoading() {
        mRichTopListView!!.setRefreshing()
        // The timeout makes sure the spinner ends even if no callback ever answers this request.
        YYTaskExecutor.postToMainThread(timeOutRunnable, REQUEST_TIMEOUT)
    }

    override fun onChannelViewHide() {
        // Clearing and re-setting the adapter empties the list, so the next onShow sees count 0
        // and shows loading again.
        updateAdapter(true)
        YYTaskExecutor.removeTask(timeOutRunnable)
        if (null != mPresenter) {
            mPresenter!!.onHide()
        }
    }

    /**
     * 设置贵族，星侍数据
     */
    override fun setGiftInfoList(giftInfoList: List<RichTopGiftInfo>) {
        // Each data callback cancels the timeout because an answer arrived; this one and
        // setNobleInfo pass data to the adapter without calling notifyDataSetChanged or ending the
        // refresh themselves.
        YYTaskExecutor.removeTask(timeOutRunnable)
        showHeadView(true)
        if (null != mAdapter) {
            mAdapter!!.setGiftInfoList(giftInfoList)
        }
    }

    override fun setNobleInfo(nobleInfoList: List<Map<String, String>>) {
        YYTaskExecutor.removeTask(timeOutRunnable)
        showHeadView(true)
        if (null != mAdapter) {
            mAdapter!!.setmNobleInfo(nobleInfoList)
        }
    }

    /**
     * 设置网络获取到的数据到热门列表adapter
     */
    override fun setTopInfoList(topInfoList: List<RichTopInfo>) {
        YYTaskExecutor.removeTask(timeOutRunnable)
        mRichTopListView!!.onRefreshComplete()
        showHeadView(true)
        if (null != mAdapter) {
            mAdapter!!.setTopInfoList(topInfoList)
        }
        if (null != mAdapter) {
            mAdapter!!.notifyDataSetChanged()
        }
        // An empty result shows the empty page, which hides the header again right after
        // showHeadView(true) above.
        if (topInfoList.isEmpty()) {
            showNotData()
        }
    }

    private fun updateAdapter(clear: Boolean) {
        if (clear) {
            if (mAdapter != null) {
                mAdapter!!.clear()
            }
        }
        if (mRichTopListView != null) {
            mRichTopListView!!.setAdapter(mAdapter)
        }
        if (mRichTopListView != null) {
            mRichTopListView!!.onRefreshComplete()
        }
    }

    private fun showNotData() {
        showHeadView(false)
        if (mRichTopListView != null) {
            mRichTopListView!!.showEmptyStatus(resources.getString(R.string.list_empty), 0)
        }
    }

    override fun onNetWorkError() {
        // Only an empty list switches to the error page; with items present the old data stays,
        // and the still-pending timeout later ends the refresh.
        if (mAdapter != null && mAdapter!!.count == 0) {
            showHeadView(false)
            YYTaskExecutor.removeTask(timeOutRunnable)
            mRichTopListView!!.onRefreshComplete()
            mRichTopListView!!.showNetWordErrorStatus(0)
        }
    }

    fun showHeadView(show: Boolean) {
        if (null != mHeadView) {
            mHeadView!!.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 加载数据超时
     */
    private val timeOutRunnable = Runnable {
        // The refresh always ends here; a status page is shown only when the list holds no data,
        // chosen by current network availability.
        mRichTopListView!!.onRefreshComplete()
        if (!mRichTopListView!!.haveData()) { // mRichTopListView没有数据，直接显示状态页
            showHeadView(false)
            // 如果没有网络，则显示网络错误，如果有网络，则显示服务器出错
            if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                mRichTopListView!!.showNetWordErrorStatus()
            } else { // 服务器出错
                mRichTopListView!!.showServiceErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_service_error), 0)
            }
        }
    }
}
