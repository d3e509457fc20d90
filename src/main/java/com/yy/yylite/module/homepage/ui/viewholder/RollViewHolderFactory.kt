/*
 * Inflates the living ranking loop layout against the parent without attaching it and wraps the
 * view in a RollViewHolder.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class RollViewHolderFactory : IItemViewHolderFactory<RollViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): RollViewHolder {
        return RollViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_living_ranking_loop, viewGroup, false))
    }
}
