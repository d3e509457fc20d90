/*
 * Shows the list of recently visited channels with their live status. Each time the screen resumes
 * it asks the presenter for data. The presenter answers through setData, which fills the adapter,
 * routes row taps back to the presenter's navigate, and sends every channel's top and sub id to
 * queryState. That query's reply comes back through updateLivingStatus, which hands it to the same
 * adapter created in initView.
 */
package com.yy.yylite.module.profile.panel

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yy.appbase.profile.event.QueryChannelLivingStatusRspEventArgs
import com.yy.appbase.ui.widget.divider.DrawableDivider
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.profile.ui.FavorChannelAdapter
import com.garvato.core.channel.channelout.ChannelStatusId
import com.garvato.core.profile.MyChannelInfo
import kotlinx.android.synthetic.main.fragment_recent_visit_channel.*
import satellite.yy.com.Satellite

private const val TAG = "RecentVisitWindow"

@PresenterAttach(presenterClass = RecentVisitWindowPresenter::class)
class RecentVisitWindow : BaseFragment<IRecentVisitWindowPresenter, IRecentVisitWindowView>(), IRecentVisitWindowView {
    /**
     * Null until initView creates it; before that, the adapter calls in setData and
     * updateLivingStatus are skipped by the safe calls.
     */
    private var mMyChannelAdapter: FavorChannelAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_recent_visit_channel, container, false)
    }

    override fun initView() {
        mTitleBar?.setTitlte(RuntimeContext.sApplicationContext.resources.getString(R.string.usercenter_panel_recent_visit))
        mTitleBar?.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            // Time of the last tap for this listener; starting at zero lets the first tap through.
            private var _mStart_: Long = 0
            override fun onClick(view: View?) {
                view?.let { Satellite.trackView(view, null) }
                Log.d("ViewPlugin", "onclick sate!")
                // Example: a tap at t=1000 finishes the page; a tap at t=1100 is ignored (100 <
                // 250), and so is one at t=1300, because each ignored tap also resets the
                // timestamp.
                if (System.currentTimeMillis() - _mStart_ < 250) {//防止快速点击
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                // Updated on every tap, even ignored ones, so a steady run of taps under 250 ms
                // apart never gets through.
                _mStart_ = System.currentTimeMillis()
            }
        })
        // Throws if the fragment is not attached when initView runs.
        mMyChannelAdapter = FavorChannelAdapter(context!!)
        mRecyclerView.adapter = mMyChannelAdapter
        mRefreshLayout.setEnableLoadmore(false) //禁用上拉加载
        mRecyclerView.addItemDecoration(DrawableDivider(context!!, RecyclerView.VERTICAL, R.drawable.list_divider))
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Pull-to-refresh does not reload anything; it only closes the refresh indicator
                // after a 1000 ms delay, and new data comes only from onResume.
                mRefreshLayout.finishRefresh(1000)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen fetches the list again.
        getPresenter().queryData()
    }

    override fun setData(channelInfos: List<MyChannelInfo>) {
        // An empty result shows the empty status and returns before the adapter or the live-status
        // query is touched.
        if (channelInfos.isEmpty()) {
            showEmpty()
            return
        }
        mMyChannelAdapter?.setData(channelInfos)
        mMyChannelAdapter?.notifyDataSetChanged()
        // Reassigned on each setData call; taps pass the four values to the presenter unchanged.
        mMyChannelAdapter?.navigationChannelCallBack = (object : FavorChannelAdapter.NavigationChannelCallBack {
            override fun navigate(topId: Long, subId: Long, speedTpl: String, sizeRatio: Int) {
                getPresenter().navigate(topId, subId, speedTpl, sizeRatio)
            }
        })
        // Builds one ChannelStatusId per channel in the same order, with topSid as statusId and
        // subSid as subStatusId.
        val topSidAndSubSidList = channelInfos.map {
            ChannelStatusId().apply {
                this.statusId = it.topSid
                this.subStatusId = it.subSid
            }
        }.toMutableList()
        presenter.queryState(topSidAndSubSidList)
    }

    override fun showEmpty() {
        mRecyclerView.showEmptyStatus("暂无访问直播间")
    }

    override fun updateLivingStatus(chanelLiveStatus: List<QueryChannelLivingStatusRspEventArgs.LivingStatusInfo>) {
        KLog.i(TAG) { "updateLivingStatus chanelLiveStatus = $chanelLiveStatus" }
        mMyChannelAdapter?.changeLiveStatus(chanelLiveStatus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
