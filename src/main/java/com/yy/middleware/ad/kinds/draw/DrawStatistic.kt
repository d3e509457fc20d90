/*
 * Builds an AdStatisReport for draw video ads from an ad platform config and the page and slot
 * identifiers. The public function reads the category, sub type and ad id from the config and
 * passes them to a private builder that fixes the ad kind.
 */
package com.yy.middleware.ad.kinds.draw

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.getSupplied
import com.yy.middleware.ad.statistics.AdStatisReport

fun drawVideoAdStatisticContent(eventType: Int, pageId: String, adPositionTypeId: Int, config: AdPlatformConfig): AdStatisReport {
    val index = config.category
    val adSubType = config.adSubType
    val adId = config.adId
    // A null adId is replaced with an empty string, so the builder always receives a non-null id.
    return innerDrawVideoAdStatisticContent(eventType, index, pageId, adPositionTypeId, adSubType, adId
            ?: "")
}

private fun innerDrawVideoAdStatisticContent(eventType: Int, index: Int, pageId: String, adPositionTypeId: Int, adSubType: Int, adId: String): AdStatisReport {
    // 6: draw ad type
    return AdStatisReport(eventType, index, 6, adSubType, pageId, (adPositionTypeId), adId)
}
