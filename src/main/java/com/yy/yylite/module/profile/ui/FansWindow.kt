/*
 * Shows a paged list of one user's fans: a pull-down refresh reloads from page 1, and an
 * endless-scroll listener fetches further pages. Each fans-list response for the presenter's
 * current uid is parsed into a uid, an anchor flag and a verification level per fan. The uids are
 * queued in mUids, and the presenter is asked for basic user info and fan counts. When user info
 * arrives for uids still queued, those uids are dequeued and appended to the adapter, which is
 * cleared first only when the load began from a pull-down refresh. Failures and timeouts switch an
 * empty list to an error or empty status.
 */
package com.yy.yylite.module.profile.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.appbase.CoreError
import com.yy.appbase.ui.widget.EndlessListScrollListener
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.BlankUtil
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yyprotocol.base.artist.IPQueryUserFansListRsp

import kotlinx.android.synthetic.main.fragment_user_fanslist_layout.*

import satellite.yy.com.Satellite

@PresenterAttach(FansWindowPresenter::class)
@LaunchMode(1)
class FansWindow : BaseFragment<IFansWindowPresenter, IFansWindow>(), IFansWindow {
    private val mTAG = "FansWindow"
    private lateinit var mAdapter: FansListAdapter
    /**
     * Uids waiting for a basic-user-info reply. onRequestBasicUserInfo accepts a reply only if all
     * of its ids are still here, then removes them, so a reply repeated after its ids were removed
     * is ignored.
     */
    private val mUids = ArrayList<Long>()
    @SuppressLint("UseSparseArrays")
    private val authVMap = HashMap<Long, Uint32>()
    @SuppressLint("UseSparseArrays")
    private val isAnchorMap = HashMap<Long, Int>()
    var mEndlessListScrollListener: EndlessListScrollListener? = null
    /**
     * Reset to false only by a pull-down refresh.
     */
    var mIsLastPage = false //是否加载完最后一页
    var mShouldClear = false //PullToRefresh 刷新才清除mData

