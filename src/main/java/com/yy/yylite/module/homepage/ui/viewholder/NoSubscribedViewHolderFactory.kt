/*
 * Builds the holder for the no-subscription list entry by inflating its layout against the given
 * parent without attaching it.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class NoSubscribedViewHolderFactory : IItemViewHolderFactory<NoSubscribeVH> {
    override fun createViewHolder(viewGroup: ViewGroup): NoSubscribeVH {
        return NoSubscribeVH(LayoutInflater.from(viewGroup.context).inflate(R.layout.subscribe_list_no_subscribe_item, viewGroup, false))
    }
}
