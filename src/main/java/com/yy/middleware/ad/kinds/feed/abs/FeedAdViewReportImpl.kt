/*
 * Turns each report call into a feed video ad statistic built by feedVideoAdStatisticContent with
 * a numeric event code, then sends it with report(). Request-stage events take the FeedParam,
 * while view-stage events take the page id and ad position type instead.
 */
package com.yy.middleware.ad.kinds.feed.abs

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.feedVideoAdStatisticContent
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam

object FeedAdViewReportImpl : FeedAdViewReport {
    /**
     * Code 1 is the request, and requestCont becomes the request code, so the call in
     * AbsFeedVideoAd.loadFeedAdView records 1.
     */
    override fun reportRequestAd(param: FeedParam, config: AdPlatformConfig, requestCont: Int) {
        feedVideoAdStatisticContent(1, param, config)
            .withRequestCode(requestCont).report()
    }

    override fun reportResponseAdSuccess(
        param: FeedParam,
        config: AdPlatformConfig,
        responseCount: Int
    ) {
        // Code 2 carries the number of ads returned as the response code.
        feedVideoAdStatisticContent(2, param, config)
            .withResponseCode(responseCount).report()
    }

    override fun reportResponseAdError(
        param: FeedParam,
        config: AdPlatformConfig,
        errorCode: Int,
        errorMessage: String
    ) {
        // Code 3; the integer error code is converted to a string before it is attached along with
        // the message.
        feedVideoAdStatisticContent(3, param, config)
            .withErrorCode(errorCode.toString()).withErrorMessage(errorMessage).report()
    }

    /**
     * View-stage codes come in groups: 10 to 12 for load start, success and failure, 20 and 21 for
     * exposure, 30 and 31 for click, and 33 for close. For exposure and click, the lower code is
     * the platform SDK report and the higher code is the general one.
     */
    override fun reportLoadAdView(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(10, pageId, adPositionTypeId, config).report()
    }

    override fun reportLoadAdViewSuccess(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(11, pageId, adPositionTypeId, config).report()
    }

    override fun reportLoadAdViewFail(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig, errorMessage: String) {
        // This is the only view-stage event that attaches an error message.
        feedVideoAdStatisticContent(12, pageId, adPositionTypeId, config).withErrorMessage(errorMessage).report()
    }

    override fun reportSDKAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(20, pageId, adPositionTypeId, config).report()
    }

    override fun reportAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(21, pageId, adPositionTypeId, config).report()
    }

    override fun reportSDKAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(30, pageId, adPositionTypeId, config).report()
    }

    override fun reportAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(31, pageId, adPositionTypeId, config).report()
    }

    override fun reportSDKAdClose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        feedVideoAdStatisticContent(33, pageId, adPositionTypeId, config).report()
    }
}
