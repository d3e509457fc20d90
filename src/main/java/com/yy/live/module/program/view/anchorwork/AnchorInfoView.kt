/*
 * Hosts an anchor's profile-and-works list and hands all data work to a LiveAnchorWorksPresenter
 * that is created in init. The header fields are cached here: room id, level image, fans, follow
 * state, noble type and level, and medals. Each setter stores its value and pushes the full set to
 * the presenter, and reset() restores the defaults. The presenter calls back into showList,
 * onRequestFirstPageInner and onRequestMorePageInner. Those calls attach the RecyclerView adapter
 * and drive the SmartRefreshLayout's enabling and finishing of refresh and load-more. Subscribe,
 * unsubscribe, dialogs and user-detail requests go out through the IAnchorTabBasicCallback.
 */
package com.yy.live.module.program.view.anchorwork

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.yy.appbase.ui.widget.CustomRefreshFooter
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.user.UserInfo
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.memoryrecycle.views.YYView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.yyprotocol.Uint32
import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.lite.plugin.live.R
import com.yy.base.ui.NpaLinearLayoutManager
import com.yy.live.module.program.IAnchorTabBasicCallback

private const val TAG = "AnchorInfoView"

class AnchorInfoView(context: Context, mAnchorId: Long, callback: IAnchorTabBasicCallback) : YYRelativeLayout(context), ILiveAnchorWorksPage {

    /**
     * Assigned in init only after createView has inflated the layout, so the presenter is built
     * and bound against a view whose children already exist.
     */
    private var mAnchorWorksPresenter: LiveAnchorWorksPresenter

    /**
     * Cleared by the first global layout of the works list, so the delayed visibility report is
     * posted at most once for this view.
     */
    private var mFirstFinishLayout = true

    /**
     * Cached header values, kept so that every setter can resend the complete set. These initial
     * values are the same ones reset() restores, and -1 marks the level image and the noble fields
     * as unset.
     */
    private var mLiveRoomId: String = ""
    private var mAnchorLvImageRes: Int = -1
    private var mFansCount: Int = 0
    private var mIsFollow: Boolean = false
    private var mNobleType: Int = -1
    private var mNobleLevel: Int = -1
    private var mMedalList: List<Uint32> = arrayListOf()
    private var mUserInfo: UserInfo? = null

    private var mCallback: IAnchorTabBasicCallback

    /**
     * Kept as a field so the same Runnable instance that setUp posts can later be removed from the
     * main-thread queue in onScrollStateIdle.
     */
    private val reportVisibleWhenFinishLayout: Runnable = Runnable {
        reportFirstVisible()
    }
    /**
     * Set to true whenever the list reaches SCROLL_STATE_IDLE; nothing in this class sets it back
     * to false.
     */
    private var mListScrolled = false

