/*
 * Declares the reporting callbacks for a feed video ad's lifecycle. The request and its success or
 * failure are keyed by FeedParam. View load, exposure, click and close are keyed by page id and ad
 * position type. Each callback also takes the platform config.
 */
package com.yy.middleware.ad.kinds.feed.abs

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam

/**
 * AbsFeedVideoAd implements this by forwarding to FeedAdViewReportImpl, so its subclasses get
 * every call without writing their own.
 */
interface FeedAdViewReport {
    ///上报请求广告
    fun reportRequestAd(param: FeedParam, config: AdPlatformConfig, requestCont: Int)

    ///广告请求 -》 成功
    fun reportResponseAdSuccess(param: FeedParam, config: AdPlatformConfig, responseCount: Int)

    ///广告请求 -》 失败
    fun reportResponseAdError(
        param: FeedParam,
        config: AdPlatformConfig,
        errorCode: Int,
        errorMessage: String
    )

    ///显示加载view
    fun reportLoadAdView(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)

    ///加载view -》 显示成功
    fun reportLoadAdViewSuccess(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)

    ///加载view -》 显示失败
    fun reportLoadAdViewFail(
        pageId: String,
        adPositionTypeId: Int,
        config: AdPlatformConfig,
        errorMessage: String
    )

    ///上报广告 -》 具体平台的展示上报
    fun reportSDKAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)

    ///上报广告 -》 展示上报
    fun reportAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)

    /**
     * Reports a close from the platform SDK; FeedAdViewReportImpl records it as event code 33.
     */
    fun reportSDKAdClose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)

    ///上报广告 -》 具体平台的点击上报
    fun reportSDKAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)

    ///上报广告 -》 点击上报
    fun reportAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig)
}
