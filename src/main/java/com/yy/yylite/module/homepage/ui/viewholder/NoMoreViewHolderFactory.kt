/*
 * Creates NoMoreViewHolder rows from layout_living_no_more_item, inflated with the parent for
 * layout params but not attached to it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class NoMoreViewHolderFactory : IItemViewHolderFactory<NoMoreViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): NoMoreViewHolder {
        return NoMoreViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_living_no_more_item, viewGroup, false))
    }

}