    private var mIsMyself = true
    /**
     * Lets the "no more" toast appear once per refresh cycle. shouldLoadData clears it after
     * scheduling the toast, and a pull-down refresh sets it back.
     */
    var canShowNoMoreToast = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so the adapter already exists when initView binds it to the list.
        mAdapter = FansListAdapter(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val b = arguments
        // A missing bundle or key yields 0. mIsMyself picks the title and the empty-list text.
        val uid = b?.getLong("extra_uid") ?: 0L
        mIsMyself = uid == LoginUtil.getUid()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_fanslist_layout, container, false)
    }

    override fun initView() {
        initTitleBar()
        initListView()
    }

    override fun onUserFansListRsp(
        result: Int,
        uid: Long,
        userList: List<Map<Uint32, String>>,
        offset: Int,
        listSize: Int,
        lastPage: Boolean
    ) {
        KLog.i(mTAG) { "onUserFansListRsp result:$result uid:$uid offset:$offset listSize:$listSize" }
        // Drops responses for a user other than the one the presenter currently shows.
        if(uid != presenter.uid){
            return
        }
        //非首页时设置为false，只有重新主动刷新时才设置为true
        if (offset != 1) {
            mShouldClear = false
        }

        // Indicators are stopped before any early return, so a failed or empty page does not leave
        // a spinner running.
        mListView.onRefreshComplete()
        mEndlessListScrollListener?.onLoadComplete()
        if (result != 0) {
            // The error status appears only while nothing is listed; a failed later page leaves
            // existing rows in place.
            if (mAdapter.count <= 0) {
                showNoData(R.drawable.icon_error, R.string.click_screen_reload)
            }
            return
        }
        // An empty first page means there are no fans at all. An empty later page falls through
        // and requests info for an empty list.
        if (BlankUtil.isBlank(userList) && offset == 1) {
            if (mIsMyself) {
                showNoData(R.drawable.icon_no_anchors, R.string.str_my_no_fans)
            } else {
                showNoData(R.drawable.icon_no_anchors, R.string.str_ta_no_fans)
            }
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            return
        }
        if (lastPage) {
            mIsLastPage = true
        }
        val uidList = ArrayList<Long>()
        val uidIntList = ArrayList<Uint32>()
        for (index in 0 until userList.size) {
            val map = userList[index]
            val fansId = map[IPQueryUserFansListRsp.ITEM_FRIEND_UID]
            val fansIsAnchor = map[IPQueryUserFansListRsp.ITEM_FRIEND_IS_ANCHOR]
            val fansAuthV = map[IPQueryUserFansListRsp.ITEM_FRIEND_AUTH_V]
            // A blank flag becomes 0. Non-numeric text would make toInt throw.
            val isAnchor = if (StringUtils.isEmpty(fansIsAnchor)) 0 else fansIsAnchor!!.toInt()
            // Entries without a uid are recorded under 0, so several such entries share one map
            // slot and each adds a 0 to mUids.
            if (StringUtils.isEmpty(fansId)) {
                mUids.add(0)
                uidList.add(0)
                isAnchorMap[0] = isAnchor
                uidIntList.add(Uint32(0))
            } else {
                mUids.add(fansId!!.toLong())
                uidList.add(fansId.toLong())
                isAnchorMap[fansId.toLong()] = isAnchor
                uidIntList.add(Uint32(fansId))
            }
            //认证信息
            if(!StringUtils.isEmpty(fansAuthV)) {
                // Uses the same key rule: a blank uid maps to 0.
                authVMap[if (StringUtils.isEmpty(fansId)) 0L else fansId!!.toLong()] = Uint32(fansAuthV)
            }
        }
        KLog.i(mTAG) { "onUserFansListRsp mUids = ${uidList.size}" }
        // Rows and counts come back separately, through onRequestBasicUserInfo and
        // onBatchQueryFansNumRsp.
        presenter.requestBasicUserInfo(uidList)
        presenter.batchQueryFansNum(uidIntList)
    }

    override fun onRequestBasicUserInfo(
        userIdList: MutableList<Long>,
        userInfoList: MutableList<UserInfo>,
        isLocalData: Boolean,
        error: CoreError?,
        ctx: String
    ) {
        KLog.i(mTAG) { "onRequestBasicUserInfo userIdList = ${userIdList.size} userInfoList = ${userInfoList.size}" }
        if(error == null) {
            // Example: with mUids [5, 7, 9], a reply for [5, 7] is accepted and leaves [9]. A
            // reply for [5, 8] is dropped whole. Replies with an error are ignored and leave their
            // uids queued.
            if(mUids.containsAll(userIdList)) {
                mUids.removeAll(userIdList)
                updateData(userInfoList)
            }
        }
    }

    override fun onBatchQueryFansNumRsp(result: Int, uid: Long, fansnumlist: Map<Uint32, Uint32>) {
        KLog.i(mTAG) { "onBatchQueryFansNumRsp uid = $uid fansnumlist = $fansnumlist" }
        // Counts are applied only for the current user and only on result 0.
        if(uid == presenter.uid && result == 0) {
            mAdapter.updateFansNums(fansnumlist)
        }
    }


    /**
     * Locks this fragment instance. The maps are assigned before rows are added, so the adapter
     * has anchor and verification data for the new rows.
     */
    @Synchronized
    private fun updateData(userList: MutableList<UserInfo>) {
        mAdapter.isAnchorMap = isAnchorMap
        mAdapter.authVMap = authVMap
        // True only after a pull-down refresh. A response with an offset other than 1 and
        // onLoadData both reset it, so later pages append.
        if (mShouldClear) {
            mAdapter.data.clear()
        }
        mAdapter.addData(userList)
        mListView.onRefreshComplete()
        mEndlessListScrollListener?.onLoadComplete()
    }

    fun showNoData(drawable: Int, tips: Int) {
        mListView.showEmptyStatus(RuntimeContext.sApplicationContext.getString(tips))
    }

    override fun requestTimeoutTask() {
        mListView?.onRefreshComplete()
        mEndlessListScrollListener?.onLoadComplete()
        // Error statuses replace only an empty list. With no network the network-error status is
        // shown, otherwise the service-error status.
        if (FP.empty(mAdapter.data)) {
            if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                onNetWorkError()
            } else {
                onServiceError()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onShow()
    }

    private fun initTitleBar() {
        if (mIsMyself) {
            mTitleBar.setTitlte("我的粉丝")
        } else {
            mTitleBar.setTitlte("TA的粉丝")
        }
        mTitleBar.setBg(-0x1)
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms内的重复点击忽略
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                // The timestamp is updated even for ignored clicks, so taps that keep arriving
                // less than 250 ms apart stay ignored.
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    // 创建ListView
    private fun initListView() {
        mListView.mode = PullToRefreshBase.Mode.PULL_FROM_START
        mListView.setScrollingWhileRefreshingEnabled(true)
        mListView.setAdapter(mAdapter)
        val listView = mListView.refreshableView
        listView.onItemClickListener = onItemClickListener
        mListView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // When offline, no request is sent and the presenter's timeout task is started
                // instead.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    presenter.startTimeoutTask()
                    return
                }
                // The clear flag, page 1 and the last-page reset are all set before the request,
                // so its response replaces the list rather than appending to it.
                mShouldClear = true
                presenter.setPageNo(1)
                mIsLastPage = false
                presenter.requestFansList()
                canShowNoMoreToast = true
            }

            // Mode PULL_FROM_START means only pull-down fires; paging goes through the endless
            // scroll listener.
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {}
        })
        mEndlessListScrollListener = EndlessListScrollListener(mStatusLayout);
        mEndlessListScrollListener?.setListener(object : EndlessListScrollListener.EndlessListener {
            override fun shouldLoadData(): Boolean {
                // Returning false stops paging. The toast is posted 500 ms later through the
                // executor, and only once until the next refresh.
                if (mIsLastPage || !NetworkUtils.isNetworkAvailable(context)) {
                    if (canShowNoMoreToast) {
                        YYTaskExecutor.execute({
                            mEndlessListScrollListener?.onLoadComplete()
                            showToast(ResourceUtils.getString(R.string.load_more_not_more))
                        }, 500)
                        canShowNoMoreToast = false
                    }
                    return false
                }
                return true
            }

            override fun onLoadData() {
                // Appending never clears rows; the page number is left to the presenter.
                mShouldClear = false
                presenter.requestFansList()
            }
        })
        mListView.setOnScrollListener(mEndlessListScrollListener)
    }

    private fun showUserInfo(position: Int) {
        if (!NetworkUtils.checkNetToast(context)) {
            return
        }
        val info = mAdapter.getItem(position)
        // Null items and rows with uid 0 (entries that lacked a uid) open no profile.
        if (info != null && info.userId > 0L) {
            presenter.gotoProfileWindow(info.userId)
        }
    }

    private val onItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            KLog.i(mTAG) { "[onItemClickListener] position = $position" }
            // Exceptions in click handling are logged rather than propagated.
            try {
                // Position 0 is rejected outright, before the header count is subtracted. The
                // index is the position minus the header count; for example, one header and
                // position 3 give adapter index 2.
                if (mListView == null || mAdapter.count <= 0 || position <= 0) {
                    return
                }
                mListView.apply {
                    val listView = refreshableView
                    val index = position - listView.headerViewsCount
                    if (index >= 0) {
                        showUserInfo(index)
                    }
                }
            } catch (t: Throwable) {
                MLog.error(this, t)
            }

        }
    }

    override fun onNetWorkError() {
        mListView.showNetworkErrorStatus()
    }

    private fun onServiceError() {
        mListView.showServiceErrorStatus()
    }

    override fun showLoading() {
        mListView.setRefreshing()
    }

    override fun showToast(tip: String) {
        ToastUtils.showToast(context, tip, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
