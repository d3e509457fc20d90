/*
 * Creates a TripleViewHolder from the triple live style item layout, inflated with the parent's
 * layout params but not attached to the parent.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class TripleViewHolderFactory : IItemViewHolderFactory<TripleViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): TripleViewHolder {
        return TripleViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_living_triple_live_style, viewGroup, false))
    }
}
