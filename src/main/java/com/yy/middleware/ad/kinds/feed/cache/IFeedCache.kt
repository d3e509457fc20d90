/*
 * Declares the feed ad view cache. One suspending call preloads a given number of views for an ad
 * position, and a second returns a cached view or null.
 */
package com.yy.middleware.ad.kinds.feed.cache

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.IFeedAdLoad
import kotlinx.coroutines.CoroutineScope

/**
 * @Description : 广告 view 缓存逻辑
 */
interface IFeedCache {

    suspend fun preLoadAdView(
        loadCount: Int,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    )

    /**
     * Takes a coroutine scope on top of the preload arguments. A null result means no cached view
     * is available, which is what EmptyCacheImpl always returns.
     */
    suspend fun getCacheAdView(
        mScope: CoroutineScope,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    ): AbsFeedAdView?

}
