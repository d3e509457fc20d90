/*
 * Binds a feed ad into a home-feed row when the row's data is an ad item and the view's context is
 * an Activity. The ad item is given its position and the callback's ad hook, then renders itself
 * into the row's container frame. The empty single-argument bind and initView leave all work to
 * the positional bind.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.yy.appbase.live.data.LineData
import com.yy.base.logger.KLog
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.yylite.R
import com.yy.yylite.tobemergedwithad.impl.feed.adapter.item.AbstractFeedAdItem

class AdHomeFeedViewHolder(private val mView: View, private val callback: IViewHolderCallback?) : BaseLivingViewHolder(mView) {

    override fun initView(mView: View) {
    }

    override fun bindViewHolder(lineData: LineData?) {
    }

    override fun getType(): Int = 9

    /**
     * Rows with null data, non-ad data or a non-Activity context get only the superclass binding.
     */
    override fun bindViewHolder(lineData: LineData?, position: Int) {
        super.bindViewHolder(lineData, position)
        if (lineData != null) {
            val feedAd = lineData.data as? AbstractFeedAdItem
            if (feedAd != null) {
                (mView.context as? Activity)?.let {
                    KLog.i("feed_ui") { "doBindViewHolder -- position=$position , tag=$mPageId" }
                    feedAd.apply {

                        bindPosition(position)
                        callback?.adItemCallBack?.let {
                            bindItemCall(it)
                        }

                        // The row's current height is passed, which is 0 if the view has not been
                        // laid out yet.
                        bindFeedAdView(activity = it, adParent = mView.findViewById<FrameLayout>(R.id.container),
                                adPosition = AdPosition.fromTypeId(200), pageId = mPageId, position = position, height = mView.height)
                    }
                }
            }
        }
    }

}
