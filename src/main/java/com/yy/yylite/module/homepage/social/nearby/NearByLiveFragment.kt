/*
 * Shows the home page's nearby tab as a frame layout: a pull-to-refresh list of nearby live rows
 * loaded page by page from NearbyController. A radar animation covers the first load, and a
 * location tip row appears when location is missing. Every request, whether from loadFirstPage or
 * loadMorePage, posts checkRequestTimeoutTask and then calls requestNearByLive(mPageNo). The
 * response arrives through onRequestNearByLive, which cancels the timeout, ends the loading
 * indicators and passes the rows to showLivePage. mPageNo then decides whether the rows replace
 * the list (page 1) or are appended. onSelected, onUnselected, onPause and onResume share
 * mSelected, isHidden and leaveTime, so a page left for more than CYCLES_TIME is refreshed when
 * the user returns. Exposure statistics are sent on scroll idle and after each page-1 response.
 */
package com.yy.yylite.module.homepage.social.nearby

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.yy.appbase.ui.widget.DirectionListView
import com.yy.appbase.ui.widget.status.EndlessListScrollListener
import com.yy.appbase.ui.widget.status.LoadingStatusLayout
import com.yy.appbase.ui.widget.status.StatusLayout
import com.yy.appbase.user.UserInfo
import com.yy.base.image.CircleImageView
import com.yy.base.image.IViewPageSelectedReporter
import com.yy.base.image.PauseOnScrollListener
import com.yy.base.imageloader.ImageConfig
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.ToastUtils
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.base.image.BaseHiddoPoseListener
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.location.LocationController
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.autorefresh.IAutoRefreshWhenAuthChanged
import com.yy.yylite.module.homepage.avpage.ILivingPager
import com.yy.yylite.module.homepage.avpage.LiveTabDataParser
import com.yy.yylite.module.homepage.social.ItemTypeData
import com.yy.yylite.module.homepage.social.NearbyController
import com.yy.yylite.module.homepage.social.common.IRadarAnimation
import com.yy.yylite.module.homepage.social.common.NearByVersion
import com.yy.yylite.module.homepage.social.common.RadarLayout
import com.yy.yylite.module.homepage.social.data.LiveItemInfo
import com.yy.yylite.module.homepage.social.data.NearByEntranceInfo
import com.yy.yylite.module.homepage.social.data.ParseData
import com.yy.yylite.module.homepage.social.data.ThreeLiveInfo
import com.yy.yylite.module.homepage.social.data.TwoLiveInfo
import com.yy.yylite.module.homepage.social.event.ISocialCoreClient_onRequestNearByLive_EventArgs
import com.yy.yylite.module.homepage.social.utils.LocationService
import com.yy.yylite.module.homepage.social.utils.NearByReportUtil
import com.yy.yylite.module.homepage.social.utils.NearStatisticUtil
import com.yy.yylite.module.homepage.ui.search.ListViewScrollController
import com.yy.yylite.module.homepage.ui.search.SearchScrollItem
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

import satellite.yy.com.Satellite

private const val IM_ENTRANCE_POSITION = 0

/**
 * <p> 主页-附近
 */
