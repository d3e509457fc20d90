/*
 * Creates AnchorStarViewHolder rows by inflating the side-slip horizontal list layout against the
 * parent without attaching it. GalleryViewHolderFactory inflates the same layout.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

class AnchorStarViewHolderFactory : IItemViewHolderFactory<AnchorStarViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): AnchorStarViewHolder {
        return AnchorStarViewHolder(
            LayoutInflater.from(
                viewGroup.getContext()
            ).inflate(
                R.layout.layout_living_side_slip_hlist_view, viewGroup,
                false
            )
        )
    }
}
