/*
 * Creates GuessYouLikeViewHolder rows from the same double live container layout that
 * DoubleViewHolderFactory uses, inflated without attaching to the parent.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

class GuessYouLikeViewHolderFactory : IItemViewHolderFactory<GuessYouLikeViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): GuessYouLikeViewHolder {
        return GuessYouLikeViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_living_double_live_container, viewGroup, false))
    }
}
