/*
 * Inflates layout_subscribe_tag_hlist_view against the parent without attaching it, so the
 * parent's layout params apply, and wraps it in a SubscribeListViewHolder.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class MySubscribedListViewHolderFactory : IItemViewHolderFactory<SubscribeListViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): SubscribeListViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_subscribe_tag_hlist_view, viewGroup, false)
        return SubscribeListViewHolder(view)
    }

}
