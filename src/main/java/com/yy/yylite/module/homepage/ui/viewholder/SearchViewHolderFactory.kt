/*
 * Inflates the common search layout with the parent's layout params, leaves it unattached, and
 * wraps the view in a SearchViewHolder.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class SearchViewHolderFactory : IItemViewHolderFactory<SearchViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): SearchViewHolder {
        return SearchViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.common_search_layout, viewGroup, false))
    }
}
