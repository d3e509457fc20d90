/*
 * Builds a TitleViewHolder around the module title item layout, inflated against the parent but
 * not added to it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class TitleViewHolderFactory : IItemViewHolderFactory<TitleViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): TitleViewHolder {
        return TitleViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_living_module_title, viewGroup, false))
    }
}
