/*
 * Inflates the ad row layout against the parent without attaching it, and wraps it in an
 * AdHomeFeedViewHolder. The one-argument form passes a null callback, so those holders never get
 * the ad item hook.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.yylite.R

 class AdHomeFeedViewHolderFactory : IItemWithCallbackViewHolderFactory<AdHomeFeedViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): AdHomeFeedViewHolder {
        return createViewHolder(viewGroup, null)
    }

    override fun createViewHolder(viewGroup: ViewGroup, callback: IViewHolderCallback?): AdHomeFeedViewHolder {
        val view= LayoutInflater.from(viewGroup.context).inflate(R.layout.ad_item_home_view,
        viewGroup,false)

        return  AdHomeFeedViewHolder(view,callback)
    }

}
