/*
 * Inflates item_living_near_locate_tips against the parent without attaching it, which lets the
 * parent's layout params apply, and wraps it in a NearTopsViewHolder.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class NearTopsViewHolderFactory : IItemViewHolderFactory<NearTopsViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): NearTopsViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_living_near_locate_tips, viewGroup, false)

        return NearTopsViewHolder(view)
    }

}
