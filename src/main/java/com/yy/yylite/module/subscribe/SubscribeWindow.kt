/*
 * Shows a paged list of the anchors one user follows, for either the signed-in user or the uid
 * passed in the fragment arguments, and lets the user remove entries after a confirmation dialog.
 * Every data request goes to the attached presenter, and results come back through the
 * ISubscribeMvpView callbacks. Pull-to-refresh sets shouldClear and resets the page to 1, so the
 * next result replaces the adapter contents. Load-more leaves shouldClear false, so its results
 * are appended. isLastPage is taken from each result and decides whether load-more is allowed, and
 * whether an emptied list shows the no-data state or triggers a reload.
 */
package com.yy.yylite.module.subscribe

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.appbase.subscribe.SubscribeInfo
import com.yy.appbase.ui.widget.LivingSmartRefreshLayout
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.StatusRecyclerView
import com.yy.base.env.RuntimeContext
import com.yy.base.image.RecyclerViewPauseOnScrollListener
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.framework.core.ui.dialog.OkCancelDialogListener
import com.yy.framework.core.ui.dialog.popupdialog.ButtonItem
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.profile.UniversalCallback

import satellite.yy.com.Satellite

/**
 * The annotations name SubscribePresenter as the presenter class, and onCreate reads that
 * presenter into mUICallBacks.
 */
@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = SubscribePresenter::class)
class SubscribeWindow : ExtraFragment<ISubscribePresenter, ISubscribeMvpView>(), ISubscribeMvpView {
    /**
     * Presenter captured in onCreate. Every call goes through ?. so requests are dropped without
     * error while it is null.
     */
    private var mUICallBacks: ISubscribePresenter? = null
    /**
     * Assigned only in initListView. Any callback that touches it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: SubscribeAdapter
    private lateinit var mView: ViewGroup
    private var mTitleBar: SimpleTitleBar? = null

    /**
     * Starts as the signed-in uid and is replaced in onCreate. Results for any other uid are
     * ignored by onGetSubscribeList.
     */
    private var mUid: Long = LoginUtil.getUid()

    /**
     * Chooses the title text and is passed to toPersonPage when an item is clicked.
     */
    private var mIsMyself: Boolean = true


    /**
     * When true, the next updateData empties the adapter before adding the new items. Refresh and
     * the adapter's clear callback set it to true, and load-more sets it to false.
     */
    private var shouldClear = false

    /**
     * Copied from the latest result so that onLoadmore and the clear callback can tell whether
     * more pages exist.
     */
    private var isLastPage = false

    private val uid: Long
        get() = mUid

    private val isMyself: Boolean
        get() = mIsMyself

    private lateinit var titleBar: SimpleTitleBar

    /**
     * Handles the adapter's unsubscribe button. It asks for confirmation first and calls
     * unSubscribe only when NetworkUtils.checkNetToast returns true.
     */
    private val mSubscribeBtnClick = object : SubscribeAdapter.SubscribeBtnClickAction {
        override fun onUnsubscribe(anchorUid: Long) {
            dialogLinkManager.showDialog(OkCancelDialog(
                    context?.getString(R.string.str_subscribe_cancel_confirm),
                    false,
                    object : OkCancelDialogListener {
                        override fun onOk() {
                            if (!NetworkUtils.checkNetToast(context)) {
                                return
                            }
                            unSubscribe(anchorUid)
                        }

                        override fun onCancel() {

                        }
                    }))
        }
    }

    /**
     * The uid and the self flag are worked out before super.onCreate. A bundle without "extra_uid"
     * gives getLong's default of 0, so the signed-in uid is used only when there are no arguments
     * at all. Example: extra_uid 42 while signed in as 7 gives mIsMyself false and the second
     * title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mUid = arguments?.getLong("extra_uid") ?: LoginUtil.getUid()
        mIsMyself = mUid == LoginUtil.getUid()
        mUICallBacks = presenter
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to the container. mView is kept so that initView can find the
        // title bar.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_subscribe_layout, container, false) as ViewGroup
        return mView
    }

    override fun initView() {
        titleBar = mView.findViewById<SimpleTitleBar>(R.id.title_bar)
        if (isMyself) {
            titleBar.setTitlte("我的关注")
        } else {
            titleBar.setTitlte("TA的关注")
        }
        titleBar.setBg(Color.WHITE)
        titleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var mStart: Long = 0

            // click tracking; repeated clicks within 250 ms are ignored
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // Debounce: a click within 250 ms of the previous one is ignored. mStart is
                // updated even on ignored clicks, so taps at 0, 200 and 400 ms finish only on the
                // first.
                if (System.currentTimeMillis() - mStart < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                mStart = System.currentTimeMillis()
            }
        })
        initListView()
    }

    fun unSubscribe(anchorUid: Long) {
        mUICallBacks?.let { it.unSubscribe(anchorUid) }
    }

    /**
     * Stops both the refresh and load-more animations before applying the page. The no-data state
     * appears only when this page is empty and the adapter still has no items after the merge.
     */
    override fun onGetSubscribeList(uid: Long, list: List<SubscribeInfo>, isLastPage: Boolean) {
        MLog.info(this, "[kaede][subscribe][onGetSubscribeList][ui] uid = " + uid + ", SubscribeInfo list = " + list.size)
        if (uid == this.uid) {
            requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
            updateData(list, isLastPage)
            if (FP.empty(list)) {
                if (mAdapter.itemCount <= 0) {
                    showNoData(R.string.str_all_subscribe_no_data)
                }
            }
        }
    }

    /**
     * Locks on the fragment instance. It clears the adapter first when shouldClear is set, then
     * appends, so a refresh replaces the list and a load-more extends it.
     */
    @Synchronized
    private fun updateData(list: List<SubscribeInfo>?, isLastPage: Boolean) {
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        if (shouldClear) {
            mAdapter.clear()
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "[kaede] updateData shouldClear=" + shouldClear)
        }

