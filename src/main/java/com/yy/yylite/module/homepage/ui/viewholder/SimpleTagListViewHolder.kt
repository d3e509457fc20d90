/*
 * Shows a SimpleTagListInfo as a grid of at most eight tags through a SimpleTagViewAdapter, and
 * reports an exposure event for each tag. The adapter is attached to the grid once, at
 * construction. bindViewHolder then sets the grid's top padding from showHead and hands the
 * trimmed list to the adapter.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View

import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.module.homepage.ExposureUtils
import com.yy.yylite.module.homepage.model.livedata.SimpleTagListInfo

import kotlinx.android.synthetic.main.item_simple_tag_list.view.*

class SimpleTagListViewHolder(itemView: View) : BaseLivingViewHolder(itemView) {

    private val mAdapter by lazy {
        SimpleTagViewAdapter()
    }

    private val paddingTop by lazy {
        ResolutionUtils.dip2Px(10f)
    }

    init {
        itemView.mGridView.adapter = mAdapter
    }

    // Matches the 2018 key under which OldViewHolderFactory registers
    // SimpleTagListViewHolderFactory.
    override fun getType(): Int {
        return 2018
    }

    override fun bindViewHolder(lineData: LineData?) {
        val data = lineData?.data
        // Data of any other type leaves the grid and adapter unchanged.
        if (data is SimpleTagListInfo) {
            // Without a head, the grid gets 10 dp of top padding, converted to pixels once. With a
            // head, the padding is reset to zero so that a recycled holder does not keep the old
            // value.
            if (!data.showHead()) {
                itemView.mGridView.setPadding(0, paddingTop, 0, 0)
            } else {
                itemView.mGridView.setPadding(0, 0, 0, 0)
            }
            mAdapter.setData(with(data) {
                // A list of 12 tags is cut to its first 8. setData copies the elements, so the
                // sublist view is not kept.
                if (this.data.size > 8) {
                    this.data.subList(0,8).apply {
                        KLog.i("SimpleTagListViewHolder") { "list more than 8 number, so subList" }
                    }
                } else this.data
            })
        }
    }

    override fun doExposure(lineData: LineData, nav: LiveNavInfoItem?, subNav: LiveNavInfoItem?) {
        super.doExposure(lineData, nav, subNav)
        val data = lineData.data
        if (data is SimpleTagListInfo) {
            // Every tag in the list is reported, including any beyond the eight shown. A null list
            // reports nothing past the base exposure.
            data.data?.forEach{
                HiidoStatis.reportEvent(ExposureUtils.generateEvent(it, mPageId))
            }
        }
    }

    override fun initView(parent: View) {

    }
}
