/*
 * Builds reward-video statistics reports in which only the event, page, position and ad id vary.
 */
@file:JvmName("RewardVideoStatsFactory")

package com.yy.middleware.ad.suppliers.admobile.rewardvideo

import com.yy.middleware.ad.statistics.AdStatisReport

fun createRewardVideoStatistics(eventId: Int, pageId: String, adPositionTypeId: Int, adId: String): AdStatisReport =
    AdStatisReport(eventId, 3, 4, 0, pageId, adPositionTypeId, adId)
