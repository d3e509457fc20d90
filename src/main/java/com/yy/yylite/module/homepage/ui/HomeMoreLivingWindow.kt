/*
 * Shows a screen of more live streams. The presenter pushes the title and navigation data into it,
 * and the fragment keeps that data and hands the navigation part on to the living pager. The title
 * bar's back button closes the screen. When the screen resumes, the fragment tells the pager that
 * the window animation has finished.
 */
package com.yy.yylite.module.homepage.ui

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import kotlinx.android.synthetic.main.layout_living_more_pager.*
import satellite.yy.com.Satellite

/**
 * 查看更多直播主页面
 */
@PresenterAttach(presenterClass = HomeMoreLivingWindowPresenter::class)
class HomeMoreLivingWindow : BaseFragment<IHomeMoreLivingWindowPresenter, IHomeMoreLivingWindowView>(), IHomeMoreLivingWindowView {

    /**
     * Kept together with the two nav items so that getPageId can read them after setNavInfo has
     * run.
     */
    private var mModuleType: Int = 0

    private var mNavInfo: LiveNavInfoItem? = null

    private var mSubNavInfo: LiveNavInfoItem? = null

    private var mTitleInfo: CommonTitleInfo? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_living_more_pager, container, false)
    }

    override fun initView() {
        // The listener object keeps its own last-click time, so the 250 ms guard applies only to
        // this back button.
        mTitleBar!!.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            private var _mStart_: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore clicks within 250 ms of the previous one
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    finish()
                }
                // This updates even on an ignored click, so a steady burst of taps under 250 ms
                // apart never reaches finish.
                _mStart_ = System.currentTimeMillis()
            }
        })
    }

    override fun setTitleInfo(titleInfo: CommonTitleInfo?) {
        mTitleInfo = titleInfo
        // A null title or a blank name both fall back to the fixed "其他" label.
        if (titleInfo == null || TextUtils.isEmpty(titleInfo.name)) {
            mTitleBar!!.setTitlte("其他")
        } else {
            mTitleBar!!.setTitlte(titleInfo.name)
        }
    }

    override fun setNavInfo(moduleType: Int, navInfo: LiveNavInfoItem?, subNavInfo: LiveNavInfoItem?) {
        mModuleType = moduleType
        mNavInfo = navInfo
        mSubNavInfo = subNavInfo

        // The values are stored first, so a pager that is not yet available just skips the update
        // while the fields still hold the data.
        if (mLivingPager != null) {
            mLivingPager!!.setLivingInfo(moduleType, navInfo, subNavInfo)
        }
    }

    fun getPageId(): String {
        // Each missing level becomes "idx". With no nav and no sub-nav the id is "idxidx", and
        // with a nav whose biz is "a" and no sub-nav it is "aidx".
        return (if (mNavInfo == null) "idx" else mNavInfo!!.biz) + (if (mSubNavInfo == null) "idx" else mSubNavInfo!!.biz)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the pager gets the call again each
        // time the screen returns.
        onFinishWindowAnimate()
    }

    private fun onFinishWindowAnimate() {
        if (mLivingPager != null) {
            mLivingPager!!.onFinishWindowAnimate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
