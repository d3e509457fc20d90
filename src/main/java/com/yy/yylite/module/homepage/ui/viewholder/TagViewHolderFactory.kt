/*
 * Builds a TagViewHolder around the living tag grid layout, inflated against the parent but not
 * added to it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class TagViewHolderFactory : IItemViewHolderFactory<TagViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): TagViewHolder {
        return TagViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_living_tag_grid_view, viewGroup, false))
    }
}
