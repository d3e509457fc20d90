/*
 * Defines the contract for feed ad loaders: a shared concurrent table of video-ad loaders keyed by
 * string, a suspending load driven by parameters and a platform config, and a way to attach an
 * already cached view to new parameters.
 */
package com.yy.middleware.ad.kinds.feed.strategy

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.IFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import java.util.concurrent.ConcurrentHashMap

interface IFeedAdLoad {
    /**
     * 信息流广告加载对象表
     */
    val absLoadMap: ConcurrentHashMap<String, AbsFeedVideoAd>

    /**
     * 加载广告
     */
    suspend fun loadFeedAdView(
        param: FeedParam,
        config: AdPlatformConfig
    ): IFeedAdView?

    /**
     * 绑定缓存的广告View
     *
     * @param cacheView 加载出的缓存广告View
     * @param param 绑定的广告参数
     */
    fun bindCacheAdView(cacheView: AbsFeedAdView, param: FeedParam): IFeedAdView?
}
