/*
 * Shows the child pages of one sub-navigation entry in a view pager with a sliding tab strip, or
 * as a single title when there is only one child. setSubNavInfo stores the entry and start
 * position and pushes a copy of its children to the pager adapter, while initView builds the
 * adapter and replays that list if the entry arrived first, so the two can run in either order.
 * setNavList does nothing until the adapter and views exist. The red-bag and first-hint observers
 * are registered in setSubNavInfo and removed in onDestroyView.
 */
package com.yy.yylite.module.homepage.ui.subnav

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.yy.appbase.service.ILiveExtensionService
import com.yy.appbase.ui.widget.tab.PagerSlidingTabStrip
import com.yy.base.env.RuntimeContext
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.viewmodel.IMainFirstHintViewModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.homepage.avpage.HomePagerAdapter
import com.yy.yylite.module.homepage.ui.entrance.act.SubNavPageRedBagEntranceUI
import com.yy.yylite.module.homepage.ui.subnav.act.SubNavRedBagViewModel
import com.yy.yylite.module.homepage.utils.LivingPagerUtil
import com.yy.yylite.module.utils.AppStaticsUtil
import kotlinx.android.synthetic.main.layout_home_living_sub_more_pager.*
import tv.athena.klog.api.KLog
import java.util.ArrayList

@PresenterAttach(presenterClass = HomeLivingSubNavMoreWindowPresenter::class)
class HomeLivingSubNavMoreWindow : BaseFragment<IHomeLivingSubNavMoreWindowPresenter, IHomeLivingSubNavMoreWindowView>(), IHomeLivingSubNavMoreWindowView {
    /**
     * Entry whose navs fill the pager; it stays null until setSubNavInfo runs.
     */
    private var mNavInfo: LiveNavInfoItem? = null

    /**
     * Page index to open, set by setSubNavInfo and read by setNavList and onFinishWindowAnimate.
     */
    private var mSelectedPos: Int = 0

    /**
     * Its view is added to the bottom-right container on the first true red-bag status.
     */
    private val mRedBagStatusUI = SubNavPageRedBagEntranceUI(RuntimeContext.sApplicationContext)

    var mPagerAdapter: HomePagerAdapter? = null

