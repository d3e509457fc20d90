/*
 * Turns callback-based network ads into a suspending load and rebinds cached views. For each
 * request, the strategy picks a reused per-network instance from absLoadMap and the factory gives
 * it its scope. The instance then runs platform init and the load on the UI dispatcher, and a
 * result callback is registered on it. absLoadMap is shared state: onReleaseAd passes a page
 * release to every instance, and onDestroy destroys all of them and empties the map.
 */
package com.yy.middleware.ad.kinds.feed.strategy

import com.yy.middleware.ad.AdPlatformInitializer
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.FEED_ERROR_HANDLE
import com.yy.middleware.ad.kinds.feed.IFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import com.yy.middleware.ad.kinds.feed.abs.FeedAdViewReportImpl
import com.yy.middleware.ad.util.log.DelegatingLogger
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FeedAdVideoFactory(
    private val mScope: CoroutineScope,
    private val mLoadStrategy: Strategy.ChooseLoadAdStrategy = ChooseLoadAdStrategyImpl()
) : IFeedAdLoad {
    override val absLoadMap: ConcurrentHashMap<String, AbsFeedVideoAd> = ConcurrentHashMap()

    @ExperimentalCoroutinesApi
    override suspend fun loadFeedAdView(
        param: FeedParam,
        config: AdPlatformConfig
    ): IFeedAdView? = suspendCancellableCoroutine { continuation ->
        val absFeedVideoAd = mLoadStrategy.chooseLoadFeedAd(absLoadMap, config)
        absFeedVideoAd.initScope(mScope)
        // Launched in GlobalScope rather than mScope, so the load is not tied to mScope's
        // lifetime. A failure first resumes the caller with null, then rethrows so
        // FEED_ERROR_HANDLE receives the exception.
        GlobalScope.launch(UI + FEED_ERROR_HANDLE) {
            try {
                AdPlatformInitializer.initPlatform(config)
                absFeedVideoAd.loadFeedAdView(param, config)
            } catch (e: Exception) {
                if (continuation.isActive) continuation.resume(null)
                throw e
            }
        }

        // The isActive check below stops a second resume if the catch branch has already resumed
        // with null or the caller was cancelled.
        absFeedVideoAd.receive {
            DelegatingLogger.log("ad_feed_detail") { "${absFeedVideoAd.TAG} FeedVideoAd loadFeedAdView result is ::::::: result=$it, params=$param , config=$config" }

            // On success a count of 1 is reported, and the view is bound to this request's param
            // and config before it is handed back.
            if (it.absFeedAdView != null) {
                FeedAdViewReportImpl.reportResponseAdSuccess(
                    param,
                    config,
                    1
                )
                it.absFeedAdView?.bindAdData(param, config)
            } else {
                FeedAdViewReportImpl.reportResponseAdError(
                    param,
                    config,
                    it.errorCode,
                    it.errorMessage
                )
            }

            if (continuation.isActive) continuation.resume(it.absFeedAdView)
        }
    }

    override fun bindCacheAdView(
        cacheView: AbsFeedAdView,
        param: FeedParam
    ): IFeedAdView? {
        // A cached view without adConfig cannot select its network instance, so it yields null. A
        // bindCacheView call that returns false also yields null.
        cacheView.adConfig?.let { config ->
            val absFeedVideoAd = mLoadStrategy.chooseLoadFeedAd(absLoadMap, config)
            absFeedVideoAd.initScope(mScope)
            if (absFeedVideoAd.bindCacheView(cacheView, param, config)) {
                // 直接绑定缓存的 view 数据
                return cacheView as IFeedAdView
            }
        }
        return null
    }

    fun onDestroy() {
        absLoadMap.entries.forEach {
            it.value.onDestroy()
        }

        absLoadMap.clear()

        DelegatingLogger.log("ad_feed_detail") {
            "AbsFeedVideoAd::onDestroy-- absLoadMap=$absLoadMap"
        }
    }

    fun onReleaseAd(pageId: String) {
        absLoadMap.entries.forEach {
            it.value.releaseAd(pageId)
        }

        DelegatingLogger.log("ad_feed_detail") {
            "AbsFeedVideoAd::onRelease-- absLoadMap=$absLoadMap"
        }
    }
}
