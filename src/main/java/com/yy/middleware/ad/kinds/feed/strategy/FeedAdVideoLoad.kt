/*
 * Fetches feed video ad views for a page slot. Each fetch tries the cache first and falls back to
 * a fresh load through a lazily built factory, with FeedAdRetryLoad driving each attempt from the
 * position's platform config. The cache and the factory share one coroutine scope built from the
 * optional parent context. Preloads launch into that scope, and destroy cancels it and tears down
 * the factory. Cache and loaded-ad counts are logged when a fetch starts, on release and on
 * destroy.
 */
package com.yy.middleware.ad.kinds.feed.strategy

import android.app.Activity

import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.IFeedAd
import com.yy.middleware.ad.kinds.feed.IFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import com.yy.middleware.ad.kinds.feed.cache.EmptyCacheImpl
import com.yy.middleware.ad.kinds.feed.cache.FeedAdCacheImpl
import com.yy.middleware.ad.kinds.feed.cache.IFeedCache
import com.yy.middleware.ad.kinds.feed.getFeedScope
import com.yy.middleware.ad.kinds.retry.FeedAdRetryLoad
import com.yy.middleware.ad.util.log.DelegatingLogger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Feed流视频广告
 * 内置缓存逻辑
 */
class FeedAdVideoLoad(parentContext: CoroutineContext? = null, private val iFeedCache: IFeedCache) : IFeedAd {

    /**
     * This scope is passed to the cache and the factory and hosts preload launches; both destroy
     * methods cancel it.
     */
    private val mScope = getFeedScope(parentContext)

    /**
     * The factory is created on first use, so a destroy on an unused instance creates it just to
     * tear it down.
     */
    private val iFeedLoadFactory: FeedAdVideoFactory by lazy {
        FeedAdVideoFactory(mScope)
    }

    /**
     * This flag is only read for logging here.
     */
    private val isUseCache: Boolean
        get() = iFeedCache !is EmptyCacheImpl

    @ExperimentalCoroutinesApi
    override suspend fun fetch(activity: Activity, adPosition: AdPosition, pageId: String, position: Int, height: Int): IFeedAdView? {
        // The config may be null; it is handed to the retry loader unchecked.
        val config = getAdConfig(adPosition)
        DelegatingLogger.debug("ad_feed_simple") {
            "FeedAdVideoLoad::: start to fetch AbsFeedAdView ，pageId=$pageId, position=$position" +
                    " , adPosition=$adPosition , config=$config , isUseCache=$isUseCache"
        }
        logAdSize("stat to fetch")
        val retryLoad = FeedAdRetryLoad()
        // The retry loader calls this once per platform config it tries. A null config yields
        // null. A cached view bound to this slot wins; otherwise the factory loads a new one.
        val lambda: (suspend (t: AdPlatformConfig?) -> IFeedAdView?) = { it: AdPlatformConfig? ->
            if (it == null) {
                null
            } else {
                // If the cache returns nothing, or binding the cached view fails, feedAdView is
                // null and the next line loads from the SDK.
                val feedAdView: IFeedAdView? = iFeedCache.getCacheAdView(mScope, FeedParam(activity, pageId, position, height, adPosition), iFeedLoadFactory, it, adPosition)?.let { adView ->
                    bindCacheView(adView, activity, pageId, position, height, adPosition)
                }
                feedAdView ?: factoryLoadView(FeedParam(activity, pageId, position, height, adPosition), it)?.also { feedAdView ->
                    DelegatingLogger.debug("ad_feed_simple") {
                        "FeedAdVideoLoad ::: fetch AbsFeedAdView from SDK Load success:: pageId=$pageId," +
                                "position=$position, type=${(feedAdView as? AbsFeedAdView)?.category}," +
                                "config=${(feedAdView as? AbsFeedAdView)?.adConfig}"
                    }
                }
            }
        }

        val feedAdView = retryLoad.retryLoadAdView(adPosition, config, false, lambda)
        // Any result that is not an IFeedAdView, including null, is logged as a failure, and the
        // fetch returns null.
        return if (feedAdView is IFeedAdView) {
            feedAdView
        } else {
            DelegatingLogger.debug("ad_feed_simple") {
                "FeedAdVideoLoad::: fetch AbsFeedAdView reuult fail fail fail，check it pageId=$pageId " +
                        ",position=$position , adPosition=$adPosition"
            }
            null
        }
    }

