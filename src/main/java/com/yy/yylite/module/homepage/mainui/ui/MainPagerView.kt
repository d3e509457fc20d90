/*
 * Builds the home screen's tab pages and keeps them in a ViewPager, one page per bottom-bar item.
 * render turns the bar items into views, wrapping lazy ones in MainPagerLazyView, and records each
 * page's tag in mViewIndexList at the same position as its view in mViewList. Each view is wrapped
 * in a MainPageItemFragment and passed to the adapter. Later lookups by bar index or tag go
 * through mViewList and unwrap loaded lazy containers first. Callbacks from AV pages and page
 * switches reach the listeners set here, and the video page is replaced whenever the home page
 * service publishes a new view.
 */
package com.yy.yylite.module.homepage.mainui.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.appbase.ui.widget.status.VideoLoadingView
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.homepage.avpage.AVPage
import com.yy.yylite.module.homepage.avpage.AVPagePresenter
import com.yy.yylite.module.homepage.avpage.ILivingPager
import com.yy.yylite.module.homepage.mainui.MainPagerFragmentAdapter
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarItems
import com.yy.yylite.module.homepage.repository.HomepageRepository
import com.yy.yylite.module.my.MinePageView
import com.yy.yylite.module.task.hometask.HomeTaskCenter

/**
 * desc   : 主页ViewPager视图，负责适配各个Tab
 *
 */
class MainPagerView(private val mRootView: ViewGroup, private val mMvvMWindow: Fragment) {
    companion object {
        private const val TAG = "MainPagerView"
        private fun logInfo(msg: String) {
            KLog.i(TAG) { msg }
        }
    }

    /**
     * Built from the host fragment's child fragment manager, so the page fragments belong to
     * mMvvMWindow.
     */
    internal val mPagerNewAdapter = MainPagerFragmentAdapter(mMvvMWindow.childFragmentManager)

    private var mViewPager: ViewPager? = null

    /**
     * Under the task AB test the pager keeps one page on each side of the current one; otherwise
     * it keeps four.
     */
    init {
        mViewPager = mRootView.findViewById(R.id.main_pager)
        if (HomeTaskCenter.isInAbTest) {
            mViewPager?.offscreenPageLimit = 1
        } else {
            mViewPager?.offscreenPageLimit = 4
        }
        mViewPager?.adapter = mPagerNewAdapter
    }

    //所有物理View缓存
    internal val mViewList = ArrayList<View>()

    //这份数据用于确定mViewList里面view的id信息
    internal val mViewIndexList = ArrayList<String>()

    //Pager切换监听
    private var mOnLivingPageChangeListener: OnLivingPageChangeListener? = null
    /**
     * Read when an AV page reports a tab change, so it may be set before or after render.
     */
    fun setOnLivingPageChangeListener(onLivingPageChangeListener: OnLivingPageChangeListener) {
        this.mOnLivingPageChangeListener = onLivingPageChangeListener
    }

