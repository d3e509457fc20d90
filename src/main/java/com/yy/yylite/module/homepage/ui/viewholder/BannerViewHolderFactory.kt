/*
 * Builds the banner row around a new TopBanner view created in code from the parent's context,
 * with no layout inflation.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.ViewGroup
import com.yy.yylite.module.homepage.ui.viewitem.banner.TopBanner

/**
 * @Description: 推荐页 Banner ViewHolder
 */
class BannerViewHolderFactory : IItemViewHolderFactory<BannerViewHolder>{
    override fun createViewHolder(viewGroup: ViewGroup): BannerViewHolder {
        return BannerViewHolder(TopBanner(viewGroup.context))
    }
}
