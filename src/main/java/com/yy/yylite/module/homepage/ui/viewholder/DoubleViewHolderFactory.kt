/*
 * Creates DoubleViewHolder rows from the double live container layout, inflated against the parent
 * without attaching. GuessYouLikeViewHolderFactory inflates this same layout.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

/**
 * @Description: 推荐页 双排直播item ViewHolder
 */
class DoubleViewHolderFactory : IItemViewHolderFactory<DoubleViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): DoubleViewHolder {
        return DoubleViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_living_double_live_container, viewGroup, false))
    }
}