        this.isLastPage = isLastPage

        // Turns load-more off once the last page arrives, so the layout stops offering it.
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(!isLastPage)
        list?.let {
            mAdapter.addAll(it)
        }

        // A full notify covers both the clear and the append in one pass.
        mAdapter.notifyDataSetChanged()
    }

    private fun initListView() {
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(false)
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).setOnScrollListener(RecyclerViewPauseOnScrollListener(true, true))


        // context!! throws if the fragment is not attached. The adapter receives the viewed uid
        // and the presenter.
        mAdapter = SubscribeAdapter(context!!, uid, mUICallBacks)
        mAdapter.onSubscribeBtnClick = mSubscribeBtnClick
        // The adapter reports events by type code. Type 1 re-queries the follow count, type 0
        // reports an emptied list, and type 2 carries a SubscribeInfo (the cast throws on anything
        // else) and opens a popup with an unfollow item.
        mAdapter.onDataClearCallback = UniversalCallback<Int> { type, data ->
            when (type){
                1 -> {
                    mUICallBacks?.querySubscribeNum()
                }
                // An emptied list on the last page shows no-data. Otherwise page 1 is requested
                // again with shouldClear set, so the reply replaces the list.
                0 -> {
                    if (isLastPage) {
                        showNoData(R.string.str_all_subscribe_no_data)
                    } else {
                        shouldClear = true
                        mUICallBacks?.let { it.setPageNo(1) }
                        mUICallBacks?.requestSubscribeList()
                    }
                }
                2 -> {
                    val info = data as SubscribeInfo
                    val items = ArrayList<ButtonItem>(1)
                    items.add(ButtonItem("取消关注") {
                        dialogLinkManager.showDialog(OkCancelDialog(context!!.getString(R.string.str_subscribe_cancel_confirm),
                                false,
                                object : OkCancelDialogListener {
                                    override fun onOk() {
                                        if (!NetworkUtils.checkNetToast(context)) {
                                            return
                                        }
                                        unSubscribe(info.uid)
                                    }

                                    override fun onCancel() {

                                    }
                                }))

                    })
                    // The popup's dismiss label comes from the application context, so it does not
                    // depend on the fragment's context.
                    dialogLinkManager.showCommonPopupDialog(items, RuntimeContext.sApplicationContext.getString(R.string.cancel), true, true)
                }
            }
        }
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).setAdapter(mAdapter)

        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            // On the last page, no request is made: the spinner is stopped with a toast after 500
            // ms, and load-more is disabled.
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                if (isLastPage) {
                    YYTaskExecutor.postToMainThread(mFinishLoadMore, 500)
                    requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(false)
                } else {
                    shouldClear = false
                    mUICallBacks?.requestSubscribeList()
                }
            }

            // When offline, no request is sent and the network-error status is posted after 500
            // ms. Otherwise it works like a fresh load: shouldClear is set and the page goes back
            // to 1.
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                if (!NetworkUtils.checkNetToast(context)) {
                    YYTaskExecutor.postToMainThread(mNetworkErrorRunnable, 500)
                    return
                }
                shouldClear = true
                mUICallBacks?.let { it.setPageNo(1) }
                mUICallBacks?.requestSubscribeList()
            }

        })
        mAdapter.onItemClickedListener = (object : SubscribeAdapter.OnItemClickedListener {
            override fun onItemClicked(data: SubscribeInfo) {
               mUICallBacks?.let { it.toPersonPage(data.uid, isMyself) }
            }

            // Returning true reports the long click as handled, with no action here.
            override fun onItemLongClicked(data: SubscribeInfo): Boolean {
                return true
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes both delayed runnables from BaseFragment.mHandler once the view is gone.
        BaseFragment.mHandler.removeCallbacks(mFinishLoadMore)
        BaseFragment.mHandler.removeCallbacks(mNetworkErrorRunnable)
    }

    /**
     * Only a successful unfollow removes the anchor from the adapter. A failure leaves the list as
     * it was.
     */
    override fun onUnSubscribeResult(anchorUid: Long, success: Boolean) {
        if (success) {
            mAdapter.onUnSubscribe(anchorUid)
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the layout's automatic refresh on every resume, so returning to the screen
        // reloads page 1.
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    /**
     * Posted by onLoadmore. requireView throws if the view has been destroyed before it runs.
     */
    private val mFinishLoadMore = Runnable {
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
        showToast(ResourceUtils.getString(R.string.load_more_not_more))
    }

    override fun showToast(tip: String) {
        ToastUtils.showToast(context, tip, Toast.LENGTH_SHORT).show()
    }

    private val mNetworkErrorRunnable = Runnable { onNetWorkError() }

    /**
     * Uses the nullable view, so it does nothing once the view is gone. It shows the error status
     * and stops the refresh spinner.
     */
    override fun onNetWorkError() {
        view?.findViewById<StatusRecyclerView>(R.id.mRecyclerView)?.showNetWorkErrorStatus()
        view?.findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
    }

    /**
     * tips is a string resource id, resolved through the application context.
     */
    fun showNoData(tips: Int) {
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).showEmptyStatus(RuntimeContext.sApplicationContext.getString(tips))
    }

    override fun requestTimeoutTask() {
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        requireView().findViewById<LivingSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
        if (mAdapter == null) {
            return
        }
        // An empty list shows the service-error status when a network is available and the
        // network-error status otherwise. A list that already has items is left as it is.
        if (mAdapter.itemCount <= 0) {
            if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).showServiceErrorStatus()
            } else {
                requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).showNetWorkErrorStatus()
            }
        }
    }

}
