/*
 * Groups two feed-ad strategy contracts. One retries loading for an ad position by calling back
 * into a supplied suspending loader with a config. The other picks a single video-ad loader from
 * the keyed loader table for a platform config.
 */
package com.yy.middleware.ad.kinds.feed.strategy

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.IFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description: 策略
 */
interface Strategy {
    //重试加载广告的策略
    interface RetryLoadAdStrategy {
        /**
         * The loader lambda gets the config for each attempt, which may be null, and may itself
         * return null.
         */
        suspend fun retryLoadAdView(
            adPosition: AdPosition,
            config: AdPlatformConfig?,
            loadAdView: suspend (cfg: AdPlatformConfig?) -> IFeedAdView?
        ): IFeedAdView?
    }

    // 选择加载feed流广告的策略
    interface ChooseLoadAdStrategy {
        /**
         * The return type is non-null, so an implementation must pick some loader from the map for
         * the config.
         */
        fun chooseLoadFeedAd(
            absFeedVideoAdMap: ConcurrentHashMap<String, AbsFeedVideoAd>,
            config: AdPlatformConfig
        ): AbsFeedVideoAd
    }
}
