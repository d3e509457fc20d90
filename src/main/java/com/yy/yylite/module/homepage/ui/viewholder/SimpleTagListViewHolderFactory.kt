/*
 * Inflates the simple tag list layout without attaching it and wraps it in a
 * SimpleTagListViewHolder, whose init attaches the grid adapter.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class SimpleTagListViewHolderFactory : IItemViewHolderFactory<SimpleTagListViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): SimpleTagListViewHolder {
        return SimpleTagListViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_simple_tag_list, viewGroup, false))
    }
}
