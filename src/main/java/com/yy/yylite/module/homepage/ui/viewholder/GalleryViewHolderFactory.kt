/*
 * Creates SlipViewHolder rows for the gallery by inflating the side-slip horizontal list layout
 * against the parent without attaching it. AnchorStarViewHolderFactory uses the same layout.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

class GalleryViewHolderFactory : IItemViewHolderFactory<SlipViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): SlipViewHolder {
        return SlipViewHolder(
            LayoutInflater.from(
                viewGroup.getContext()
            ).inflate(
                R.layout.layout_living_side_slip_hlist_view, viewGroup,
                false
            )
        )
    }
}
