/*
 * Shows a pull-to-refresh list of noble audience members inside a channel, paging through the
 * presenter. The first show creates the presenter, and an empty list triggers requestFirst.
 * Scrolling to the end calls requestNobleList with mPageNum. mShouldClear tells updateList whether
 * a response replaces the list or extends it. Each request posts a 7 s fallback runnable that ends
 * the loading state, and a response cancels it.
 */
package com.yy.live.module.noble.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.appbase.ui.widget.EndlessListScrollListener
import com.yy.base.env.RuntimeContext
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.ui.listview.StatusPullToRefreshListView
import com.yy.lite.plugin.live.R
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.noble.model.audience.AudienceInfo
import com.garvato.core.channel.ChannelState
import kotlinx.android.synthetic.main.live_layout_noble_component.view.*

const val NETWORK_DELAY=7000L
const val TAG="NobleComponent"

class NobleComponent(context: Context, val baseEnv: BaseEnv): YYFrameLayout(context),INobleComponent {

    private var mAdapter:NobleListAdapter?=null
    internal var mPresenter:INobleComponentPresenter?=null
    private var mViewInit = false
    private var mEndlessListScrollListener: EndlessListScrollListener?=null
    /**
     * Set from each response and from addDataToAdapter. While true, shouldLoadData refuses further
     * pages.
     */
    internal var mIsLastPage=false
    internal val mContext= context
    /**
     * True for first-load or refresh responses, which clear the adapter. False for load-more
     * responses, which append.
     */
    internal var mShouldClear = true
    /**
     * The next page for load-more. Page 1 comes from requestFirst, so paging resumes at 2, and a
     * refresh resets it.
     */
    internal var mPageNum = 2
    private fun initListView(){
        LayoutInflater.from(mContext).inflate(R.layout.live_layout_noble_component,this, true)
        mNobleListView.setOnScrollListener(PauseOnScrollListener(true, true))
        mNobleListView.setOnRefreshListener (object : PullToRefreshBase.OnRefreshListener<ListView>{
            override fun onRefresh(refreshView: PullToRefreshBase<ListView>?) {
                val checkNetToast = NetworkUtils.checkNetToast(mContext)
                //判断网络是否存在
                if (checkNetToast){
                    mShouldClear = true
                    mIsLastPage = false
                    mPresenter?.requestFirst()
                    mPageNum = 2
                    // Removing before posting keeps a single pending timeout, so an older timer
                    // can't end a newer refresh early.
                    YYTaskExecutor.removeTask(hideLoadingRunnable)
                    YYTaskExecutor.postToMainThread(hideLoadingRunnable, NETWORK_DELAY)
                }else{
                    YYTaskExecutor.postToMainThread(Runnable {
                        onNetWorkError()
                    }, 500)
                }
            }

        })
        mAdapter= NobleListAdapter(mContext)
        mNobleListView.setAdapter(mAdapter)

        mEndlessListScrollListener= EndlessListScrollListener(mNobleListStatusLayout)
        mEndlessListScrollListener!!.setListener(object :EndlessListScrollListener.EndlessListener{
            override fun onLoadData() {
                mShouldClear = false
                // Post-increment sends the current page and then advances it. The first load-more
                // asks for page 2 of 40, and the next asks for page 3.
                mPresenter?.requestNobleList(mPageNum++,mPageSize)
                YYTaskExecutor.removeTask(hideLoadingMoreRunnable)
                YYTaskExecutor.postToMainThread(hideLoadingMoreRunnable, NETWORK_DELAY)
            }
            override fun shouldLoadData(): Boolean {
                // Loading is blocked after the last page or while an empty or error status covers
                // the list. The footer is then cleared after 500 ms.
                if (!mIsLastPage&&!mNobleListView.isShowStatus){
                    return true
                }else{
                    YYTaskExecutor.postToMainThread(hideLoadingMoreRunnable, 500)
                    return false
                }
            }

        })
        mNobleListView.setOnScrollListener(mEndlessListScrollListener)
        mNobleListView.setOnItemClickListener (object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var adapterCount= mAdapter?.count?:0
                // The row id is checked against the adapter count before it is narrowed to Int. A
                // null uid is passed on unchanged.
                if (id >=0 && adapterCount>0 && id < adapterCount){
                    mPresenter?.onItemClicked(mAdapter?.getItem(id.toInt())?.uid)
                }
            }

        })
    }
    private fun showNotData() {
        mNobleListView.showEmptyStatus(resources.getString(R.string.list_empty), 0)
    }
    override fun updateList(list: List<AudienceInfo>, isLastPage: Boolean) {
        // An empty first page cancels the timeout and shows the empty status. An empty load-more
        // page is ignored and its footer is cleared by hideLoadingMoreRunnable.
        if ((!FP.empty(list) || mShouldClear) && mAdapter!=null){
            YYTaskExecutor.removeTask(hideLoadingRunnable)
            KLog.i(TAG){"jdoe, onGetAudienceList: is the same channel, update data , list.size() = ${list.size}"}
            mNobleListView.onRefreshComplete()
            mEndlessListScrollListener?.onLoadComplete()
            // addDataToAdapter may still force this to true.
            mIsLastPage = isLastPage
            if (mShouldClear) {
                mAdapter?.clear()
            }
            addDataToAdapter(list)
        }
    }
    private fun addDataToAdapter(list: List<AudienceInfo>) {
        val nobleList = ArrayList<AudienceInfo>()
        // The scan stops at the first non-noble entry after index 0 and marks the last page. The
        // entry at index 0 passes the check but is added only if it is noble. For example, levels
        // [0,3,5,0,2] keep [3,5] and end paging.
        for ((i,audienceInfo) in list.withIndex()){
            if (i==0 || isNoble(audienceInfo)){
                if (isNoble(audienceInfo))
                    nobleList.add(audienceInfo)

            }else{
                mIsLastPage = true
                break
            }
        }

        val em= ChannelModel.instance
        // Outside the In_Channel state, the filtered list is dropped, although the timeout was
        // already cancelled.
        if (em.getCurrentChannelState() == ChannelState.In_Channel){

            KLog.i(TAG){"updateData size=${nobleList.size}, mAdapter.getCount=${mAdapter?.count}"}
            // The empty status shows only when nothing survived filtering and the adapter holds no
            // rows.
            if (nobleList.size == 0 && mAdapter?.count == 0) {
                showNotData()
                return
            }

            mAdapter?.addData(nobleList)
        }
    }
    /**
     * Levels 1 through 7 inclusive count as noble; levels 0 and 8 do not.
     */
    private fun isNoble(audienceInfo: AudienceInfo):Boolean=(1.. 7).contains(audienceInfo.nobleLevel)
    private fun initView(){
        // Guard so the presenter and listeners are built once, however often onShow runs.
        if (!mViewInit){
            mPresenter= NobleComponentPresenter(this.baseEnv)
            mPresenter?.attachView(this)
            initListView()
            mViewInit=true
        }
    }
    override fun onShow() {
        super.onShow()
        initView()
        // Skipped when rows or a status view are already present, so showing again does not
        // discard an error or empty state.
        if (mAdapter?.count==0 && !mNobleListView.isShowStatus){
            mPresenter?.requestFirst()
            mNobleListView.setRefreshing();
            YYTaskExecutor.removeTask(hideLoadingRunnable)
            YYTaskExecutor.postToMainThread(hideLoadingRunnable, NETWORK_DELAY)
        }
    }
    /**
     * Fallback 7 s after a request. It stops the spinner and, if the list is still empty, shows
     * the network error when offline or otherwise the service error.
     */
    private val hideLoadingRunnable = Runnable {
        mNobleListView.onRefreshComplete()

        if (!mNobleListView.haveData()) {
            if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                mNobleListView.showNetWordErrorStatus(0)
            } else {
                mNobleListView.showServiceErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_service_error), 0)
            }
        }
    }
    private val hideLoadingMoreRunnable = Runnable {
        mEndlessListScrollListener?.onLoadComplete()
    }

    /**
     * Only the first-page timeout is cancelled; a pending load-more timeout still runs.
     */
    override fun onHide() {
        YYTaskExecutor.removeTask(hideLoadingRunnable)
    }

    fun updateAdapter(clear: Boolean) {
        if (mNobleListView != null && mAdapter != null) {
            if (clear) {
                mAdapter?.clear()
                mAdapter?.notifyDataSetChanged()
            }
            // Re-setting the adapter rebinds the list whether or not it was cleared.
            mNobleListView.setAdapter(mAdapter)
        }
    }

    override fun onNetWorkError() {
        // With rows already shown, nothing changes and any pending timeout stays scheduled.
        if (mAdapter?.count==0){
            YYTaskExecutor.removeTask(hideLoadingRunnable)
            mNobleListView.onRefreshComplete()
            mNobleListView.showNetWordErrorStatus(0)
        }
    }

}
