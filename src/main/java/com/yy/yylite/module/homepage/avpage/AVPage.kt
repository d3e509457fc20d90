package com.yy.yylite.module.homepage.avpage

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.R
import com.yy.yylite.module.homepage.guide.LiveGuideModel
import com.yy.yylite.module.homepage.guide.LiveGuideView
import com.yy.yylite.module.homepage.mainui.ui.IMainPagerPage
import com.yy.yylite.module.homepage.model.HomeLivingModel
import com.yy.yylite.module.task.hometask.HomeTaskCenter

/**
 * A live page of the main pager (the "live" bottom-bar item): a search bar, the tab strip of the
 * live navs and a pager of one living list per nav. AVPagePresenter loads the navs and hands them
 * over through navList; until then the page shows the loading status.
 */
class AVPage(context: Context) : FrameLayout(context), IMainPagerPage, IMvpView {

    override var pageTag: String = ""

    var mLifecycleOwner: LifecycleOwner? = null

    var iPageReadyListener: IMainPagerPage.IPageReadyListener? = null

    var tabStrip: CustomSavedStateTabStrip? = null
        private set

    private var mViewPager: CustomSavedStateViewPager? = null

    var navAdapter: CustomTabHomePagerAdapter? = null
        private set

    var noticeTips: NoticeTips? = null
        private set

    var statusHolder: StatusHolder? = null
        private set

    var navCallback: NavCallback? = null

    var isNavLoaded = false

    private var mPresenter: AVPagePresenter? = null
    private var mPageChangeListener: OnPageChangeListener? = null
    private var mSearchView: AVSearchView? = null
    /** A nav asked for by setSelect before the navs were loaded. */
    private var mPendingSelectBiz: String? = null
    private var mIsSelected = false

    /**
     * The navs shown as tabs; setting them rebuilds the tabs and pages and selects the nav that is
     * asked for (a pending setSelect, else the one the server marks selected).
     */
    var navList: List<LiveNavInfoItem> = emptyList()
        set(value) {
            field = value
            updateNavs(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_av_page, this, true)
        tabStrip = findViewById(R.id.av_tab_strip)
        mViewPager = findViewById(R.id.av_view_pager)
        noticeTips = NoticeTips(findViewById(R.id.av_notice_tips))
        statusHolder = StatusHolder(findViewById(R.id.av_status_layout))
        mSearchView = AVSearchView(findViewById(R.id.av_search_container)).also { it.init() }
        navCallback = object : NavCallback {
            override fun onNavReady() {
                iPageReadyListener?.onReady()
            }
        }
    }

