/*
 * Builds reward-video AdStatisReport objects, with the second to fourth constructor arguments
 * fixed at 1, 4 and 0.
 */
package com.yy.middleware.ad.suppliers.gdt.rewardvideo

import com.yy.middleware.ad.statistics.AdStatisReport

internal fun createStatistics(
    eventId: Int,
    pageId: String,
    adPositionTypeId: Int,
    adId: String,
): AdStatisReport {
    return AdStatisReport(
        eventId,
        1,
        4,
        0, pageId, adPositionTypeId, adId
    )
}
