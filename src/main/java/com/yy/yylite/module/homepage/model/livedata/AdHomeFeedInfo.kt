/*
 * Home feed ad item with no fields of its own; it reports a fixed type id of 200.
 */
package com.yy.yylite.module.homepage.model.livedata

import com.yy.yylite.tobemergedwithad.impl.feed.adapter.item.AbstractFeedAdItem

/**
 * @description: 首页 Feed 流广告
 */
class AdHomeFeedInfo : AbstractFeedAdItem() {
    override fun getTypeId(): Int {
        return 200;
    }
}
