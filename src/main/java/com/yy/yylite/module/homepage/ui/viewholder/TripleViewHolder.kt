/*
 * initView finds the three cell containers in left, middle, right order, and bindViewHolder fills
 * them from the left, medium and right items in that same order, so index i matches across
 * containers, holders and items. type keeps the module type of the last bound line, and getType
 * returns it, 0 before any bind. Holders are kept in itemHolders and reused on later binds, so
 * each cell layout is inflated into its container only once.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.yy.appbase.live.data.LineData
import com.yy.yylite.R
import com.yy.yylite.module.homepage.model.livedata.TripleItemInfo
import com.yy.yylite.module.homepage.ui.viewholder.item.LiveCommonModuleVHolder

/**
 * 三排直播ViewHolder：左、中、右三格各由一个 LiveCommonModuleVHolder 显示 TripleItemInfo 的一项。
 */
class TripleViewHolder(itemView: View) : BaseLivingViewHolder(itemView) {

    private var type = 0
    private lateinit var containers: List<RelativeLayout>
    private var itemHolders: List<LiveCommonModuleVHolder>? = null

    override fun initView(parentView: View) {
        containers = listOf(parentView.findViewById(R.id.living_container_left),
                parentView.findViewById(R.id.living_container_medium),
                parentView.findViewById(R.id.living_container_right))
    }

    override fun getType(): Int = type

    override fun bindViewHolder(lineData: LineData?) {
        // A null line, or data of another type, returns early and leaves the cells and type as
        // they were.
        val info = lineData?.data as? TripleItemInfo ?: return
        type = lineData.moduleType
        // The cell holders are made on the first bind, when the page id and source are known.
        val holders = itemHolders ?: containers.map {
            val view = LayoutInflater.from(it.context).inflate(R.layout.item_living_live_common_module, it, true)
            LiveCommonModuleVHolder(view, mFrom).apply {
                setPageId(mPageId)
                setContext(it.context)
                setFrom(mFrom)
            }
        }.also { itemHolders = it }
        listOf(info.left, info.medium, info.right).forEachIndexed { i, item ->
            holders[i].setNavInfo(mNavInfo)
            holders[i].setSubNavInfo(mSubNavInfo)
            holders[i].setLineData(lineData)
            // bizType 3: three in a row, so no biz label (only single rows, 1, show it).
            holders[i].bindItemLive(item, 3, lineData.moduleType, lineData.id)
        }
    }
}
