/*
 * A cache that does nothing: preloading has no effect and every lookup returns null, so a lookup
 * through this class always reports a cache miss.
 */
package com.yy.middleware.ad.kinds.feed.cache

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.IFeedAdLoad
import kotlinx.coroutines.CoroutineScope

class EmptyCacheImpl : IFeedCache {


    override suspend fun preLoadAdView(
        loadCount: Int,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    ) {
    }

    override suspend fun getCacheAdView(
        mScope: CoroutineScope,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    ): AbsFeedAdView? {
        // Null is the cache-miss result defined by IFeedCache.getCacheAdView.
        return null
    }
}