    fun setPresenter(presenter: AVPagePresenter) {
        mPresenter = presenter
        presenter.attachView(this)
        val adapter = CustomTabHomePagerAdapter(context, true, pageTag)
        adapter.setInstantiateCallback(object : HomePagerAdapter.InstantiateCallback {
            override fun onDefaultPagerInstantiate() {
                currentPage()?.let { mPageChangeListener?.onChange(pageTag, it) }
            }
        })
        navAdapter = adapter
        mViewPager?.adapter = adapter
        tabStrip?.setViewPager(mViewPager)
        tabStrip?.setShouldExpand(false)
        tabStrip?.setOnPageChangeListener(object : PagerSlidingTabStrip.OnPageChangeListener {
            override fun onPageSelected(oldPosition: Int, newPosition: Int) {
                navAdapter?.onPageSelected(oldPosition, newPosition)
                noticeTips?.hideTips()
                currentPage()?.let { mPageChangeListener?.onChange(pageTag, it) }
            }
        })
        presenter.onCreate()
        // Cached navs show at once; the request brings the server's navs after them.
        if (presenter.hadCacheNavData()) {
            navList = presenter.getNavList()
            isNavLoaded = true
        } else {
            statusHolder?.showLoading()
        }
        presenter.requestNav()
        // The live guide, once asked for, shows over the window while this page is selected.
        mLifecycleOwner?.let { owner ->
            YYViewModelProviders.of().get(LiveGuideModel::class.java).mShowGuideData.observe(owner, Observer { show ->
                if (show == true && mIsSelected) {
                    (rootView as? ViewGroup)?.addView(LiveGuideView(context),
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
            })
        }
    }

    fun setPageChangeListener(listener: OnPageChangeListener) {
        mPageChangeListener = listener
    }

    private fun updateNavs(navs: List<LiveNavInfoItem>) {
        logInfo("updateNavs size=${navs.size}")
        val adapter = navAdapter ?: return
        statusHolder?.hide()
        // The lists that the replaced pages loaded go with them: a new page of the same nav pages
        // on from the first page the model brings it, not from the pages the replaced one had.
        adapter.getmViewCache().keys.forEach { HomeLivingModel.INSTANCE.removeLivingPageData(it) }
        adapter.setNavInfo(null, navs)
        // The pager drops the pages of the navs replaced and makes the new navs' pages.
        mViewPager?.adapter = adapter
        tabStrip?.setShouldExpand(navs.size in 2..5)
        tabStrip?.notifyDataSetChanged()
        val pending = mPendingSelectBiz
        mPendingSelectBiz = null
        var index = if (pending != null) indexOfNav(pending) else -1
        if (index == -1) {
            index = navs.indexOfFirst { it.selected == 1 }
        }
        if (index == -1) {
            index = 0
        }
        val viewPager = mViewPager
        if (navs.isNotEmpty() && viewPager != null) {
            // A change of page reaches the adapter through the tab strip; the page already shown
            // is selected here.
            if (viewPager.currentItem == index) {
                adapter.onPageSelected(-1, index)
            } else {
                viewPager.setCurrentItem(index, false)
            }
        }
    }

    private fun indexOfNav(navBiz: String?): Int = navList.indexOfFirst { it.biz == navBiz }

    fun hasNav(navBiz: String?): Boolean = indexOfNav(navBiz) != -1

    /**
     * Selects the tab of navBiz; asked before the navs are loaded, it is selected once they are.
     */
    fun setSelect(navBiz: String?) {
        val index = indexOfNav(navBiz)
        if (index == -1) {
            mPendingSelectBiz = navBiz
            return
        }
        mViewPager?.setCurrentItem(index, false)
    }

    fun currentPage(): ILivingPager? = navAdapter?.currentPager

    /**
     * Selects the followed tab and scrolls its list to the guess-you-like module.
     */
    fun scrollToGuessYouLike() {
        setSelect("speed_subscribed")
        (currentPage() as? LivingPager)?.forceScrollToGuessYouLike()
    }

    /**
     * The tab of the followed anchors, or -1.
     */
    fun getFollowTabIndex(): Int = indexOfNav("speed_subscribed")

    fun logInfo(msg: String) {
        KLog.i(TAG) { "$pageTag $msg" }
    }

    override fun refresh() {
        currentPage()?.refresh()
    }

    override fun onReceiveSelectStatus(isSelected: Boolean) {
        mIsSelected = isSelected
        mSearchView?.onPageSelectionChange(isSelected)
        currentPage()?.onTabChange(isSelected)
    }

    override fun handleStatusBar(changer: HomeTaskCenter.StatusBarChanger) {
        // The live page is light, so the status bar text is black.
        changer.change(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mSearchView?.removeAppServiceObserver()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mSearchView?.addAppServiceObserver()
    }

    interface OnPageChangeListener {
        fun onChange(tab: String, page: ILivingPager)
    }

    interface NavCallback {
        fun onNavReady()
    }

    /**
     * The tip shown under the followed tab when a followed anchor goes live.
     */
    class NoticeTips(private val tipsView: TextView) {
        fun getTipsView(): TextView = tipsView

        fun hideTips() {
            tipsView.visibility = View.GONE
        }

        /**
         * Moves the tip under the tab and fades it in.
         */
        fun showNoticeTipsAnimation(tab: View?) {
            if (tab != null) {
                tipsView.translationX = ((tab.left + tab.right) / 2 - tipsView.width / 2).toFloat()
            }
            tipsView.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(tipsView, "alpha", 0f, 1f).setDuration(300).start()
        }
    }

    /**
     * The page's loading and error status, over the tabs' pager; a tap on the error asks for the
     * navs again.
     */
    inner class StatusHolder(private val statusLayout: CommonStatusLayout) {
        fun showLoading() {
            statusLayout.visibility = View.VISIBLE
            statusLayout.showLoading()
        }

        fun showNetworkError() {
            // With tabs shown already, the error of a refresh leaves them as they are.
            if (navList.isNotEmpty()) {
                return
            }
            statusLayout.visibility = View.VISIBLE
            statusLayout.showError()
            statusLayout.setOnStatusClickListener(OnClickListener {
                showLoading()
                mPresenter?.requestNav()
            })
        }

        fun hide() {
            statusLayout.hideAllStatus()
            statusLayout.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "AVPage"
    }
}
