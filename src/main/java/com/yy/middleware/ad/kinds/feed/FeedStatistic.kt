/*
 * Builds the AdStatisReport for feed ads from an AdPlatformConfig plus page and position ids. Both
 * public overloads get the supplied value from getSupplied and pass everything to one private
 * builder, so reports from either entry point carry the same fields.
 */
package com.yy.middleware.ad.kinds.feed

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.statistics.AdStatisReport

fun feedVideoAdStatisticContent(adType: Int, pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)
: AdStatisReport {
    val supplied = getSupplied(config)
    return innerFeedVideoAdStatisticContent(adType, supplied, pageId, adPositionTypeId, config.adSubType, config
        .adId.orEmpty())
}


/**
 * Same result as the overload above, but the page and position ids are read from the FeedParam.
 */
fun feedVideoAdStatisticContent(adType: Int, param: FeedParam, config: AdPlatformConfig)
: AdStatisReport {
    val supplied = getSupplied(config)
    return innerFeedVideoAdStatisticContent(adType, supplied, param.pageId, param.adPositionTypeId, config.adSubType, config
        .adId
        .orEmpty())
}

/**
 * A null adId from the config arrives here as an empty string.
 */
private fun innerFeedVideoAdStatisticContent(adType: Int, supplied: Int, pageId: String, adPositionTypeId: Int, adSubType: Int, adId: String)
: AdStatisReport {
    val adModule = 2
    return AdStatisReport(adType, supplied, adModule, adSubType, pageId, adPositionTypeId, adId)
}