    override suspend fun fetchNotCache(activity: Activity, adPosition: AdPosition, pageId: String, position: Int, height: Int): IFeedAdView? {
        // Always null here; callers that need an uncached load get nothing from this class.
        return null
    }


    /**
     * A null cache view and a failed bind both return null, which tells the caller to load fresh.
     */
    private fun bindCacheView(cacheView: AbsFeedAdView?, activity: Activity, pageId: String, position: Int, height: Int, adPosition: AdPosition): IFeedAdView? {
        if (cacheView != null) {
            val feedAdView: IFeedAdView? = iFeedLoadFactory.bindCacheAdView(cacheView, FeedParam(activity, pageId, position, height, adPosition))
            if (feedAdView != null) {
                DelegatingLogger.debug("ad_feed_simple") {
                    "FeedAdVideoLoad::: fetch AbsFeedAdView from Cache success:: pageId=$pageId, " +
                            "position=$position,type=${cacheView.category} config=${cacheView.adConfig}"
                }
                return feedAdView
            }
        }
        return null
    }

    private suspend fun factoryLoadView(param: FeedParam, config: AdPlatformConfig): IFeedAdView? {
        return iFeedLoadFactory.loadFeedAdView(param, config)
    }

    /**
     * Intentionally empty; the config is re-read on every fetch and preload instead.
     */
    override fun updateConfig() {

    }

    private fun getAdConfig(adPosition: AdPosition) = AdConfigRepository.getAdDetailConfigTpl(adPosition)

    /**
     * This returns at once, and the preload runs later in the shared scope. Position -1 is passed
     * because no slot is given. A missing config is only logged.
     */
    override fun refreshAndPreLoad(activity: Activity, adPosition: AdPosition, pageId: String, loadCount: Int, height: Int) {
        mScope.launch {
            val config = getAdConfig(adPosition)
            if (config != null) {
                iFeedCache.preLoadAdView(loadCount, FeedParam(activity, pageId, -1, height, adPosition), iFeedLoadFactory, config, adPosition)
            } else {
                DelegatingLogger.debug("ad_feed_detail") { "FeedAdVideoLoad::: 获取配置失败，无法预取广告，check it " }
            }
        }
    }


    override fun onDestroy(activity: Activity, typeId: String) {
        // The shared scope is cancelled before factory cleanup; activity and typeId are not used.
        mScope.cancel()
        iFeedLoadFactory.onDestroy()
        logAdSize("onDestroy")
    }

    override fun releaseAd(activity: Activity, typeId: String, pageId: String) {
        // Only the factory's ads for this page are released; the cache is left untouched.
        iFeedLoadFactory.onReleaseAd(pageId)
        logAdSize("releaseAd")
    }

    /**
     * Does the same teardown as onDestroy, without needing an activity.
     */
    fun onDestroyAll() {
        mScope.cancel()
        iFeedLoadFactory.onDestroy()
        logAdSize("onDestroyAll")
    }


    private fun logAdSize(msg: String) {
        DelegatingLogger.debug("ad_feed_simple") { "$msg: ${logCacheSize()} -- ${logLoadAdSize()}" }
    }

    private fun logCacheSize(): String {
        // Only FeedAdCacheImpl exposes a size; other caches add an empty string to the log.
        if (iFeedCache is FeedAdCacheImpl) {
            return "[cache adView size=${(iFeedCache as FeedAdCacheImpl).cacheSize}]"
        }
        return ""
    }

    private fun logLoadAdSize(): String {
        val logs = iFeedLoadFactory.absLoadMap.map {
            // Each value in absLoadMap must be an AbsFeedVideoAd, or this cast throws while
            // logging.
            val value = it.value as AbsFeedVideoAd
            "${value.TAG} has load adView size=${value.hasLoadAdSize()}"
        }.toList()
        return logs.toString()
    }
}