    private var mOnPageChangeListener: OnPageChangeListener? = null
    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.mOnPageChangeListener = listener
    }

    /**
     * Forwarded from every AV page's ready callback.
     */
    private var mPageReadyListener: IMainPagerPage.IPageReadyListener? = null
    fun setPageReadyListener(pageReadyListener: IMainPagerPage.IPageReadyListener) {
        this.mPageReadyListener = pageReadyListener
    }

    fun getMainPager() = mViewPager

    /**
     * Last tag passed to dispatchSelectStatus, used to skip repeated dispatches; null until the
     * first call.
     */
    private var mCurSelectedTag: String? = null

    fun render(barItems: MainBottomBarItems) {
        logInfo("render")
        // Views are rebuilt only when the item count changes. A list with the same count but
        // different tags keeps the old views. Because unknown tags are skipped, a list containing
        // one leaves mViewList shorter, so every later render rebuilds.
        if (mViewList.size != barItems.itemList.size) {
            mViewList.clear()
            mViewIndexList.clear()
            val context = mRootView.context
            for (item in barItems.itemList) {
                val view = when (item.tag) {
                    "video" -> createHomePage(context, item)
                    "task" -> HomeTaskCenter(context).also { it.pageTag = item.tag }
                    "live" -> createAVPage(context, item)
                    "mine" -> MinePageView.create(context, mMvvMWindow, item.tag)
                    else -> null
                }
                if (view != null) {
                    // Lazy items are wrapped so their real content loads only when setCurrentPage
                    // or getAVPages calls load().
                    if (item.needLazyLoad) {
                        mViewList.add(MainPagerLazyView(context).also { it.setChild(view) })
                    } else {
                        mViewList.add(view)
                    }
                    // A tag is added only when a view was made, so mViewIndexList stays
                    // index-aligned with mViewList.
                    mViewIndexList.add(item.tag)
                }
            }
            // The whole fragment list is replaced at once; createHomePage's observer later swaps
            // single entries.
            val list = mViewList.map {
                MainPageItemFragment(it)
            }.toMutableList()
            //刷新页面
            mPagerNewAdapter.updateViews(list)
        }
    }

    /**
     * Each call registers another observer on the service's view LiveData, scoped to mMvvMWindow's
     * lifecycle, then returns the service's current view or a default placeholder.
     */
    private fun createHomePage(context: Context, barItem: MainBottomBarItems.BarItem): View {
        //首页模块View更新时替换视频页
        (RouterServiceManager.getService("/app/HomePageService") as IHomePageService?)
                ?.homePageViewLiveData?.observe(mMvvMWindow, Observer { homePageView ->
                    runOnUiThread {
                        KLog.i(TAG) {
                            "createHomePage updateView=$homePageView"
                        }
                        // The video slot is found by tag at emission time. The size check skips
                        // emissions that arrive before render has filled mViewList. With tags
                        // [video, live, mine] and three views, i = 0 and slot 0 is replaced.
                        val i = mViewIndexList.indexOfFirst { it == "video" }
                        val existViewSize = mViewList.size
                        if (i >= 0 && existViewSize > i) {
                            val newView = homePageView.createView(context, barItem.tag, null)
                            //替换
                            mViewList[i] = newView
                            // Only the adapter entry and mViewList change; the tag list already
                            // holds "video" at that position.
                            mPagerNewAdapter.updateItemView(i, MainPageItemFragment(newView))
                        }
                    }
                })
        // 默认加载View
        return (RouterServiceManager.getService("/app/HomePageService") as IHomePageService?)?.homePageView?.createView(context, barItem.tag, null)
                ?: createHomePageDefaultView(context, barItem)
    }

    /**
     * 首页模块默认View。
     */
    private fun createHomePageDefaultView(context: Context, barItem: MainBottomBarItems.BarItem): View {
        // Placeholder page: a black frame with a thin loading bar at its bottom.
        return FrameLayout(context).also { root ->
            root.setBackgroundColor(Color.BLACK)
            root.addView(VideoLoadingView(context).also { v ->
                v.mLoadingColor = Color.parseColor("#33ffffff")
                // The bar is 0.5dp tall, and its bottom margin equals the bottom bar height, so it
                // sits just above the bar.
                v.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(0.5f)).also { p ->
                    p.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.main_bottom_bar_height)
                    p.gravity = Gravity.BOTTOM
                }
            })
        }
    }

    private fun createAVPage(context: Context, barItem: MainBottomBarItems.BarItem) = AVPage(context).also { page ->
        page.pageTag = barItem.tag
        // The host fragment is given as lifecycle owner so the page's observers follow the
        // window's lifecycle.
        page.mLifecycleOwner = mMvvMWindow
        page.setPresenter(AVPagePresenter())
        page.setPageChangeListener(object : AVPage.OnPageChangeListener {
            override fun onChange(tab: String, page: ILivingPager) {
                // Besides notifying the listener, the selected sub-tab's navBiz is published to
                // the shared repository LiveData.
                mOnLivingPageChangeListener?.onChange(tab, page)
                //记录下上个Page相关信息
                HomepageRepository.mTopTabSelectedLiveData.value = page.navBiz
            }
        })
        page.iPageReadyListener = object : IMainPagerPage.IPageReadyListener {
            override fun onReady() {
                mPageReadyListener?.onReady()
            }
        }
    }

    /**
     * 设置当前pager为目标item。
     * 1、若制定目标item需要懒加载的情况需要进行界面渲染。
     * 2、ViewPager自身不带animation。
     */
    fun setCurrentPage(barItem: MainBottomBarItems.BarItem) {
        logInfo("setCurrentPage:$barItem，${mViewPager?.currentItem}")
        // Returns early when the pager already shows this index. If the pager is null, the rest
        // still runs: the switch itself does nothing, but the listener is still called.
        if (mViewPager != null && mViewPager?.currentItem == barItem.index) {
            return
        }
        //对于需要懒加载的Item，此时执行界面加载
        if (barItem.needLazyLoad) {
            (mViewList[barItem.index] as? MainPagerLazyView)?.load()
        }
        // Passing false switches without scroll animation.
        mViewPager?.setCurrentItem(barItem.index, false)
        // The listener gets the unwrapped content view, not the lazy wrapper.
        getCurrentPage(barItem)?.let {
            mOnPageChangeListener?.onChange(barItem, it)
        }
    }

    /**
     * Skips lazy loading, the same-index check and the page-change listener.
     */
    fun forceSetPageItem(index: Int) {
        mViewPager?.setCurrentItem(index, false)
    }

    /**
     * 获取当前Tab页。
     */
    fun getCurrentPage(barItem: MainBottomBarItems.BarItem?): View? {
        logInfo("getCurrentPage")
        // Returns null for a null item or an index past the built views.
        return if (barItem != null && mViewList.size > barItem.index) {
            getPagerContentView(mViewList[barItem.index])
        } else {
            null
        }
    }

    /**
     * 通过Tag获取Page。
     */
    fun getPageByTag(pageTag: String): View? {
        logInfo("getPageByTag")
        // A lazy page not yet loaded is checked as the wrapper itself, so its content's tag is not
        // matched.
        for (pager in mViewList) {
            val p = getPagerContentView(pager)
            if (p is IMainPagerPage && p.pageTag == pageTag) {
                return p
            }
        }
        return null
    }

    //返回所有直播页面，懒加载的页面会先加载
    private fun getAVPages(): List<AVPage> {
        // Every lazy page is loaded as a side effect, even when it is not an AV page.
        val pagerList = mutableListOf<AVPage>()
        for (pager in mViewList) {
            var view: View? = pager
            if (pager is MainPagerLazyView) {
                pager.load()
                view = pager.getLoadedContentView()
            }
            if (view is AVPage) {
                pagerList.add(view)
            }
        }
        return pagerList
    }

    /**
     * 获取 Pager 中的 Child View。
     * 避免 MainPageLazy 的影响。
     */
    private fun getPagerContentView(v: View) = if (v is MainPagerLazyView && v.getLoadedContentView() != null) {
        v.getLoadedContentView()!!
    } else {
        v
    }

    /**
     * 重新加载界面资源。
     */
    fun refresh(currentPage: MainBottomBarItems.BarItem) {
        (getCurrentPage(currentPage) as? IMainPagerPage)?.refresh()
    }

    /**
     * 同步页面选中状态。
     * 页面已经加载的。并且非目前选中的都需要调用
     */
    fun dispatchSelectStatus(selectedPage: MainBottomBarItems.BarItem?) {
        logInfo("dispatchSelectStatus currentSelected tag = $mCurSelectedTag new selected tag = ${selectedPage?.tag}")
        // Dispatches only when the tag changes. For example, moving from "video" to "live" tells
        // the live page true and every other IMainPagerPage false.
        if (mCurSelectedTag != selectedPage?.tag) {
            mCurSelectedTag = selectedPage?.tag
            for (p in mViewList) {
                getPagerContentView(p).let { c ->
                    if (c is IMainPagerPage) {
                        c.onReceiveSelectStatus(c.pageTag == selectedPage?.tag)
                    }
                }
            }
        }
    }

    /**
     * 尝试找猜你喜欢页面。
     */
    fun scrollToGuessYouLike(): String {
        logInfo("scrollToGuessYouLike")
        // Picks the first AV page that has the "speed_subscribed" nav, scrolls it and returns its
        // tag.
        for (page in getAVPages()) {
            if (page is AVPage && page.hasNav("speed_subscribed")) {
                page.scrollToGuessYouLike()
                return page.pageTag
            }
        }
        //找不到猜你喜欢，降级返回视频页
        return "video"
    }

    /**
     * 直播业务直播页面，尝试执行二级定位。
     */
    fun setSelectLivingPage(tab: String?, navBiz: String?): String {
        logInfo("setSelectLivingPage$navBiz")
        // The first AV page offering navBiz selects it and its tag is returned; all lazy pages
        // load first.
        for (page in getAVPages()) {
            if (page is AVPage && page.hasNav(navBiz)) {
                page.setSelect(navBiz)
                return page.pageTag
            }
        }
        //找不到目标内容，寻找默认子页
        if (tab != null && (tab == "live" || tab == "video")) {
            return tab
        }
        val pageTag: String =  when (navBiz) {
            "speed_live" -> "live"
            "speed_vedio" -> "video"
            else -> "video"
        }
        return pageTag
    }

    /**
     * Receives the AV page's tab and the sub-page it switched to.
     */
    interface OnLivingPageChangeListener {
        fun onChange(tab: String, livingPage: ILivingPager?)
    }

    /**
     * Called by setCurrentPage with the bar item and its unwrapped page view.
     */
    interface OnPageChangeListener {
        fun onChange(bar: MainBottomBarItems.BarItem, page: View)
    }
}
