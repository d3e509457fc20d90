/*
 * Builds and drives the "mine" page: a scrollable header with the user's avatar and counts, a
 * banner pager, a grid of nav side-bar items and a vertical list of host side-bar items. Lifecycle
 * set-up is lazy: create wires the lifecycle owner, but onCreate only does work after the page is
 * first selected through onReceiveSelectStatus. Data flows from MyViewModel LiveData, observed in
 * bindViewModel, into update methods that refill adapters and header views. Side-bar items from
 * the side-bar service arrive through updateItems, go to the view model and come back through the
 * sideBars LiveData. Scrolling fades the title area from clear to white and toggles the title and
 * nav tips.
 */
package com.yy.yylite.module.my

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.appbase.user.UserInfo
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.transform.YYBlurBitmapTransformation
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.statusbar.SystemUI
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.game.MineGameView
import com.yy.yylite.module.homepage.mainui.ui.IMainPagerPage
import com.yy.yylite.module.homepage.model.IAppMainBottomBarService
import com.yy.yylite.module.my.model.UserBannerModel
import com.yy.yylite.module.my.ui.adapter.HolderCallBack
import com.yy.yylite.module.my.ui.adapter.MyPanelViewPageAdapter
import com.yy.yylite.module.my.ui.adapter.SideBarListAdapter
import com.yy.yylite.module.my.ui.adapter.SideBarListCallBack
import com.yy.yylite.module.my.ui.adapter.SideBarNavListAdapter
import com.yy.yylite.module.my.ui.holder.hasMessage
import com.yy.yylite.module.my.ui.holder.hasTip
import com.yy.yylite.module.my.ui.view.LifecycleView
import com.yy.yylite.module.my.ui.view.MineAdView
import com.yy.yylite.module.my.viewmodel.MyViewModel
import com.yy.yylite.module.profile.base.NewCustomScrollView
import com.yy.yylite.module.profile.panel.IHostSideBarService
import com.yy.yylite.module.profile.panel.IProfilePanel
import com.yy.yylite.module.profile.panel.SideBarService
import com.yy.yylite.module.profile.panel.isCashTicketItem
import com.yy.yylite.module.task.hometask.HomeTaskCenter
import com.yy.yylite.module.utils.AppStaticsUtil
import kotlinx.android.synthetic.main.window_my.view.*
import satellite.yy.com.Satellite
import kotlin.math.abs

