package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

/**
 * 我的关注列表
 */
class MySubscribedViewHolderFactory : IItemViewHolderFactory {
    /**
     * Returns the same holder as createSubscribedViewHolder, typed only as IViewHolder.
     */
    override fun createViewHolder(group: ViewGroup): IViewHolder {
        return createSubscribedViewHolder(group)
    }

    /**
     * create a view holder for the subscribed list item
     *
     * @param viewGroup view group of the item
     * @return view holder
     */
    fun createSubscribedViewHolder(viewGroup: ViewGroup): MySubscribedViewHolder {
        // attachToRoot is false: the view takes the parent's layout params but is not added to it.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_living_module_my_subscribed, viewGroup, false)
        return MySubscribedViewHolder(view)
    }
}
