/*
 * Shows a right-anchored panel dialog whose pull-to-refresh list is filled by YouLikeAdapter. A
 * pull or a tap on the retry text asks YouLikePresenter for data. Results come back through
 * updateData, and failures through onNetError. Both methods stop the refresh spinner and toggle
 * the state overlay. While the user scrolls, HiddoPoseLister passes the visible range of data rows
 * to presenter.hiddoExposure. It sends only new ranges and skips bursts of scroll events.
 */
package com.yy.live.module.youlike.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.HeaderViewListAdapter
import android.widget.ListView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.plugin.live.R
import com.yy.live.module.youlike.IYouLikeCallbacks
import com.yy.live.module.youlike.data.YouLikeData
import com.yy.live.module.youlike.presenter.YouLikePresenter
import com.yy.live.module.youlike.view.adapter.YouLikeAdapter
import kotlinx.android.synthetic.main.live_youlike_panel.*

/**
 * 猜你喜欢界面
 */
class YouLikePanel(callbacks : IYouLikeCallbacks?) : AbstractPanel(),IYouLikePanel{

    private var adapter: YouLikeAdapter? = null
    private var listView: PullToRefreshListView ?= null
    private var rlState: View ?= null
    private var tvState: YYTextView ?= null
    private var tvRefresh: YYTextView ?= null
    private var callbacks : IYouLikeCallbacks ?= callbacks
    // The presenter is created with this panel as its argument.
    private var presenter:YouLikePresenter = YouLikePresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View   ?{
        var view:View ?= inflater.inflate(R.layout.live_youlike_panel,container,false)
        return view
    }

    override fun initView(view: View?) {
        view?.let { it ->
            listView = it.findViewById(R.id.lv_you_like) as PullToRefreshListView
            rlState = it.findViewById(R.id.rl_state_view)
            tvState = it.findViewById(R.id.tv_state) as YYTextView
            tvRefresh = it.findViewById(R.id.tv_retry) as YYTextView
            // A retry tap runs the same request as a pull-to-refresh.
            tvRefresh?.setOnClickListener { reqRecommendData() }
            // The overlay stays hidden until updateData gets an empty list or onNetError runs.
            rlState?.setVisibility(View.GONE)
            adapter = YouLikeAdapter(it.context,callbacks)
            listView?.setAdapter(adapter)
            listView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
                override fun onRefresh(pullToRefreshBase: PullToRefreshBase<ListView>?) {
                    reqRecommendData()
                }

            })
            // The list's scroll listener is this PauseOnScrollListener. HiddoPoseLister is handed
            // to it rather than set on the list directly.
            val listener = PauseOnScrollListener(true,true,null)
            listener.setmHiddoPoseListener(HiddoPoseLister())
            listView?.setOnScrollListener(listener)

            live_u_like_space?.setOnClickListener { dismiss() }
        }
    }

    // Keeps the last reported first and last visible positions, plus the time of the last onScroll
    // call, between scroll events.
    inner class HiddoPoseLister : AbsListView.OnScrollListener {
        /**
         * 最后一次滚动的时间
         */
        private var lastScrollTime : Long = 0

        private var mfirstVisibleItem : Int = 0

        private var mlastVisibleItem : Int = 0

        override fun onScrollStateChanged(tAbsListView: AbsListView, scrollState: Int) {
        }

        override fun onScroll(tAbsListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // Any event within 150 ms of the previous one is dropped, but it still moves the
            // timestamp. With events every 100 ms, nothing is reported until the stream pauses for
            // at least 150 ms.
            if(System.currentTimeMillis() - lastScrollTime <150){
                lastScrollTime = System.currentTimeMillis()
                return
            }
            lastScrollTime = System.currentTimeMillis()
            // The last position is first + count - 1. For example, first 3 and count 4 give 6. If
            // the same 3..6 range arrives again, no call is made.
            if(mfirstVisibleItem != firstVisibleItem || mlastVisibleItem != firstVisibleItem + visibleItemCount - 1){
                mfirstVisibleItem = firstVisibleItem
                mlastVisibleItem = firstVisibleItem + visibleItemCount - 1

                // This checks the panel's adapter field. The local below shadows it and reads
                // headersCount from the list's own adapter, cast to HeaderViewListAdapter.
                if(adapter != null){
                    var adapter = tAbsListView.adapter as HeaderViewListAdapter
                    var headCount = adapter.headersCount
                    // Both indices are shifted by the header count. With 1 header and
                    // positions 1..5 visible, this passes 0 and 4.
                    presenter.hiddoExposure(this@YouLikePanel.adapter?.data, mfirstVisibleItem - headCount, mlastVisibleItem - headCount)

                }
            }
        }


    }

    override fun onPause() {
        super.onPause()
        // Setting the adapter again on the inner ListView and selecting position 0 puts the list
        // back at its top when the panel pauses.
        if(listView != null && listView?.refreshableView != null && adapter != null){
            listView?.refreshableView?.adapter = adapter
            listView?.refreshableView?.setSelection(0)
        }

    }
    /**
     * 请求
     */
    fun reqRecommendData(){
        presenter.reqRecommendData()
    }

    fun hidePanel(anim : Boolean){
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The spinner is stopped before the adapter gets the list. An empty list shows the data-error
    // message in the overlay.
    override fun updateData(list: List<YouLikeData>?) {
        listView?.onRefreshComplete()
        adapter?.setDataList(list)
        if(FP.empty(list)){
            rlState?.visibility = View.VISIBLE
            tvState?.text = ResourceUtils.getString(R.string.guess_u_like_get_data_err)
        }else{
            rlState?.visibility = View.GONE
        }
    }

    override fun onNetError() {
        // An empty list clears the rows, so only the network-error overlay is visible.
        adapter?.setDataList(mutableListOf())
        listView?.onRefreshComplete()
        rlState?.visibility = View.VISIBLE
        tvState?.text = ResourceUtils.getString(R.string.guess_u_like_network_error)
    }

    override fun getDefaultWidth(): Int? {
        // Together with the full-height, right-gravity and DialogRightToMiddle overrides below,
        // this makes the panel a fixed-width strip on the right side of the screen.
        return ResourceUtils.getDimen(R.dimen.live_youlike_panel_width)
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.RIGHT
    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    /**
     * 设置顶部的下拉状态条消失
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog= super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.window
        // If the dialog has no window, it is returned without the fullscreen flag.
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        return dialog
    }
}
