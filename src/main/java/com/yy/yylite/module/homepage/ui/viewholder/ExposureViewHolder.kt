/*
 * Base row that caches its bound line data and nav info and reports exposure from them. Binding
 * enters through the final doBindViewHolder, which forwards to the positional bind; by default
 * that drops the position and calls the abstract single-argument bind. initView runs from the
 * constructor, before subclass properties are initialized. onExposure calls doExposure only after
 * data has been bound.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View
import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.baseapi.data.BaseLineData
import com.yy.yylite.baseapi.homepage.viewholder.IExposureViewHolder
import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder

private const val TAG: String = "ExposureViewHolder"

abstract class ExposureViewHolder(view: View) : IViewHolder(view), IExposureViewHolder {

    protected var mLineData: LineData? = null

    protected var mNavInfo: LiveNavInfoItem? = null

    protected var mSubNavInfo: LiveNavInfoItem? = null

    init {
        initView(view)
    }

    final override fun doBindViewHolder(lineData: BaseLineData?, position: Int) {
        if (lineData != null) {
            // A null argument keeps the previously stored data, so binding null re-renders the
            // last item.
            mLineData = lineData as LineData
        }
        bindViewHolder(mLineData, position)
    }

    open fun bindViewHolder(lineData: LineData?, position: Int) {
        bindViewHolder(lineData)
    }


    protected abstract fun bindViewHolder(lineData: LineData?)

    /**
     * 子类实现
     */
    @Deprecated("该方法原来是在ListView的getView时机调用，目前是在父类的构造方法调用，导致子类实现的时候无法用来子类构造的数据，正常应该是在onCreateViewHolder之后调用，子类太多，影响比较大，后面使用的注意一下下，避免踩坑[—_-]")
    protected abstract fun initView(parentView: View)


    open fun setInfo(navInfoItem: LiveNavInfoItem?, subNavInfoItem: LiveNavInfoItem?) {
        mNavInfo = navInfoItem
        mSubNavInfo = subNavInfoItem
    }

    override fun onExposure(position: Int) {
        KLog.i(TAG) { "[onExposure]" }
        mLineData?.let {
            KLog.i(TAG) { "[doExposure] position = $position" }
            doExposure(it, mNavInfo, mSubNavInfo)
        }
    }

    protected open fun doExposure(lineData: LineData, nav: LiveNavInfoItem?, subNav: LiveNavInfoItem?) {}
}