class NearByLiveFragment : YYFrameLayout,
        IViewPageSelectedReporter, IAutoRefreshWhenAuthChanged, ILivingPager {
    override fun onHomeWindowShown() {

    }

    /**
     * Stores whether the home bottom tab is selected. showLoading starts the refresh indicator
     * only when this, mSelected and !isHidden all hold.
     */
    override fun onTabChange(isSelected: Boolean) {
        mHomeBottomTabSelected = isSelected
    }

    /**
     * Always returns false.
     */
    override fun onWindowBackKeyEvent(): Boolean {
        return false
    }

    override fun onWindowPause() {
    }

    override fun onWindowResume() {
    }

    /**
     * Drives load-more near the end of the list. Every response and every timeout calls
     * onLoadComplete on it, and the no-network path does too, so that it can fire again.
     */
    private var mEndlessListScrollListener: EndlessListScrollListener? = null
    /**
     * Pull-to-refresh wrapper. Its refreshableView is the inner ListView that holds the rows, the
     * selection and the scroll position.
     */
    private var mListView: DirectionListView? = null
    /**
     * Holds the rows. Its mData list is also edited directly by refreshEntrance and
     * updateLocationTipsView.
     */
    private var mAdapter: NearByPageAdapter? = null
    private var mLoadingView: LoadingStatusLayout? = null
    private var mStatusParams: RelativeLayout.LayoutParams? = null

    /**
     * Supplies the radar head image. It is set from NearbyController when the radar load starts,
     * or from onRequestDetailUserInfo when the uid matches the logged-in user.
     */
    private var mUserInfo: UserInfo? = null
    private var mRadarLayout: View? = null
    /**
     * Radar animation inside mRadarLayout. Whether it is running decides between showing the radar
     * and falling back to showLoading.
     */
    private var mIRadarInterface: IRadarAnimation? = null
    private var mHeadImage: CircleImageView? = null
    //是否是第一次进入页面
    private var isFirstLoadData = false

    /**
     * Page number of the latest request. The value 1 makes onRequestNearByLive replace the list;
     * any larger value appends.
     */
    private var mPageNo = 1
    private var mHasRequest = true
    /**
     * Set when a later page's request timed out with no response, so the next load asks for that
     * page again.
     */
    private var mPageTimedOut = false
    /**
     * Copied from each response. While true, the endless listener neither asks to load nor loads
     * the next page.
     */
    private var isLastPage: Boolean = false

    /**
     * Header tip view. A click opens the permission settings, but updateLocationTipsView hides it
     * on every call.
     */
    private var mNoLocationTips: View? = null
    /**
     * Set true by onUnselected and false by onSelected. The adapter reads it through INearState,
     * and onReturnPage and showLoading check it.
     */
    private var isHidden = false
    /**
     * True between onSelected and onUnselected. It gates returning refreshes, the loading
     * indicator and exposure reports.
     */
    private var mSelected = false
    private var mHomeBottomTabSelected = false
    /**
     * Time the user left the page, with 0 meaning none recorded. It is only written while 0, so
     * the earliest leave counts. onReturnPage resets it, and it survives instance-state saving.
     */
    private var leaveTime = 0L
    /**
     * When true, onReturnPage refreshes no matter how long the user was away. mustRefreshToHead
     * clears it.
     */
    private var mustRefresh = false

    private var mScrollController: ListViewScrollController? = null
    /**
     * Whether the entrance row should lead each page-1 list. refreshEntrance sets it, even when
     * the adapter is not yet there.
     */
    private var showEntrance = false
    /**
     * One instance is reused for every insertion. Removing it before inserting it at the top keeps
     * it from being added twice.
     */
    private var mEntranceItem: NearByEntranceInfo<View> = NearByEntranceInfo<View>(-1006, -1)

    companion object {
        private val TAG = "NearByLiveFragment"

        private val SHAREED_PREF_NAME_RADAR_LOADING = "shareed_pref_name_radar_loading"
        // 10 seconds. It is both the request timeout for checkRequestTimeoutTask and the longest
        // time showRadarLoading keeps the radar on screen.
        private var TIME_OUT = 10 * 1000
        //在onReturnPage内判断是否需要刷新的时间间隔
        private var CYCLES_TIME = 120 * 1000L

        // Value returned by getNavBiz.
        val BIZ_LIVING_NAV_TAB: String = "speed_near"
        // When this default preference is true, isLocationValid reports false even with a valid
        // location, so the tip path can be exercised.
        val PREF_TEST_LOCATE_FAIL = "pref_test_locate_fail"

        val KEY_LEAVE_TIME = "key_leave_time"
    }

    //是否已经定位成功，如果定位不成功，section什么也不显示
    private fun isLocationValid(): Boolean {
        // Both conditions must hold. After every response and timeout, the result feeds
        // showLocateTips.
        return NearbyController.getInstance().isBDLocationValid
                && !SharedPreferencesUtils.getDefaultPrf().getBoolean(PREF_TEST_LOCATE_FAIL, false)
    }

    /**
     * Inflates and wires everything at construction. Later code uses !! on mListView, mAdapter and
     * mEndlessListScrollListener, and relies on initView having run.
     */
    constructor(context: Context) : super(context) {
        onCreateView()
    }

    fun onCreateView() {
        // attachToRoot is true, so the layout is added under this frame layout and the views are
        // found through the returned root.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_near_by_live_fragment, this, true)
        initView(rootView)


    }

    /**
     * Order matters here. mHiddoPostListener must exist before the refresh listener and the
     * PauseOnScrollListener at the end use it. The scroll controller is built on the inner
     * ListView before the adapter is attached.
     */
    private fun initView(rootView: View) {
        // Makes the first onSelected run the one-time controller and location setup before
        // loading.
        isFirstLoadData = true
        mustRefresh = false
        mStatusParams = RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT)
        mLoadingView = LoadingStatusLayout(context)

        mNoLocationTips = rootView.findViewById(R.id.rl_location_tips)
        mRadarLayout = rootView.findViewById(R.id.radar_layout)
        mIRadarInterface = (rootView.findViewById(R.id.radar_layout_animation) as RadarLayout)
        mHeadImage = (rootView.findViewById(R.id.radar_circle_headImage) as CircleImageView)
        (rootView.findViewById(R.id.nearby_search_tips) as TextView).text = context.getText(R.string.nearby_live_search_tips)
        mListView = rootView.findViewById(R.id.near_by_list_view) as DirectionListView
        mListView?.setNeedRestorePosition(true)
        mAdapter = NearByPageAdapter(context)
        // Lets the adapter ask whether the page is visible, which is answered by isHidden.
        mAdapter?.setINearState(object : NearByPageAdapter.INearState {
            override fun isVisible(): Boolean {
                return !isHidden
            }

        })

        //为搜索框添加动画
        val searchHeight = ResourceUtils.getDimen(R.dimen.common_search_layout_height)
        // The search box slides between minus its height (hidden above) and 0. The same item is
        // given to both the scroll controller and the adapter.
        val scrollItem = SearchScrollItem()
        scrollItem.setSlideDownPos(-searchHeight.toFloat(), 0f)
        mScrollController = ListViewScrollController(mListView!!.refreshableView)
        mScrollController?.addScrollItem(scrollItem)
        mAdapter?.setScrollItem(scrollItem)
        mListView?.setAdapter(mAdapter)

        mListView?.refreshableView?.setSelector(R.drawable.transparent)
        mNoLocationTips?.setOnClickListener(object : View.OnClickListener {
            // Updated on every click, ignored ones included. With clicks at 0, 200 and 400 ms,
            // only the first opens settings, because each later click is under 250 ms from the one
            // before.
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                //距上次点击不足250ms时忽略本次点击
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    LocationService.openPermissionSetting(context)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        val layout = rootView.findViewById(R.id.layout_nearby_live_container) as StatusLayout
        mEndlessListScrollListener = EndlessListScrollListener(layout)
        mEndlessListScrollListener?.setVisibleThreshold(2)
        mEndlessListScrollListener?.setListener(object : EndlessListScrollListener.EndlessListener {
            // Without network, the load-more and refresh states are ended at once, so the footer
            // does not stay in its loading state. On the last page nothing is requested.
            override fun onLoadData() {
                if (checkNetToast()) {
                    if (!isLastPage) {
                        loadMorePage()
                    }
                } else {
                    mEndlessListScrollListener!!.onLoadComplete()
                    mListView!!.onRefreshComplete()
                }
            }

            // Same check as onLoadData: a connection is needed and the last page must not have
            // been reached.
            override fun shouldLoadData(): Boolean {
                return checkNetToast() && !isLastPage
            }
        })

        mEndlessListScrollListener?.setParentOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //滑动停止时上报一次内容加载数据
                    sendContentLoadStatic(view.lastVisiblePosition)
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

        })

        // Created before the refresh and scroll listeners below, which both hold on to it.
        mHiddoPostListener = MHiddoPostListener(mListView!!.refreshableView)

        mListView?.setOnRefreshListener(object : com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
            // Reloads page 1 without the radar. Exposure of the first screen is reported only when
            // the pull started from the top.
            override fun onRefresh(refreshView: PullToRefreshBase<ListView>?) {
                loadFirstPage(false)
                HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("52301")
                        .label("0012"))
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView?.currentMode) {
                    mHiddoPostListener?.handleFirstPage(mListView!!.refreshableView)
                }
                staticsRefresh()
            }
        })
        // Wraps the endless listener so that load-more still receives scroll events. It also
        // carries the exposure listener.
        val onScrollListener = PauseOnScrollListener(false, true, mEndlessListScrollListener as AbsListView.OnScrollListener?)
        onScrollListener.setmHiddoPoseListener(mHiddoPostListener)
        mListView?.setOnScrollListener(onScrollListener)
    }

    private var mHiddoPostListener: MHiddoPostListener? = null
    /**
     * Reports a refresh with the current pageId and the last logged-in uid.
     */
    private fun staticsRefresh() {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("50001")
                .label(pageId)
                .uid(LoginUtil.getLastLoginUid()))
    }

    /**
     * Resets to page 1 so that the response replaces the list. The timeout is posted before the
     * request, so a missing response still ends the loading after TIME_OUT.
     */
    private fun loadFirstPage(isShowRadar: Boolean) {

        mPageNo = 1
        // The result is ignored, and the request below is sent even without network.
        checkNetToast()
        if (isShowRadar) {
            // Takes fresh user info from the controller so the radar centre shows the current
            // avatar.
            mUserInfo = NearbyController.getInstance().userInfo
            showDefaultHeadImage()
            showRadarLoading()
        }
        postDelayed(checkRequestTimeoutTask, TIME_OUT.toLong())
        NearbyController.getInstance().requestNearByLive(mPageNo)
    }

    private fun loadMorePage() {
        // The counter moves before the request is sent, unless the last request timed out.
        // onRequestNearByLive reads it to tell an appended page from page 1.
        if (!mPageTimedOut) {
            mPageNo++
        }
        // Example: a request for page 3 times out, and the timeout sets mPageTimedOut because 3 >
        // 1. The next call keeps mPageNo at 3, asks for page 3 again and clears the flag.
        mPageTimedOut = false
        postDelayed(checkRequestTimeoutTask, TIME_OUT.toLong())
        NearbyController.getInstance().requestNearByLive(mPageNo)

    }

    /**
     * Records the leave time only if none is recorded yet. It also ends any running
     * pull-to-refresh.
     */
    fun onPause() {
        if (leaveTime == 0L) {
            leaveTime = System.currentTimeMillis()
        }
        if (mListView!!.isRefreshing) {
            mListView!!.onRefreshComplete()
        }
    }

    /**
     * May refresh the list if the user was away long enough, then starts locating if needed.
     */
    fun onResume() {
        onReturnPage()
        tryToLocate()
    }

    /**
     * Starts locating only when no persisted location exists and the permission is granted.
     * Otherwise the cached location is used as it is.
     */
    private fun tryToLocate() {
        val persistLocationCache = LocationController.getInstance().persistLocation
        val hadLocationPermission = LocationService.isHasLocationPermission(context)
        KLog.i(TAG, {
            "[tryToLocate] cache = $persistLocationCache hadLocationPermission = $hadLocationPermission"
        })
        //如果位置信息为空且有定位权限，则对位置信息进行更新
        if (persistLocationCache == null && hadLocationPermission) {
            LocationController.getInstance().startLocation()
        }
    }

    /**
     * When logged in with user info, it uses the 144x144 URL if iconIndex is 0 and that URL is not
     * empty, and iconUrl otherwise. In every other case it passes an empty URL and index -1. Each
     * call gives default_portrait_140_140 as the fallback.
     */
    private fun showDefaultHeadImage() {
        if (LoginUtil.isLogined() && mUserInfo != null) {
            if (mUserInfo!!.iconIndex == 0 && !TextUtils.isEmpty(mUserInfo!!.iconUrl_144_144)) {
                FaceHelperFactory.loadFace(mUserInfo!!.iconUrl_144_144, mUserInfo!!.iconIndex, FaceHelperFactory.FaceType.FriendFace, mHeadImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait_140_140)
            } else {
                FaceHelperFactory.loadFace(mUserInfo!!.iconUrl, mUserInfo!!.iconIndex, FaceHelperFactory.FaceType.FriendFace, mHeadImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait_140_140)
            }
            MLog.info("NearByLiveFragment", "[showDefaultHeadImage]: mUserInfo = $mUserInfo")
        } else {
            FaceHelperFactory.loadFace("", -1, FaceHelperFactory.FaceType.FriendFace, mHeadImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait_140_140)
        }
    }

    private fun showFirstRadarLoading() {
        if (mRadarLayout == null || mListView == null) {
            return
        }
        if (mIRadarInterface == null || mIRadarInterface!!.isRadarAnimationRunning) {
            showLoading()
            return
        }
        hideStatus()
        mListView?.setVisibility(View.GONE)
        showDefaultHeadImage()
        mIRadarInterface!!.startRadarAnimation()
        mRadarLayout?.setVisibility(View.VISIBLE)
        mRadarLayout?.setBackgroundResource(R.drawable.bkg_radar_layout)
        //延迟2秒后若雷达动画仍在运行则请求数据
        postDelayed(object : Runnable {
            override fun run() {
                if (null != mIRadarInterface && mIRadarInterface!!.isRadarAnimationRunning) {
                    postDelayed(checkRequestTimeoutTask, TIME_OUT.toLong())
                    NearbyController.getInstance().requestNearByLive(mPageNo)
                }
            }
        }, 2000L)
    }

    /**
     * If the radar is missing or already animating, it only shows the refresh indicator. Otherwise
     * it hides the list and shows the radar. After TIME_OUT the radar is taken down if it is still
     * running. A response that arrives earlier stops it through hideRadarLoading, so the delayed
     * task then does nothing.
     */
    private fun showRadarLoading() {
        if (mRadarLayout == null || mListView == null) {
            return
        }
        if (mIRadarInterface == null || mIRadarInterface!!.isRadarAnimationRunning) {
            showLoading()
            return
        }

        hideStatus()
        mListView?.setVisibility(View.GONE)
        showDefaultHeadImage()
        mIRadarInterface!!.startRadarAnimation()
        mRadarLayout?.setVisibility(View.VISIBLE)
        //设置背景可能OOM
        try {
            mRadarLayout?.setBackgroundResource(R.drawable.bkg_radar_layout)
        } catch (e: OutOfMemoryError) {
            mRadarLayout?.setBackgroundDrawable(null)
            MLog.info("NearByLiveFragment", "showRadarLoading setBackgroundResource OOM")
        }

        postDelayed(object : Runnable {
            override fun run() {
                if (null != mIRadarInterface && mIRadarInterface!!.isRadarAnimationRunning) {
                    mIRadarInterface!!.stopRadarAnimation()
                    mRadarLayout!!.setVisibility(View.GONE)
                    mRadarLayout!!.setBackgroundDrawable(null)
                    mListView!!.setVisibility(View.VISIBLE)
                }
            }
        }, TIME_OUT.toLong())

    }

    /**
     * Shows the refresh indicator only when the page is visible, selected in the pager and its
     * bottom tab is selected.
     */
    override fun showLoading() {
        KLog.i(TAG, { "showLoading: isHidden:" + isHidden + " mSelected:" + mSelected + " mHomeBottomTabSelected:" + mHomeBottomTabSelected })
        if (!isHidden && mSelected && mHomeBottomTabSelected) {
            mListView?.setRefreshing()
        }
    }

    /**
     * Can run while the radar is already hidden. It stops the animation only if it is running, and
     * always shows the list again.
     */
    private fun hideRadarLoading() {
        if (mRadarLayout != null) {
            mRadarLayout?.setVisibility(View.GONE)
            mRadarLayout?.setBackgroundDrawable(null)
            if (null != mIRadarInterface && mIRadarInterface!!.isRadarAnimationRunning) {
                mIRadarInterface!!.stopRadarAnimation()
            }
        }
        if (mListView != null) {
            mListView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Releases radar resources. The pending timeout is removed only while the view still has a
     * handler.
     */
    fun onDestroyView() {
        mIRadarInterface?.onReleaseRadarResource()
        if (null != handler) {
            removeCallbacks(checkRequestTimeoutTask)
        }
    }

    /**
     * Detaches the adapter through removeClient after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        mAdapter?.removeClient()

    }

    private fun showNetworkErr() {
        if (mListView != null) {
            mListView?.showNetWorkErrorStatus(ResourceUtils.getString(R.string.pull_to_refresh_network_error))
        }
    }

    /**
     * Replace mode (isClean) with an empty adapter and no rows: null data shows a service or
     * network error depending on connectivity, and an empty list shows the empty status. With
     * rows, replace mode clears the adapter and sets them. With no rows but an adapter that
     * already has some, the existing rows stay. Append mode always passes the data to setData.
     */
    private fun showLivePage(data: MutableList<ItemTypeData<Any>>?, isClean: Boolean, lastPage: Boolean) {

        if (isClean) {
            if (mAdapter!!.count == 0 && FP.empty(data)) {
                if (data != null) {
                    showNoNearByData()
                } else if (isNetworkAvailable) {
                    showServiceError()
                } else {
                    showNetworkErr()
                }
            } else {
                if (!FP.empty(data)) {
                    mAdapter!!.clearData()
                    mAdapter!!.setData(data, isClean, lastPage)
                }
            }
        } else {
            mAdapter!!.setData(data as MutableList<ItemTypeData<Any>>?, isClean, lastPage)

        }
    }

    /**
     * Runs for every response. It updates isLastPage, clears the timed-out flag, cancels the
     * timeout, ends the load-more and refresh states and hides the radar. Only then does it choose
     * between replacing and appending by the current mPageNo.
     */
    fun onRequestNearByLive(busEventArgs: ISocialCoreClient_onRequestNearByLive_EventArgs) {
        val data = busEventArgs.data
        val isLast = busEventArgs.isLast
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onRequestNearByLive isLast:" + isLast + ", data:" + data)
        }

        isLastPage = isLast
        mHasRequest = false
        mPageTimedOut = false
        removeCallbacks(checkRequestTimeoutTask)
        mEndlessListScrollListener!!.onLoadComplete()
        mListView!!.onRefreshComplete()
        hideStatus()
        hideRadarLoading()
        if (mPageNo == 1) {
            mListView!!.refreshableView.clearFocus()
            // Posted, so the selection happens after this method has handed the new rows to the
            // adapter. The list then opens at the top.
            mListView!!.refreshableView.post(object : Runnable {
                override fun run() {
                    mListView!!.refreshableView.setSelection(0)
                }
            })

            // Puts the entrance row first in page-1 data. An empty page becomes a one-row list, so
            // showLivePage shows that row instead of the empty status.
            if (NearbyController.getInstance().nearByVersion == NearByVersion.VERSION_COMMON && showEntrance && data != null) {
                if (data.contains(mEntranceItem)) {
                    data.remove(mEntranceItem)
                }
                if (data.size > 0) {
                    data.add(0, mEntranceItem)
                } else {
                    data.add(mEntranceItem)
                }
            }
            showLivePage(data, true, isLast)

            // A second access report, sent once the page-1 rows exist, so exposure can cover them.
            sendAccessStatic()//在数据返回后再上报一次

        } else {
            showLivePage(data, false, isLast)
        }

        // The tip is wanted when location is invalid or the permission is missing.
        showLocateTips(!isLocationValid() || !LocationService.isHasLocationPermission(context))
    }

    /**
     * Below Android M there is no tip row, and a toast is shown instead. The common version shows
     * it every time, and the other version only once per day, as tracked by the controller. From M
     * up, a row of type -200 is put at the top when visible and taken out when hidden. Both happen
     * only when the adapter already has rows.
     */
    fun updateLocationTipsView(visible: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mNoLocationTips?.visibility = View.GONE
            if (visible) {
                if (NearbyController.getInstance().nearByVersion == NearByVersion.VERSION_COMMON) {
                    ToastUtils.showToast(context, ResourceUtils.getString(R.string.nearby_locate_tips), 0)
                } else {
                    if (NearbyController.getInstance().isShowToastCurrentDay) {
                        return
                    }
                    NearbyController.getInstance().setIsShowToastCurrentDay(true)
                    ToastUtils.showToast(context, ResourceUtils.getString(R.string.nearby_locate_v2_tips), 0)
                }
            }
            return
        }
        try {
            val data = mAdapter!!.data
            if (data != null && data.size > 0) {
                val itemTypeData = data[0]
                if (visible) {
                    // Inserted only if the top row is not already the tip, so repeated calls add
                    // one row. Its view type is the index of -200 in ParseData.typeList.
                    if (itemTypeData != null && itemTypeData.moduleType != -200) {
                        data.add(0, ItemTypeData<Any>(-200, ParseData.typeList.indexOf(-200)))
                        mAdapter!!.notifyDataSetChanged()
                        NearStatisticUtil.nearLocationTipExposure()
                    }
                } else {
                    // Removed only when it is at index 0. Any other top row is left alone.
                    if (itemTypeData != null && itemTypeData.moduleType == -200) {
                        data.removeAt(0)
                        mAdapter!!.notifyDataSetChanged()

                    }
                }
            }
        } catch (e: Exception) {
            MLog.error(TAG, e)
        }

        mNoLocationTips?.visibility = View.GONE
    }

    /**
     * Runs TIME_OUT after a request unless onRequestNearByLive removes it first. Only timeouts on
     * pages above 1 set mPageTimedOut, because a page-1 load always asks for page 1 anyway. When
     * rows are already shown, they are kept and only the location tip is updated.
     */
    private val checkRequestTimeoutTask = object : Runnable {
        override fun run() {
            mHasRequest = false
            mPageTimedOut = mPageNo > 1
            mEndlessListScrollListener!!.onLoadComplete()
            mListView!!.onRefreshComplete()
            hideRadarLoading()
            if (mAdapter != null && mAdapter!!.count != 0) {
                showLocateTips(!isLocationValid() || !LocationService.isHasLocationPermission(context))
                return
            }
            if ((mRadarLayout == null || mRadarLayout!!.visibility != View.GONE)
                    && (mIRadarInterface == null || mIRadarInterface!!.isRadarAnimationRunning)) {
                showLocateTips(!isLocationValid() || !LocationService.isHasLocationPermission(context))
                return
            }

            // Reached with an empty list. It shows a service error when there is a connection, and
            // a network error otherwise.
            if (isNetworkAvailable) {
                showServiceError()
            } else {
                showNetworkErr()
            }
            showLocateTips(!isLocationValid() || !LocationService.isHasLocationPermission(context))
        }
    }

    /**
     * Jumps to the top after 10 ms and starts the refresh indicator. It clears mustRefresh so that
     * the next return does not repeat the refresh.
     */
    private fun mustRefreshToHead() {
        if (mListView != null) {
            postDelayed(object : Runnable {
                override fun run() {
                    mListView!!.refreshableView.setSelection(0)
                }
            }, 10L)
            mListView?.setRefreshing(true)
            mustRefresh = false
        }
    }

    /**
     * Acts only while the page is visible and selected. Example: the user leaves at t and returns
     * at t+150 s. Since 150000 > 120000 ms, the list refreshes. A return at t+60 s does not
     * refresh. Either way leaveTime goes back to 0, so the next leave records a new time.
     */
    private fun onReturnPage() {
        if (!isHidden && mSelected) {
            if (mustRefresh) {
                mustRefreshToHead()
            } else if (leaveTime != 0L && System.currentTimeMillis() - leaveTime > CYCLES_TIME) {
                mustRefreshToHead()
            }
            leaveTime = 0
        }
    }

    /**
     * Ignores info about other users. Only the logged-in user's details replace mUserInfo and
     * redraw the radar avatar.
     */
    fun onRequestDetailUserInfo(infos: RequestDetailUserInfoEventArgs) {
        var userInfo: UserInfo? = infos.info
        if (userInfo != null) {
            if (LoginUtil.getUid() == userInfo.userId) {
                mUserInfo = userInfo
                showDefaultHeadImage()
            }
        }
    }

    private fun showLocateTips(toDisplay: Boolean) {
        updateLocationTipsView(toDisplay)
    }

    fun showNoNearByData() {
        if (mListView != null) {
            mListView?.showEmptyStatus(ResourceUtils.getString(R.string.live_not_data))
        }
    }

    fun showServiceError() {
        if (mListView != null) {
            mListView?.showServiceErrorStatus()
        }
    }


    /**
     * Reports whether the location permission is granted as "1" or "0". Then it sends content
     * exposure: right away if rows are already laid out, or once after one second using the
     * position at that time.
     */
    private fun sendAccessStatic() {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("52301")
                .label("0001")
                .put("key1", if (LocationService.isHasLocationPermission(context)) "1" else "0"))
        //如果列表最后可见位置不大于0，则延后1秒再上报一次
        if (mListView == null) {
            return
        }
        val lastVisiblePosition = mListView?.refreshableView!!.lastVisiblePosition
        if (lastVisiblePosition > 0) {
            sendContentLoadStatic(lastVisiblePosition)
        } else {
            YYTaskExecutor.postToMainThread({
                sendContentLoadStatic(mListView!!.refreshableView.lastVisiblePosition)
            }, 1000L)
        }
    }

    //主页附近tab数据加载上报
    private fun sendContentLoadStatic(lastVisiblePosition: Int) {
        if (lastVisiblePosition <= 1) {

            return
        }
        val firstVisiblePosition = mListView?.refreshableView!!.firstVisiblePosition

        for (i in firstVisiblePosition..lastVisiblePosition) {
            if (i >= mAdapter!!.count) {
                return
            }
            if (mAdapter!!.getItem(i).data is ThreeLiveInfo) {
                val dataPostInfo = mAdapter!!.getItem(i).data as ThreeLiveInfo
                //只有在selected的状态下才上报
                if (mSelected) {
                    NearStatisticUtil.nearExposure(dataPostInfo)
                }
            }
        }

    }

    /**
     * Only ends the pull-to-refresh state. Empty or error statuses are not cleared here.
     */
    fun hideStatus() {
        mListView?.onRefreshComplete()
    }

    /**
     * The permission request runs only on the first entry into the tab, because the flag is
     * cleared right after. The first selection sets up the controllers, starts locating if
     * permitted and loads page 1 with the radar. Later selections reload only if the adapter is
     * empty, then apply the returning refresh rule. mSelected and isHidden are set first because
     * onReturnPage checks them.
     */
    override fun onSelected(pageId: String, pos: Int) {
        val hadLocationPermission = LocationService.isHasLocationPermission(context)
        KLog.i(TAG, { "[onSelected] pageId = $pageId, pos = $pos hadLocationPermission = $hadLocationPermission" })
        if (!hadLocationPermission && NearbyController.getInstance().isFirstEnterNearByTab) {
            //首次进入附近tab申请位置权限
            RouterServiceManager.permissionService.requestPermissions("5", "若您授权该权限，该权限将用于发现附近的直播内容，当您开播时也会推荐给附近的人观看，建议您允许以保证体验的流畅", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            NearbyController.getInstance().setIsFirstEnterNearByTab(false)
        }
        mSelected = true
        isHidden = false
        if (isFirstLoadData) {
            NearbyController.getInstance().init()
            LocationController.getInstance().init(context)
            if (hadLocationPermission) {
                LocationController.getInstance().startLocation()
            }
            isFirstLoadData = false
            loadFirstPage(true)
        } else {
            if (mAdapter != null && mAdapter!!.count == 0) {
                loadFirstPage(true)
            }
            onReturnPage()
        }
        sendAccessStatic()
        NearByReportUtil.reportHomeLiveNearByTab()
    }

    /**
     * Marks the page as left. leaveTime is kept if one is already recorded, for example by
     * onPause.
     */
    override fun onUnselected(pageId: String, pos: Int) {
        mSelected = false
        isHidden = true
        if (leaveTime == 0L) {
            leaveTime = System.currentTimeMillis()
        }
    }

    /**
     * True once onSelected has run for the first time.
     */
    fun hasEnterNearBy(): Boolean {
        return !isFirstLoadData
    }

    override fun getNavBiz(): String {
        return BIZ_LIVING_NAV_TAB
    }

    override fun setOnScrollDirectionListener(onScrollDirectionListener: DirectionListView.OnScrollDirectionListener?) {
        mListView?.setOnScrollDirectionListener(onScrollDirectionListener)
    }

    /**
     * Carries only leaveTime across recreation. The long is read in the same place it was written,
     * after the superclass state.
     */
    public class SavedState : BaseSavedState {
        var leaveTime = 0L

        constructor(superState: Parcelable) : super(superState)
        private constructor(parcel: Parcel) : super(parcel) {
            leaveTime = parcel.readLong()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeLong(leaveTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)
        savedState.leaveTime = leaveTime
        return savedState
    }

    /**
     * The state must be a SavedState, since the cast throws otherwise. leaveTime is restored after
     * the base state.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        var styledState = state as SavedState
        super.onRestoreInstanceState(state)
        leaveTime = styledState.leaveTime
    }

    /**
     * When selected, it reports exposure of the first screen. Otherwise it cancels pending
     * exposure reports.
     */
    override fun onPageSelected(isSelected: Boolean) {
        if (isSelected) {
            if (mListView != null) {
                mHiddoPostListener?.handleFirstPage(mListView!!.refreshableView)
            }
        } else {
            mHiddoPostListener?.removeReportAction()
        }
    }

    fun setNavInfo(navInfo: LiveNavInfoItem, subNavInfo: LiveNavInfoItem?) {
        NearbyController.getInstance().setNavInfo(navInfo, subNavInfo)
    }

    /**
     * Sets stackFromBottom to true if it is not already, then back to false, so the flag always
     * ends false.
     */
    fun scrolltop() {
        if (mListView != null) {
            if (mListView?.refreshableView != null) {
                if (!mListView?.refreshableView!!.isStackFromBottom) {
                    mListView?.refreshableView!!.setStackFromBottom(true)
                }
                mListView?.refreshableView!!.setStackFromBottom(false)
            }
        }
    }

    /**
     * Has effect only in the common version. showEntrance is recorded for future page-1 responses,
     * and the current rows are edited directly. The given view becomes the entrance item's data,
     * and the adapter is notified in both the show and the hide case.
     */
    fun refreshEntrance(show: Boolean, view: View?) {
        if (NearbyController.getInstance().nearByVersion != NearByVersion.VERSION_COMMON) {
            return
        }
        KLog.i(TAG, { "refreshEntrance show = $show" })
        showEntrance = show
        val nearByPageAdapter = mAdapter ?: return
        if (show) {
            mEntranceItem.data = view
            if (nearByPageAdapter.mData.contains(mEntranceItem)) {
                nearByPageAdapter.mData.remove(mEntranceItem)
            }
            if (nearByPageAdapter.mData.size > 0) {
                nearByPageAdapter.mData.add(0, mEntranceItem)
            } else {
                nearByPageAdapter.mData.add(mEntranceItem)
            }

        } else {
            nearByPageAdapter.mData.remove(mEntranceItem)
        }
        nearByPageAdapter.notifyDataSetChanged()
    }

    override fun isCurSelected(): Boolean {
        return mSelected
    }

    override fun getPageId(): String {
        return NearbyController.getInstance().pageId
    }

    /**
     * Starts the refresh indicator and reloads page 1 without the radar.
     */
    override fun refresh() {
        mListView?.setRefreshing(true)
        loadFirstPage(false)
    }

    /**
     * Returns null when there is no adapter or no rows. Example: rows of ThreeLiveInfo (left and
     * middle, no right), TwoLiveInfo (left and right) and another type give 2 + 2 + 0 = 4 entries,
     * in row order.
     */
    override fun getChannelData(): MutableList<JoinChannelData>? {

        val channelData = if (mAdapter != null) mAdapter!!.mData else null
        if (channelData == null || channelData.isEmpty()) {
            return null
        }
        val itemDataList = arrayListOf<JoinChannelData>()
        for (nearByDataItem in channelData) {
            // Flattens the rows into single channels. ThreeLiveInfo gives one to three depending on
            // middle and right, TwoLiveInfo gives one or two depending on right, and LiveItemInfo
            // gives one. Other row types are skipped.
            when (nearByDataItem.data) {
                is ThreeLiveInfo -> {
                    var threeLiveInfo = nearByDataItem.data as ThreeLiveInfo
                    var joinLeft = LiveTabDataParser.parseLiveItemToJoinData(threeLiveInfo.left)
                    itemDataList.add(joinLeft)
                    threeLiveInfo.middle?.let { itemDataList.add(LiveTabDataParser.parseLiveItemToJoinData(it)) }
                    threeLiveInfo.right?.let { itemDataList.add(LiveTabDataParser.parseLiveItemToJoinData(it)) }
                }
                is TwoLiveInfo -> {
                    var twoLiveInfo = nearByDataItem.data as TwoLiveInfo
                    var joinLeft = LiveTabDataParser.parseLiveItemToJoinData(twoLiveInfo.left)
                    itemDataList.add(joinLeft)
                    twoLiveInfo.right?.let {
                        val joinRight = LiveTabDataParser.parseLiveItemToJoinData(twoLiveInfo.right)
                        itemDataList.add(joinRight)
                    }
                }
                is LiveItemInfo -> {
                    var liveItemInfo = nearByDataItem.data as LiveItemInfo
                    var joinLeft = LiveTabDataParser.parseLiveItemToJoinData(liveItemInfo)
                    itemDataList.add(joinLeft)
                }
            }
        }
        return itemDataList
    }

    /**
     * Empties the adapter. mPageNo and isLastPage are left unchanged.
     */
    override fun clearLivingData() {
        mAdapter?.clearData()
    }

    override fun addOrRemoveScrollListener(onScrollListener: RecyclerView.OnScrollListener, remove: Boolean) {
    }

    /**
     * Passes exposure to NearbyController using the adapter's full row list. It also moves the
     * search box on each scroll. The adapter cast assumes the list wraps its adapter in a
     * HeaderViewListAdapter.
     */
    inner class MHiddoPostListener(absListView: AbsListView) : BaseHiddoPoseListener(absListView) {
        override fun hiddoExposure(view: AbsListView, firstVisibilityItem: Int, lastVisibilityItem: Int, isFirstPage: Boolean, scrollState: Int) {
            if (mAdapter != null) {
                val headersCount = (view.adapter as HeaderViewListAdapter).headersCount
                // The first page starts at 0. Otherwise header rows are subtracted: with first
                // visible item 5 and 1 header, exposure starts at data index 4. The last index is
                // shifted by the header rows too.
                NearbyController.getInstance().hiddoExposure(mAdapter!!.mData, if (isFirstPage) 0 else firstVisibilityItem - headersCount, lastVisibilityItem - headersCount)
            }
        }

        /**
         * Updates the search box position before the base class handles the scroll for exposure
         * tracking.
         */
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (mScrollController != null) {
                mScrollController!!.onScroll()
            }
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }
}
