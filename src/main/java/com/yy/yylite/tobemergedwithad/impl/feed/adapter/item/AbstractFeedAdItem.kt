/*
 * Base feed ad item that passes close and click events to an optional IAdItemCallBack. Until
 * bindItemCall is called, these events are ignored; render and load failures do nothing.
 */
package com.yy.yylite.tobemergedwithad.impl.feed.adapter.item

import com.yy.appbase.ad.IAdItemCallBack
import com.yy.middleware.ad.kinds.feed.FeedAdData

/**
 * <p>信息流广告ItemVM抽象类</p>
 */
abstract class AbstractFeedAdItem : FeedAdItem() {

    private var mItemCall: IAdItemCallBack? = null

    override fun onFeedAdClose(data: FeedAdData) {
        // Passes itself so the callback knows which item to remove.
        mItemCall?.onRemoveAdItem(this)
    }

    override fun onFeedAdClick(data: FeedAdData) {
        mItemCall?.onAdClick()
    }

    override fun onFeedAdRenderFail(data: FeedAdData) {
    }


    fun bindPosition(position: Int) {
        // Stores the position in the inherited bindPosition property.
        bindPosition = position
    }

    override fun onLoadFeedAdFail() {

    }

    fun bindItemCall(itemCallBack: IAdItemCallBack) {
        this.mItemCall = itemCallBack
    }

}
