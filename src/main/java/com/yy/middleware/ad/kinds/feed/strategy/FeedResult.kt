/*
 * Bundles a feed load's error code and message with its possibly null view.
 */
package com.yy.middleware.ad.kinds.feed.strategy

import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView

data class FeedResult(
    val errorCode: Int,
    val errorMessage: String,
    val absFeedAdView: AbsFeedAdView?
)
