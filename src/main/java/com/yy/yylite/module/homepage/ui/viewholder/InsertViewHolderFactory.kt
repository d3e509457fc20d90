/*
 * Creates InsertViewHolder rows around a bare FrameLayout, which matches the cast that
 * InsertViewHolder.initView makes on its parent.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout

class InsertViewHolderFactory : IItemViewHolderFactory<InsertViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): InsertViewHolder {
        return InsertViewHolder(FrameLayout(viewGroup.context))
    }
}
