/*
 * Picks the ad-network implementation for a config's category. The caller's map keeps one instance
 * per network and ad id, so later calls with the same pair get the same object back. Unknown
 * categories fall back to the ADM implementation and use the "aob" key prefix.
 */
package com.yy.middleware.ad.kinds.feed.strategy

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.kinds.feed.FeedInnerLog
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import com.yy.middleware.ad.suppliers.admobile.feed.AdmMobileFeedVideoAd
import com.yy.middleware.ad.suppliers.gdt.feed.GdtFeedVideoAd
import com.yy.middleware.ad.suppliers.ttnet.feed.TtFeedVideoAd
import java.util.concurrent.ConcurrentHashMap

/**
 * 选择加载广告使用的渠道，按 渠道 + adId 复用已创建的实例
 */
class ChooseLoadAdStrategyImpl : Strategy.ChooseLoadAdStrategy {

    override fun chooseLoadFeedAd(
        absFeedVideoAdMap: ConcurrentHashMap<String, AbsFeedVideoAd>,
        config: AdPlatformConfig
    ): AbsFeedVideoAd {
        // Key example: a GDT config with adId "123" gives "gdtAnd123". A null adId becomes an
        // empty suffix, so every null-id config of one network shares one instance.
        val amdKey = buildKey(getCategory(config.category), config.adId ?: "")
        val absFeedVideoAd = absFeedVideoAdMap[amdKey] ?: createAbsFeedVideoAd(config.category)
        absFeedVideoAdMap[amdKey] = absFeedVideoAd
        FeedInnerLog.log(
            "ad_feed_detail",
            "ChooseLoadAdStrategyImpl:::chooseLoadFeedAd--key=${amdKey} , absFeedVideoAdMap=$absFeedVideoAdMap"
        )
        return absFeedVideoAd
    }

    /**
     * Must map categories the same way createAbsFeedVideoAd does, so the key prefix always matches
     * the type of the instance stored under it.
     */
    private fun getCategory(category: Int): String {
        return when (category) {
            AdUnionCategory.ADM.id -> "aob"
              AdUnionCategory.GDT.id -> "gdt"
            AdUnionCategory.TT.id -> "tt"
            else -> "aob"
        }
    }

    private fun createAbsFeedVideoAd(category: Int): AbsFeedVideoAd {
        return when (category) {
            AdUnionCategory.ADM.id -> AdmMobileFeedVideoAd()
              AdUnionCategory.GDT.id -> GdtFeedVideoAd()
            AdUnionCategory.TT.id -> TtFeedVideoAd()
            else -> AdmMobileFeedVideoAd()
        }
    }

    private fun buildKey(category: String, adIndex: String): String {
        return "${category}And${adIndex}"
    }
}
