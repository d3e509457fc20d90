/*
 * Supplies the status list: at most one StatusData item, whose icon and tip are bound into an
 * inflated status layout sized to the parent's height. Each show method replaces the item and
 * refreshes the list, and reset empties it. Icon size, bottom padding and config are read at bind
 * time, so changes to them apply on the next bind.
 */
package com.yy.appbase.ui.widget.status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.R
import com.yy.base.utils.ResolutionUtils

/**
 * 状态适配器 用来显示空数据 / 加载错误 的显示视图
 */
class StatusRecyclerViewAdapter: RecyclerView.Adapter<StatusRecyclerViewAdapter.Holder>() {
    // 数据源集合
    private val mData = ArrayList<StatusData>()
    // 图标宽 （图标宽高相等）
    var iconWidth: Int = ResolutionUtils.dip2Px(120f)
    // 图标高
    var iconHeight: Int = ResolutionUtils.dip2Px(120f)

    var paddingBottom: Int = 0
    // 适配器配置化
    var config: StatusAdapterConfig? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // 填充空布局 作为item
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pull_to_refresh_status_layout, parent, false)
        // 高度充满外层布局即可
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.height)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val statusData = mData[position]
        holder.bindViewHolder(statusData)
    }

    fun showEmptyStatus(tip: String) {
        showStatus(tip, R.drawable.icon_no_data_status)
    }

    fun showNetWorkErrorStatus(tip: String) {
        showStatus(tip, R.drawable.icon_error)
    }

    fun showServiceErrorStatus(tip: String) {
        showStatus(tip, R.drawable.icon_no_anchors)
    }

    fun showStatus(tip: String, @DrawableRes iconRes: Int) {
        // Clearing first keeps the list at one item, so repeated calls replace the message instead
        // of stacking it.
        mData.clear()
        mData.add(StatusData(iconRes, tip))
        notifyDataSetChanged()
    }

    fun reset() {
        mData.clear()
        notifyDataSetChanged()
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is optional; if the layout lacks an id, binding skips that step.
         */
        val statusImg: ImageView? = itemView.findViewById(R.id.mStatusLayoutIcon)
        val tipTv: TextView? = itemView.findViewById(R.id.mStatusLayoutTip)
        val container: View? = itemView.findViewById(R.id.mStatusLayoutContainer)

        fun bindViewHolder(data: StatusData) {
            statusImg?.let {
                it.setImageResource(data.iconId)
                it.layoutParams?.width = iconWidth
                it.layoutParams?.height = iconHeight
            }
            tipTv?.let {
                it.text = data.tip
            }

            // Config is applied after the defaults. A null text colour leaves the tip's current
            // colour, and the icon is hidden with GONE when statusImgVisible is false.
            config?.let { config ->
                val failTipsTextColor = config.failTipsTextColor

                failTipsTextColor?.let { color ->
                    tipTv?.setTextColor(color)
                }

                statusImg?.let { img ->
                    img.visibility = if (config.statusImgVisible) View.VISIBLE else View.GONE
                }
            }

            container?.let {
                it.setPadding(0, 0, 0, paddingBottom)
            }
        }
    }
}