    private val mSubNavRedBagViewModel = YYViewModelProviders.of().get(SubNavRedBagViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_home_living_sub_more_pager, container, false)
    }

    override fun initView() {
        // The adapter is attached before the tab strip is bound, so the strip sees the pager's
        // adapter.
        mPagerAdapter = HomeLivingSubNavPagerAdapter(false)
        mViewPager!!.adapter = mPagerAdapter
        mLivingTab!!.setViewPager(mViewPager)

        mBackBtn!!.setOnClickListener {
            // The presenter may handle the back press itself; the fragment finishes only when it
            // returns false.
            if (!presenter.onBackFinish()) {
                finish()
            }
        }
        initShareView()
        // If setSubNavInfo ran before the views existed, its setNavList call did nothing, so the
        // list is applied here.
        if (mNavInfo != null) {
            setNavList(getNavList())
        }

        mLivingTab!!.setOnPageChangeListener(object : PagerSlidingTabStrip.SlidingTabListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(oldPosition: Int, newPosition: Int) {
                if (null != mPagerAdapter) {
                    // The adapter hears of the page change once the main thread is idle, not
                    // inside the tab strip's callback.
                    YYTaskExecutor.postIdleRunnableToMainThread(Runnable {
                        mPagerAdapter!!.onPageSelected(oldPosition, newPosition)
                    })
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        onFinishWindowAnimate()
        //关闭音频播放器
        AudioManager.getInstance().closeAudio()
    }

    private fun initSubNavBottomRightRedBag() {
        // observeForever ties neither observer to a lifecycle, so each stays registered until
        // onDestroyView removes it.
        mSubNavRedBagViewModel.getRedBagShowStatusLiveData().observeForever(mRedBagShowStatusObserver)
        mMainFirstHintViewModel
                ?.getShowFirstHintLiveData()
                ?.observeForever(mFirstHintObserver)
        mSubNavRedBagViewModel.requestShowStatus(mNavInfo)
    }

    private val mRedBagShowStatusObserver = object : Observer<Boolean> {
        override fun onChanged(isShow: Boolean?) {
            KLog.i(TAG) { "RedBagShowStatusObserver:isShow=$isShow" }
            if (isShow == true) {
                // The view is added and the extension service is told only when the container is
                // empty; later true values just call show again.
                if (mSubNavBottomRightContainer.childCount <= 0) {
                    getLiveExtService()
                            ?.onSubNavRedBagViewShow()
                    mSubNavBottomRightContainer.addView(mRedBagStatusUI.getView(true))
                }
                mRedBagStatusUI.show()
            } else {
                mRedBagStatusUI.hide()
            }
        }
    }

    private val mMainFirstHintViewModel: IMainFirstHintViewModel? = LiveServiceLocator.LiveHiidoProvider.getLiveCommonService()?.mainFirstHintViewModel
    private val mFirstHintObserver = object : Observer<Boolean> {
        override fun onChanged(show: Boolean?) {
            if (show == true) {
                // The container is looked up in the fragment's current view, which is null when no
                // view exists.
                mMainFirstHintViewModel?.showFirstHint(view?.findViewById<ViewGroup>(R.id.mSubNavFirstHintContainer))
            }
        }
    }

    private fun getLiveExtService(): ILiveExtensionService? = RouterServiceManager.getService(ILiveExtensionService::class.java)

    private fun initShareView() {
        mShare.setOnClickListener {
            AppStaticsUtil.onSecondShareClick(LivingPagerUtil.createPageId(mNavInfo))
            presenter.showSharePanel()
        }

        mNavInfo?.let { info ->
            val biz = info.biz
            // For example, a biz of "zkvideo_abc" makes the share button visible; any other biz
            // leaves its visibility unchanged.
            val isVedio = biz.startsWith(SUB_NAV_VIDEO_PAGE_PREFIX)
            KLog.i(TAG) { "initShareView -- biz=${info.biz}, isVedio=$isVedio" }
            if (isVedio) {
                mShare.visibility = View.VISIBLE
            }
        }
    }

    override fun setSubNavInfo(info: LiveNavInfoItem, pos: Int) {
        this.mNavInfo = info
        mSelectedPos = pos
        setNavList(getNavList())
        // Before the view exists initView sets up the share button instead.
        if (mShare != null) {
            initShareView()
        }
        initSubNavBottomRightRedBag()
    }

    override fun showLoading(show: Boolean) {
        mLoading.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun getNavList(): List<LiveNavInfoItem>? {
        // The children are copied into a new list, so the adapter does not hold the entry's own
        // list.
        if (mNavInfo != null && mNavInfo!!.navs != null) {
            val list = ArrayList<LiveNavInfoItem>()
            list.addAll(mNavInfo!!.navs!!)

            return list
        }
        return null
    }

    private fun setNavList(data: List<LiveNavInfoItem>?) {
        // A null or empty list, or a missing adapter or view, leaves the pager as it was.
        if (null != mPagerAdapter && mLivingTab != null && mViewPager != null && !FP.empty(data)) {
            mPagerAdapter!!.setNavInfo(mNavInfo, data)
            // With one child, the tab strip is hidden and the title shows that child's name; with
            // two or more, the strip is shown and its tabs expand.
            if (data!!.size == 1) {
                mLivingTab!!.visibility = View.GONE
                mTitle!!.visibility = View.VISIBLE
                mTitle!!.setText(data[0].name)
            } else {
                mLivingTab!!.visibility = View.VISIBLE
                mTitle!!.visibility = View.GONE
                mLivingTab!!.setShouldExpand(true)
            }
            mLivingTab!!.notifyDataSetChanged()
            // Jumps to the stored position with no scroll animation.
            mViewPager!!.setCurrentItem(mSelectedPos, false)
        }
    }

    private fun onFinishWindowAnimate() {
        // Only a start at index 0 is announced here, as a change from -1 to 0.
        if (null != mPagerAdapter && mSelectedPos == 0) {
            mPagerAdapter!!.onPageSelected(-1, mSelectedPos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observers that initSubNavBottomRightRedBag registered with observeForever.
        mSubNavRedBagViewModel.getRedBagShowStatusLiveData().removeObserver(mRedBagShowStatusObserver)
        mMainFirstHintViewModel?.getShowFirstHintLiveData()?.removeObserver(mFirstHintObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val TAG = "HomeLivingSubNavMoreWindow"

        const val SUB_NAV_VIDEO_PAGE_PREFIX = "zkvideo_"
    }
}