    /**
     * Registered on the works list in showList. It acts only on the transition to
     * SCROLL_STATE_IDLE and ignores the dragging and settling states.
     */
    private val onScrollListener = object :RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mListScrolled = true
                onScrollStateIdle()
            }
        }
    }

    /**
     * mCallback must be assigned before the presenter is constructed, because the presenter
     * receives it as a constructor argument.
     */
    init {
        createView()
        mCallback = callback
        mAnchorWorksPresenter = LiveAnchorWorksPresenter(context, mAnchorId, this, mCallback)
        mAnchorWorksPresenter.bindView(this)
    }

    /**
     * Inflates into this layout, hides the bottom entrance, and starts the refresh layout with
     * refresh, load-more and auto load-more all off. updateAnchorInfo later turns on auto
     * load-more, and onRequestFirstPageInner turns on refresh and, unless the first page is the
     * last, load-more.
     */
    private fun createView() {
        inflate(context, R.layout.live_layout_anchor_info2, this)
        setUpImEmtranceVisibity(false)

        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).isEnableAutoLoadmore = false
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableLoadmore(false)
        val footer = CustomRefreshFooter(context)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setRefreshFooter(footer)
    }

    /**
     * Points the presenter at the new user's id first, then seeds it with the user plus the header
     * values cached so far. This way, values set before the user was known are still applied.
     */
    fun updateAnchorInfo(userInfo: UserInfo) {
        mUserInfo = userInfo
        mAnchorWorksPresenter.updateAnchorIdToGetData(userInfo.userId)
        mAnchorWorksPresenter.initSetUserInfo(userInfo, mLiveRoomId, mAnchorLvImageRes,
            mFansCount, mIsFollow, mNobleType, mNobleLevel, mMedalList)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableAutoLoadmore(true)
    }


    /**
     * Set by the RecyclerView.setUp extension inside showList. It stays null until the first list
     * is shown, and while it is null the two true-love helpers below do nothing.
     */
    var infoListAdapter: AnchorListAdapter? = null

    /**
     * Passes only the first list element to the presenter, which is the same element the adapter
     * keeps as its header data. An empty list returns early without calling the presenter.
     */
    fun updateTrueLoveMedalUrl() {
        infoListAdapter?.mShowList?.let {
            mAnchorWorksPresenter.updateTrueLoveMedalUrl(it.firstOrNull() ?: return)
        }
    }

    /**
     * Blanks the medal URL on every row in place. The adapter is not notified, so the change only
     * shows when rows are bound again.
     */
    fun clearTrueLoveMedalUrl() {
        infoListAdapter?.mShowList?.let {
            it.forEach {
                it.trueLoveMedal = ""
            }
        }
    }

    /**
     * Called by the presenter with the rows and click callbacks. It attaches the scroll listener
     * and the refresh/load-more listener, then builds and returns the adapter through setUp.
     */
    override fun showList(anchorWorkList: MutableList<AnchorWorkItemData>,
                          onVideoClicked: (data: AnchorWorkItemData, position: Int) -> Unit,
                          onIconClick: (userId: Long) -> Unit,
                          onSubscribeBtnClick: (data: Boolean) -> Unit,
                          onTrueLoveClicked: Unit.() -> Unit): AnchorListAdapter {
        hideStatus()
        findViewById<RecyclerView>(R.id.mLiveAnchorWorksList).addOnScrollListener(onScrollListener)
        setRefreshLoadMoreListener()
        return findViewById<RecyclerView>(R.id.mLiveAnchorWorksList).setUp(anchorWorkList, onVideoClicked, onIconClick, onSubscribeBtnClick, onTrueLoveClicked)
    }

    fun setRoomId(roomId: String) {
        mLiveRoomId = roomId
        updateAnchorHeaderInfo()
    }

    fun setZhuboLvImage(res: Int) {
        mAnchorLvImageRes = res
        updateAnchorHeaderInfo()
    }

    fun setFansNum(count: Int) {
        mFansCount = count
        updateAnchorHeaderInfo()
    }

    fun showTimeoutView() {
        mAnchorWorksPresenter.showTimeoutView()
    }

    fun getFansCount(): Int {
        return mFansCount
    }

    fun setFollowState(isFollowed: Boolean) {
        // Removes the presenter's updateProcess task from the executor if it is queued, before the
        // new follow state is cached and pushed.
        YYTaskExecutor.removeTask(mAnchorWorksPresenter.updateProcess)
        mIsFollow = isFollowed
        updateAnchorHeaderInfo()
    }

    fun judgeShowOrHideNobleMedal(type: Int, level: Int, extendInfo: Map<String, String>) {
        mNobleType = type
        mNobleLevel = level
        updateAnchorHeaderInfo()
    }

    fun showMedalIds(medalIdList: List<Uint32>) {
        mMedalList = medalIdList
        updateAnchorHeaderInfo()
    }

    /**
     * Sends every cached header field on each call, so callers can update one field at a time in
     * any order.
     */
    private fun updateAnchorHeaderInfo() {
        mAnchorWorksPresenter.updateAnchorInfo(
            mLiveRoomId,
            mAnchorLvImageRes, mFansCount, mIsFollow,
            mNobleType, mNobleLevel, mMedalList)
    }

    /**
     * Restores each cached field to its declared initial value and drops the user, then resets the
     * presenter. Setters called after this start again from these defaults.
     */
    fun reset() {
        mUserInfo = null
        mLiveRoomId = ""
        mAnchorLvImageRes = -1
        mFansCount = 0
        mIsFollow = false
        mNobleType = -1
        mNobleLevel = -1
        mMedalList = arrayListOf()
        mAnchorWorksPresenter.reset()
    }

    /**
     * Removes any queued updateProcess task from the executor once this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        YYTaskExecutor.removeTask(mAnchorWorksPresenter.updateProcess)
    }

    private fun setRefreshLoadMoreListener() {
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            // Passing 2000 to finishRefresh ends the spinner after two seconds at most; a
            // first-page reply ends it earlier with finishRefresh(0). Load-more stays off until
            // that reply enables it again, and user details are re-requested only when a user is
            // set.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout)
                smartRefreshLayout.finishRefresh(2000)
                findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableLoadmore(false)
                refreshList()

                mUserInfo?.apply {
                    val uid = userId
                    mCallback.requestDetailUserInfo(uid, false)
                }

            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // If checkNetToast returns false, the load-more is finished at once and load-more
                // stays enabled, so the user can try again.
                if (!NetworkUtils.checkNetToast(context)) {
                    findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishLoadmore(0)
                    return
                }
                // On a non-last page, the next page is requested, and finishLoadmore(2000) serves
                // as a fallback that onRequestMorePageInner normally cuts short with
                // finishLoadmore(0). On the last page, load-more is finished and switched off.
                if (!(mAnchorWorksPresenter.isLastPage())) {
                    mAnchorWorksPresenter.queryAnchorWorksNextPage()
                    findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishLoadmore(2000)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishLoadmore(0)
                    findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableLoadmore(false)
                }
            }

        })
    }

    private fun refreshList() {
        KLog.i("AnchorInfoView") { "RefreshLoadRecyclerView onRefresh" }
        mAnchorWorksPresenter.queryAnchorWorks()
    }

    /**
     * Ends any running refresh or load-more at once and turns pull-to-refresh on, since it has
     * been off since createView. Load-more is allowed unless isLast is true. A null list changes
     * only these flags. An empty list also disables load-more: for example, isLast=false with
     * items=[] still leaves load-more off.
     */
    override fun onRequestFirstPageInner(items: List<Any>?, isLast: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishLoadmore(0)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishRefresh(0)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableLoadmore(!isLast)
        if (items != null) {
            mAnchorWorksPresenter.firstAddVideoItemData(items)
            if(items.isEmpty()){
                findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableLoadmore(false)
            }
        }
    }

    /**
     * Uses the same immediate finishing as the first page but leaves the refresh setting alone. A
     * non-null page is appended through the presenter, while a null page only updates the
     * load-more flag.
     */
    override fun onRequestMorePageInner(data: List<Any>?, isLast: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishLoadmore(0)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).finishRefresh(0)
        findViewById<SmartRefreshLayout>(R.id.mWorksRefreshLayout).setEnableLoadmore(!isLast)
        if (data != null) {
            mAnchorWorksPresenter.addVideoItemData(data)
        }
    }

    override fun onShow() {
        mAnchorWorksPresenter.onShow()
    }

    override fun clear() {
    }

    override fun hideStatus() {
    }

    override fun showLoading() {
    }

    override fun showNoData() {
    }

    override fun requestTimeout() {
    }

    override fun getItemCount(): Int {
        return mAnchorWorksPresenter.getItemCount()
    }

    override fun unSubscribeAnchor(uid: Long): Boolean {
        return mCallback.unSubscribeAnchor(uid)
    }

    override fun subscribeAnchor(uid: Long): Boolean {
        return mCallback.subscribeAnchor(uid)
    }

    override fun showDialog(dialog: OkCancelDialog) {
        mCallback.showDialog(dialog)
    }

    private fun reportFirstVisible() {
        val mLayoutManager = findViewById<RecyclerView>(R.id.mLiveAnchorWorksList).layoutManager as LinearLayoutManager
        val firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
    }

    private fun onScrollStateIdle() {
        if (!mListScrolled) {
            YYTaskExecutor.removeRunnableFromMainThread(reportVisibleWhenFinishLayout)
            mListScrolled = true
        }
        val mLayoutManager = findViewById<RecyclerView>(R.id.mLiveAnchorWorksList).layoutManager as LinearLayoutManager
        val firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
    }

    /**
     * The entrance text and its divider are always shown or hidden together.
     */
    private fun setUpImEmtranceVisibity(isShow: Boolean) {
        if (isShow) {
            findViewById<YYTextView>(R.id.mBottomEntranceTV).visibility = View.VISIBLE
            findViewById<YYView>(R.id.mBottomEntranceTVDivider).visibility = View.VISIBLE
        } else {
            findViewById<YYTextView>(R.id.mBottomEntranceTV).visibility = View.GONE
            findViewById<YYView>(R.id.mBottomEntranceTVDivider).visibility = View.GONE
        }
    }

    /**
     * Builds the adapter, installs the layout manager (NpaLinearLayoutManager unless one is passed
     * in) and the adapter, and registers a global layout listener. That listener posts the
     * visibility report 800 ms after the first layout. It stays registered, but mFirstFinishLayout
     * stops it from posting again.
     */
    private fun RecyclerView.setUp(
        anchorWorkList: List<AnchorWorkItemData>,
        videoItemClick: ((data: AnchorWorkItemData, position: Int) -> Unit),
        anchorIconClick: (userId: Long) -> Unit,
        subscribeBtnClick: (data: Boolean) -> Unit,
        onTrueLoveClicked: Unit.() -> Unit,
        manager: RecyclerView.LayoutManager = NpaLinearLayoutManager(context)
    ): AnchorListAdapter {

        // The wrapper turns the adapter's nullable Boolean into a plain one, mapping null to
        // false, for example: null → false, true → true.
        infoListAdapter = AnchorListAdapter(anchorWorkList, videoItemClick, anchorIconClick, { subscribeBtnClick(it == true) }, onTrueLoveClicked)
        layoutManager = manager
        adapter = infoListAdapter
        // Since this extension runs on the works list itself, View.findViewById with the list's
        // own id returns the receiver.
        val mActivityList = findViewById<RecyclerView>(R.id.mLiveAnchorWorksList)
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mFirstFinishLayout) {
                    YYTaskExecutor.postToMainThread(reportVisibleWhenFinishLayout, 800)
                }
                mFirstFinishLayout = false
            }
        }
        mActivityList.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return infoListAdapter!!
    }

    /**
     * When shown, sets the entrance text and a click listener that forwards the item and the
     * current user's id; a click before a user is set does nothing. Hiding only changes visibility
     * and keeps the earlier listener on the hidden view.
     */
    override fun showBottomEntrance(show: Boolean, item: IEntranceItem) {
        if (show) {
            setUpImEmtranceVisibity(true)
            findViewById<YYTextView>(R.id.mBottomEntranceTV).text = item.getText()
            findViewById<YYTextView>(R.id.mBottomEntranceTV).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mUserInfo?.let {
                        mAnchorWorksPresenter.onImEntranceClicked(item, it.userId)
                    }
                }
            })
        } else {
            setUpImEmtranceVisibity(false)
        }
    }
}