class MinePageView(context: Context) :
        LifecycleView(context), IProfilePanel, SideBarListCallBack, IMainPagerPage {

    val TAG = "MinePageView"
    /**
     * Set only together with a notifyDataSetChanged on the host list adapter, so the list rebinds
     * after each change.
     */
    override var inviteCashTip: String = ""
    /**
     * Changed only inside updateCashTicketItemTip, and only once the nav adapter exists; the nav
     * adapter is then refreshed.
     */
    override var showCashTicketTip = false
    private var hostListAdapter: SideBarListAdapter? = null
    private var navListAdapter: SideBarNavListAdapter? = null
    private var mSettingItemClick: View.OnClickListener? = null
    private var mHeadItemClick: View.OnClickListener? = null
    private var mCustomServiceClick: View.OnClickListener? = null
    private var statusChange: HomeTaskCenter.StatusBarChanger? = null
    override var pageTag: String = ""
    /**
     * Becomes true on the first selection of the page; onCreate and onStart do nothing useful
     * until then.
     */
    private var lazyLoad = false
    /**
     * Guards onCreate so its body runs at most once, even if the lifecycle and the selection both
     * call it.
     */
    private var hasCreate = false
    override var forceHideTip: Boolean = false
    /**
     * Cached result of getMinDetailViewHeight; 0 means "not computed yet".
     */
    private var minDetailViewHeight = 0
    /**
     * Cached result of getAlphaScrollHeight; 0 means "not computed yet".
     */
    private var alphaScrollHeight = 0
    private var pageAdapter: MyPanelViewPageAdapter? = null
    private val myViewModel by lazy {
        getViewModel(MyViewModel::class.java)
    }

    /**
     * Reading this property inflates the banner stub and creates pageAdapter, so it must be
     * touched before pageAdapter is used.
     */
    private val mViewPage: View by lazy {
        val view = mPageLayoutViewStub.inflate()
        pageAdapter = MyPanelViewPageAdapter()
        view.auto_viewpage.setAdapter(pageAdapter)
        view
    }

    /**
     * Inflated from its stub on first access only; the showGameLayout observer reads it to make
     * the game view appear.
     */
    internal val mGameView: MineGameView by lazy {
        mGameStub.inflate() as MineGameView
    }

    /**
     * Kept as a separate delegate so onResume can ask isInitialized() without inflating the ad
     * stub.
     */
    private val mAdLayoutDelegate = lazy {
        mAdLayoutStub.inflate() as MineAdView
    }

    private val mAdLayout: MineAdView by mAdLayoutDelegate

    companion object {
        /**
         * With lazyInit true (the default) the page is not added as a lifecycle observer here.
         * With false it is added at once, but onCreate still waits for lazyLoad, which only the
         * first selection sets.
         */
        fun create(context: Context, mvvMWindow: Fragment, tag: String, lazyInit: Boolean = true): MinePageView {
            val pageView = MinePageView(context)
            pageView.setUpLifeOwner(mvvMWindow)
            pageView.pageTag = tag
            if (!lazyInit) {
                mvvMWindow.lifecycle.addObserver(pageView)
            }
            return pageView
        }
    }

    override fun getLifeCycleOwner(): LifecycleOwner? {
        return mLifeCycleOwner
    }

    override fun getLayoutResource(): Int {
        return R.layout.window_my
    }

    /**
     * Order matters: scroll set-up sizes the header views first, and the adapters must exist
     * before any update method runs, because those methods do nothing while the adapters are null.
     */
    override fun initView() {
        initScroll()
        iniPanelHeadView()
        iniNavListView()
        initSideBarList()
        initProfilePanelListener()
    }

    /**
     * Applies only the listeners already stored by the setter methods, so those setters must be
     * called before initView; a listener stored later is not attached by this code.
     */
    private fun initProfilePanelListener() {
        mSettingItemClick?.also {
            layout_setting.setOnClickListener(it)
        }
        mHeadItemClick?.also {
            mUserHeader.my_panel_head.setHeadClickedListener(it)
        }
        mCustomServiceClick?.also {
            my_panel_bottom.setCustomServiceClickedListener(it)
        }

    }

    /**
     * Returns null when myViewModel is null; otherwise looks up the side-bar service from the
     * router.
     */
    private fun getSideBarService() = myViewModel?.let {
        RouterServiceManager.getService("/app/SideBarService") as IHostSideBarService?
    }

    override fun initData() {
    }

    /**
     * Registers this page as the panel of the side-bar service. It is called from the init block
     * and again from the first onCreate.
     */
    private fun initDefaultSetting() {
        myViewModel?.also {
            getSideBarService()?.run {
                setPanel(this@MinePageView)
            }
        }
    }

    /**
     * Every observer ignores null values. The banner, cash ticket and invite cash observers also
     * stop on a failed result, so the old UI stays as it was.
     */
    override fun bindViewModel() {
        getLifeCycleOwner()?.also { owner ->
            val myModel = myViewModel ?: return@also
            myModel.fansNum.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " fansNum observe: $it " }
                my_panel_head.setFansNum(it)
            })
            myModel.followNum.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " followNum observe: $it " }
                my_panel_head.setFollowNum(it)
            })
            myModel.userBanner.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " userBanner observe: $it " }
                if (!it.isSuccess() || !it.hasData()) {
                    KLog.i(myModel.TAG) { " userBanner fail : ${it.message} " }
                    return@Observer
                }
                updatePageBanner(it)
            })
            myModel.userInfo.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " userInfo observe: $it " }
                // A userId of 0 is treated as logged out: the header is reset and no user data is
                // drawn.
                if (it.userId == 0L) {
                    logoutUser()
                    return@Observer
                }
                KLog.i(myModel.TAG) { "--updateUser--" }
                updateUserInfo(it)
                updateUserBg(it)
            })
            myModel.quickCashTicket.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " quickCashTicket observe: $it --- canShowTip: ${it.canShowTip()} " }
                if (!it.isSuccess()) {
                    KLog.i(myModel.TAG) { " quickCashTicket fail : ${it.message} " }
                    return@Observer
                }
                updateCashTicketItemTip(it.canShowTip())
            })
            myModel.inviteCashModel.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " inviteCashModel observe: $it --- canShowTip: ${it.getInviteTotalCash()} " }
                if (!it.isSuccess()) {
                    KLog.i(myModel.TAG) { " inviteCashModel fail : ${it.message} " }
                    return@Observer
                }
                updateInviteCash(it.getInviteTotalCash())
            })
            myModel.sideBars.observe(owner, Observer {
                it ?: return@Observer
                KLog.i(myModel.TAG) { " sideBars observe: size ${it.size} " }
                updateSideBars(it)
            })
            myModel.showAdLayout.observe(owner, Observer {
            })
            myModel.showGameLayout.observe(owner, Observer {
                // Only touching the lazy mGameView matters here; on the first true value it
                // inflates the game stub.
                if (it) mGameView
            })
        }
    }

    internal fun updateUserInfo(model: UserInfo) {
        my_panel_head.update(model)
    }

    /**
     * Puts the header back to the logged-out look: an opaque white background with no image, and
     * both tips cleared.
     */
    internal fun logoutUser() {
        KLog.i(TAG) { " logoutUser " }
        headerBg.setImageDrawable(null)
        headerBg.setBackgroundColor(0xffffffff.toInt())
        headerBg.alpha = 1f
        updateCashTicketItemTip(false)
        updateInviteCash("")

        my_panel_head.updateLogout()
    }

    /**
     * The header spacer is as tall as the status bar plus the title bar, and the title sits below
     * the status bar through its top margin.
     */
    private fun initScroll() {
        mScrollView.setOnTouchlistener(scrollListener)
        mScrollView.setOnScrollChangeListener(scrollChangeListener)
        mUserHeader
        mHeaerSpace.layoutParams.height = getStatusBarAndTitleBarHeight()
        // With no status bar support the height would be 0, so the view is kept 1px tall instead.
        mStatusBar.layoutParams.height = if (getStatusBarHeight() == 0) 1 else getStatusBarHeight()
        titleLayout.layoutParams.also {
            (it as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()
        }
        updateTitleTop(false)
        titleLayout.title.apply {
            visibility = View.GONE
        }
        // One-shot listener: after the first layout, the header background is matched to the
        // header height and the detail view gets its minimum height; then the listener removes
        // itself.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = mHeaderLayout.height
                headerBg.layoutParams.height = height
                detail_view.minimumHeight = getMinDetailViewHeight()
                KLog.i(TAG) {
                    "detail_view height: ${detail_view.height} " +
                            "(minDetailViewHeight - height = ${getMinDetailViewHeight() - height})"
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Screen height minus the fade distance; for example, a 2000px screen and an alpha scroll
     * height of 505 give 1500. A result of 0 is not kept, so it is computed again on the next
     * call.
     */
    private fun getMinDetailViewHeight(): Int {
        if (minDetailViewHeight == 0) {
            KLog.i(TAG) {
                "rootLayout ${rootView.height} , screenHeight=${ScreenUtils.getInstance().heightPixels}"
            }
            minDetailViewHeight = ScreenUtils.getInstance().heightPixels - getAlphaScrollHeight()
            KLog.i(TAG) { "minDetailViewHeight $minDetailViewHeight" }
        }
        return minDetailViewHeight
    }

    /**
     * Header height minus status and title bars minus the 15dp margin; for example, 700 - 150 - 45
     * = 505. This is how far the page scrolls before the title area is fully white.
     */
    private fun getAlphaScrollHeight(): Int {
        if (alphaScrollHeight == 0) {
            alphaScrollHeight = mHeaderLayout.height - getStatusBarAndTitleBarHeight() - detailMargin
            KLog.i(TAG) { "alphaScrollHeight $alphaScrollHeight" }
        }
        return alphaScrollHeight
    }

    /**
     * How far the content can scroll, e.g. header 700 + bars 150 + detail 1500 - root 2000 -
     * margin 45 = 305.
     */
    private fun getScrollAbleHeight(): Int {
        return mHeaderLayout.height + getStatusBarAndTitleBarHeight() + detail_view.height - rootLayout.height - detailMargin
    }

    /**
     * Gives 0 when the platform has no status bar support, which in turn shrinks every height
     * derived from it.
     */
    private fun getStatusBarHeight(): Int {
        return if (StatusBarManager.isSupportStatusBar()) {
            SystemUI.getStatusBarHeight()
        } else {
            0
        }
    }

    private fun getTitleBarHeight(): Int {
        return titleLayout.layoutParams.height
    }

    private fun getStatusBarAndTitleBarHeight(): Int {
        return getStatusBarHeight() + getTitleBarHeight()
    }

    private val detailMargin = ResolutionUtils.dip2Px(15f)
    /**
     * Hands the custom scroll view its stop height and forwards title-top changes; the move
     * callbacks do nothing.
     */
    private val scrollListener = object : NewCustomScrollView.OnScrollViewTouchListener {

        override fun getTabStripTopHeight(event: MotionEvent?): Int {
            // The scrollable height is reported only when the user header is taller than the
            // status and title bars; otherwise 0.
            return if (mUserHeader.height > getStatusBarAndTitleBarHeight()) {
                getScrollAbleHeight()
            } else 0
        }

        override fun isSlidingTop(event: MotionEvent?): Boolean {
            return true
        }

        override fun isViewBeingDragged(event: MotionEvent?): Boolean {
            return false
        }

        override fun onMoveStarted(eventY: Float) {
        }

        override fun onMove(eventY: Float, yDx: Float) {
        }

        override fun onMoveEnded(isFling: Boolean, flingVelocityY: Float) {
        }

        override fun isTitleTop(titleVisible: Boolean) {
            updateTitleTop(titleVisible)
        }
    }
    private val mBgInterpolator = AccelerateInterpolator(1.15f)
    /**
     * The fade fraction is the scroll divided by the alpha scroll height, capped at 1. For
     * example, with a height of 400, scrollY 320 gives 0.8, which shows the title, and scrollY 600
     * caps at 1.
     */
    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        findViewById<View>(R.id.mCoverView)?.also {
            val alphaHeight = getAlphaScrollHeight()
            val alpha = 1.0f.coerceAtMost(abs(scrollY) * 1.0f / alphaHeight)
            if (alpha >= 0.8f) {
                updateTitleTop(true)
            } else
                updateTitleTop(false)
            // An AccelerateInterpolator with factor 1.15 raises the fraction to the power 2.3, so
            // 0.5 becomes about 0.2 and the background stays light until late in the scroll.
            val newAlpha = mBgInterpolator.getInterpolation(alpha)
            // white with an alpha that grows as the page scrolls
            val color = (newAlpha * 0xff).toInt().shl(24) or 0xffffff
            it.setBackgroundColor(color)
            // The cover, status bar and title backgrounds all get the same color, so the top area
            // fades as one piece.
            if (findViewById<View>(R.id.mStatusBar) != null)
                findViewById<View>(R.id.mStatusBar).setBackgroundColor(color)
            if (findViewById<View>(R.id.titleLayout) != null)
                findViewById<View>(R.id.titleLayout).setBackgroundColor(color)

        }
    }

    /**
     * Showing the title also hides the nav list tips, and hiding the title brings them back.
     */
    fun updateTitleTop(show: Boolean) {
        if (show) {
            titleLayout.title.apply {
                visibility = View.VISIBLE
            }
            hidNavListTip(true)
        } else {
            titleLayout.title.apply {
                visibility = View.GONE
            }
            hidNavListTip(false)
        }
    }

    /**
     * The nav list is rebound only when the flag really changes, so scroll events that keep the
     * same state cost nothing.
     */
    private fun hidNavListTip(hide: Boolean) {
        if (forceHideTip != hide) {
            forceHideTip = hide
            navListAdapter?.also {
                it.notifyDataSetChanged()
            }
        }
    }

    private fun iniPanelHeadView() {
        my_panel_head.also {
            // Clicks less than 250ms after the previous one are dropped. The timestamp is updated
            // on every click, dropped ones included: clicks at 1000, 1200 and 1400ms open the fans
            // window only once.
            it.setFansOnClickListener = (object : View.OnClickListener {

                private var _mStart_: Long = 0
                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if ((System.currentTimeMillis() - _mStart_ < 250)) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        myViewModel?.also {
                            it.gotoFansWindow()
                        }
                    }
                    _mStart_ = System.currentTimeMillis()
                }
            })
            it.setFollowOnClickListener = (object : View.OnClickListener {

                private var _mStart_: Long = 0
                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if ((System.currentTimeMillis() - _mStart_ < 250)) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        myViewModel?.also {
                            it.gotoSubscribeWindow()
                        }
                    }
                    _mStart_ = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * The grid starts with 3 columns; updateSideBars later sets the real count.
     */
    private fun iniNavListView() {
        navListAdapter = SideBarNavListAdapter(this)
        nav_list.also {
            // Starts at 3 columns. updateSideBars later resets the count to min(5, number of nav
            // items), and at least 1.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.adapter = navListAdapter
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(true)
        }
    }

    /**
     * Does nothing before iniNavListView has created the adapter; the flag is not stored in that
     * case.
     */
    internal fun updateCashTicketItemTip(status: Boolean) {
        navListAdapter?.also {
            showCashTicketTip = status
            it.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing before initSideBarList has created the adapter; the text is not stored in that
     * case.
     */
    internal fun updateInviteCash(money: String) {
        hostListAdapter?.also {
            inviteCashTip = money
            it.notifyDataSetChanged()
        }
    }

    private fun initSideBarList() {
        hostListAdapter = SideBarListAdapter(this)
        sidebar_list.also {
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            it.adapter = hostListAdapter
        }
    }

    /**
     * The cash ticket tip is cleared before the item handles its click; every click is then
     * reported with the item's id and name.
     */
    override fun onItemClick(item: ISideBarItem) {
        if (item.isCashTicketItem && item.hasTip()) {
            updateCashTicketItemTip(false)
        }
        item.onClicked()
        SideBarService.reportWhenClicked(item.id, item.name)
    }

    private fun gotoWebPage(url: String) {
        myViewModel?.also {
            it.gotoWebPage(url)
        }
    }

    internal fun updatePageBanner(model: UserBannerModel) {
        // Touched only for its side effect: it inflates the banner layout and creates pageAdapter,
        // without which the block below would be skipped.
        mViewPage
        pageAdapter?.also { adapter ->
            adapter.setPanelItemList(model.data.map {
                MyPanelViewPageAdapter.MyPanelPageItem(it.imageUrl, it.id, it.link, {
                    gotoWebPage(it.url)
                    AppStaticsUtil.onMineBannerClick()
                })
            } as MutableList<MyPanelViewPageAdapter.MyPanelPageItem>)
            auto_viewpage.setCurrentItem(adapter.getFirstItem())
            indicator_circle.setViewPager(auto_viewpage, adapter.itemCount)
            mPageLayout.visibility = View.VISIBLE
            // With one banner or none, the indicator is hidden and auto flipping stops; with more,
            // both are on.
            if (adapter.itemList.size <= 1) {
                indicator_circle.visibility = View.GONE
                auto_viewpage.stopAutoFlip()
            } else {
                indicator_circle.visibility = View.VISIBLE
                auto_viewpage.startAutoFlip()
            }

        }

    }

    /**
     * The first selection triggers the lazy onCreate. Every selection refreshes the sign status,
     * the status bar, the exposure statistic and the resume work. Deselecting drops the status bar
     * changer, so the next handleStatusBar(changer) call takes a new one.
     */
    override fun onReceiveSelectStatus(isSelected: Boolean) {
        if (isSelected) {
            if (!lazyLoad) {
                lazyLoad = true
                onCreate()
            }
            RouterServiceManager.getTaskService()?.getSignSignStatus()
            handleStatusBar()
            AppStaticsUtil.onMinePageExposureClick()
            onResume()
        } else {
            statusChange = null
        }
    }

    /**
     * Only the first changer is kept until the page is deselected; later calls are ignored while
     * one is held.
     */
    override fun handleStatusBar(changer: HomeTaskCenter.StatusBarChanger) {
        if (statusChange == null) {
            statusChange = changer
            handleStatusBar()
        }
    }

    /**
     * Does nothing without a changer; otherwise it calls change(false) and requests a fresh
     * layout.
     */
    private fun handleStatusBar() {
        statusChange?.also {
            it.change(false)
            requestLayout()
        }
    }

    override fun onCreate() {
        // Both conditions are needed: the lifecycle may call this before the first selection, and
        // the selection may call it again after it has run.
        if (lazyLoad && !hasCreate) {
            hasCreate = true
            initDefaultSetting()
            super.onCreate()
        }
    }

    override fun onStart() {
        super.onStart()
        if (lazyLoad) {
            handleStatusBar()
        }
    }

    override fun refresh() {
    }

    /**
     * Refreshes view model data and the side-bar unread state each time the page becomes selected.
     */
    private fun onResume() {
        myViewModel?.onResume()
        // only refresh the ad when its stub has already been inflated
        if (mAdLayoutDelegate.isInitialized()) {
            mAdLayout.autoRequestNativeAd()
        }
        getSideBarService()?.apply {
            sideBarApi?.refreshSideBarUnRead()
        }
    }

    override fun setHeadItemClickedListener(onClickListener: View.OnClickListener) {
        mHeadItemClick = onClickListener
    }

    /**
     * When logged in, a userId of 0 forces a fresh request for the logged-in user; otherwise the
     * given user is requested. When logged out, an empty UserInfo is requested, which the userInfo
     * observer then handles.
     */
    override fun updateUserLogo(info: UserInfo) {
        KLog.i(TAG) { "requestUser: isLogined=${LoginUtil.isLogined()} , $info" }
        if (LoginUtil.isLogined()) {
            if (info.userId == 0L) {
                myViewModel?.forceRequestLoginUser()
            } else {
                myViewModel?.requestUser(info)
            }
        } else {
            myViewModel?.requestUser(UserInfo())
        }
    }

    internal fun updateUserBg(info: UserInfo) {
        // The 640px icon is used when present; otherwise the 144px icon is used.
        val url = when {
            info.iconUrl_640_640.isNotEmpty() -> info.iconUrl_640_640
            info.iconUrl_144_144.isNotEmpty() -> info.iconUrl_144_144
            else -> info.iconUrl_144_144
        }
        initBlurBg(url, info.iconIndex)
    }

    /**
     * The avatar is drawn without animation and blurred with a 30dp radius at 80% alpha as the
     * header background.
     */
    private fun initBlurBg(url: String, iconIndex: Int) {
        val friendHeadUrl = FaceHelperFactory.getFriendHeadUrl(url, iconIndex)
        headerBg.alpha = 0.8f
        ImageLoader.Builder
                .obtain(headerBg, friendHeadUrl)
                .enableGif(false)
                .setTransform(YYBlurBitmapTransformation(ResolutionUtils.dip2Px(30f)))
                .load()
    }

    /**
     * Looks only at nav items (negative position) and takes the first whose id is 8; if there is
     * none, the bottom bar red dot is left unchanged.
     */
    private fun checkAndUpdateRedShow(sidebarList: List<ISideBarItem>?) {
        sidebarList?.filter {
            isNavSideBar(it)
        }?.firstOrNull {
            it.id == 8
        }?.also {
            updateBarRedShow(it.hasMessage())
        }
    }

    private fun updateBarRedShow(show: Boolean) {
        KLog.i(TAG) { "updateBarRedShow show=$show " }
        mBarService?.refreshMineBarRed(show)
    }

    private val mBarService by lazy {
        RouterServiceManager.getService("/app/MainBottomBarService") as IAppMainBottomBarService?
    }

    /**
     * Runs during construction, before create() sets the lifecycle owner; initDefaultSetting skips
     * registration whenever myViewModel is null.
     */
    init {
        initDefaultSetting()
    }

    override fun setSettingClickedListener(onClickListener: View.OnClickListener) {
        mSettingItemClick = onClickListener
    }

    override fun setCustomServiceClickedListener(onClickListener: View.OnClickListener) {
        mCustomServiceClick = onClickListener
    }

    /**
     * The red dot is checked on the raw items before the view model receives them; the filtered
     * result comes back through the sideBars LiveData.
     */
    override fun updateItems(items: List<ISideBarItem>) {
        KLog.i(TAG) { "updateItems ${items.size}  " }
        checkAndUpdateRedShow(items)
        myViewModel?.requestSideBarsItem(items as MutableList<ISideBarItem>)
    }

    /**
     * Items with a negative position go to the nav grid and all others to the host list. The grid
     * gets max(1, min(5, count)) columns: 0 items give 1, 3 give 3 and 7 give 5.
     */
    internal fun updateSideBars(sidebarList: List<ISideBarItem>) {
        hostListAdapter?.also {
            it.setItems(sidebarList.filter { item: ISideBarItem ->
                !isNavSideBar(item)
            })
            KLog.i(TAG) { "hostListAdapter ${it.items.size}  " }
            it.notifyDataSetChanged()
        }
        navListAdapter?.also {
            it.setItems(sidebarList.filter { item: ISideBarItem ->
                isNavSideBar(item)
            })
            if (nav_list.layoutManager is GridLayoutManager) {
                (nav_list.layoutManager as GridLayoutManager).spanCount = Math.max(1, Math.min(5, it.items.size))
            }
            it.notifyDataSetChanged()
        }
    }

    private fun isNavSideBar(item: ISideBarItem): Boolean {
        return item.position < 0
    }

    /**
     * Returns true at the first host list item with a message; nav grid items are not checked
     * here.
     */
    override fun refreshRedDot(): Boolean {
        hostListAdapter?.also {
            for (item in it.items) {
                if (item is ISideBarItem) {
                    KLog.i(TAG) { " refreshRedDot ${item.name} " }
                    if (item.hasMessage()) {
                        KLog.i(TAG) { "refreshRedDot has message" }
                        return true
                    }
                }
            }
        }
        KLog.i(TAG) { "refreshRedDot no message" }
        return false
    }

    override fun regsitHolder(callback: HolderCallBack) {

    }

    override fun setClosePanelCallback(callback: (Unit) -> Unit) {

    }
}
