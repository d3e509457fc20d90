/*
 * Base for feed video ad loaders: subclasses supply loading, config update, release and cache
 * binding, while every report call is forwarded to the shared FeedAdViewReportImpl object. Load
 * results pass from sendFeedResult to a waiting receive through a rendezvous channel. Both launch
 * in the scope given to initScope, which must be called first or they only log. onDestroy closes
 * the channel and releases ads, after which sending and receiving do nothing.
 */
package com.yy.middleware.ad.kinds.feed.abs

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.FEED_ERROR_HANDLE
import com.yy.middleware.ad.kinds.feed.FeedInnerLog
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.FeedResult
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

abstract class AbsFeedVideoAd : FeedAdViewReport {

    /**
     * Set by onDestroy and never reset here; subclasses can read it to skip work after
     * destruction.
     */
    protected var isDestroy = false

    abstract fun hasLoadAdSize(): Int
    abstract fun loadAd(param: FeedParam, config: AdPlatformConfig)
    abstract fun updateConfig()
    abstract fun releaseAd(pageId: String, isDestroy: Boolean = false)
    abstract fun bindCacheView(cacheView: AbsFeedAdView, param: FeedParam, config: AdPlatformConfig): Boolean
    abstract val TAG: String

    /**
     * Stays null until initScope, which keeps only the first scope it is given.
     */
    private var mScope: CoroutineScope? = null

    /**
     * One shared object serves the reports of every instance.
     */
    private val reportImpl: FeedAdViewReport = FeedAdViewReportImpl

    fun initScope(scope: CoroutineScope) {
        if (mScope == null) {
            mScope = scope
        }
    }

    override fun reportRequestAd(param: FeedParam, config: AdPlatformConfig, requestCont: Int) {
        reportImpl.reportRequestAd(param, config, requestCont)
    }

    override fun reportResponseAdSuccess(param: FeedParam, config: AdPlatformConfig, responseCount: Int) {
        reportImpl.reportResponseAdSuccess(param, config, responseCount)
    }

    override fun reportResponseAdError(param: FeedParam, config: AdPlatformConfig, errorCode: Int, errorMessage: String) {
        reportImpl.reportResponseAdError(param, config, errorCode, errorMessage)
    }

    override fun reportLoadAdView(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportLoadAdView(pageId, adPositionTypeId, config)
    }

    override fun reportLoadAdViewSuccess(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportLoadAdViewSuccess(pageId, adPositionTypeId, config)
    }

    override fun reportLoadAdViewFail(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig, errorMessage: String) {
        reportImpl.reportLoadAdViewFail(pageId, adPositionTypeId, config, errorMessage)
    }

    override fun reportSDKAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportSDKAdExpose(pageId, adPositionTypeId, config)
    }

    override fun reportAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportAdExpose(pageId, adPositionTypeId, config)
    }

    override fun reportSDKAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportSDKAdClick(pageId, adPositionTypeId, config)
    }

    override fun reportAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportAdClick(pageId, adPositionTypeId, config)
    }

    override fun reportSDKAdClose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        reportImpl.reportSDKAdClose(pageId, adPositionTypeId, config)
    }

    /**
     * Capacity 0 makes a rendezvous channel: a send suspends until a receive takes the value, so
     * one sendFeedResult pairs with one receive call. onDestroy sets it to null.
     */
    private var mChannel: Channel<FeedResult>? = Channel(0)

    /**
     * 把结果交给在 receive 中等待的协程
     */
    @ExperimentalCoroutinesApi
    internal fun sendFeedResult(result: FeedResult) {
        mChannel?.also { channel ->
            mScope?.launch(FEED_ERROR_HANDLE) {
                // Skips the send when onDestroy has already closed the channel, so no value is
                // offered after destruction.
                if (!channel.isClosedForSend) {
                    FeedInnerLog.log("ad_feed_detail", "$TAG FeedVideoAd sendFeedResult:::::::")
                    channel.send(result)
                }
            } ?: DelegatingLogger.log("ad_feed_detail") { "$TAG FeedVideoAd sendFeedResult get mScope is null :::::::" }
        }
    }

    /**
     * Each call waits for one result only and hands it to receiveView inside mScope; call receive
     * again to get the next result.
     */
    @ExperimentalCoroutinesApi
    fun receive(receiveView: (FeedResult) -> Unit) {
        mChannel?.also { channel ->
            mScope?.launch(FEED_ERROR_HANDLE) {
                if (!channel.isClosedForReceive) {
                    receiveView(channel.receive())
                }
            } ?: DelegatingLogger.log("ad_feed_detail") { "$TAG FeedVideoAd receive get mScope is null :::::::" }
        }
    }

    /**
     * Logs, reports one request, then hands the real load to the subclass.
     */
    fun loadFeedAdView(param: FeedParam, config: AdPlatformConfig) {
        DelegatingLogger.log("ad_feed_detail") { "$TAG FeedVideoAd go to loadFeedAdView param=$param ,config=$config" }
        reportRequestAd(param, config, 1)
        loadAd(param, config)
    }

    fun onDestroy() {
        isDestroy = true
        // Cancelling the channel drops any undelivered value; nulling it afterwards makes
        // sendFeedResult and receive do nothing.
        mChannel?.also {
            it.cancel()
            it.close()
        }
        mChannel = null
        // Releases through the subclass with isDestroy true, after the channel is already gone.
        releaseAd("", true)
    }
}
