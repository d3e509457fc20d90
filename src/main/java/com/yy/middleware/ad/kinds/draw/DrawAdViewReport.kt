/*
 * Sends one statistics report for each step of a draw ad's life: the request, a successful or
 * failed response, the start, success or failure of loading the view, and the SDK's exposure and
 * click events. Each method builds a report through drawVideoAdStatisticContent with its own fixed
 * event code. It may attach a count, an error code or a message, then calls report() right away.
 * No state is kept between calls, so they can be made in any order.
 */
package com.yy.middleware.ad.kinds.draw

import com.yy.middleware.ad.adconfig.AdPlatformConfig

object DrawAdViewReport {

    /**
     * The requestCont count is attached through withRequestCode, not through a separate count
     * field.
     */
    fun reportRequestAd(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig, requestCont: Int) {
        drawVideoAdStatisticContent(1, pageId, adPositionTypeId, config)
                .withRequestCode(requestCont).report()
    }

    /**
     * responseCount is attached through the report's response-code field.
     */
    fun reportResponseAdSuccess(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig, responseCount: Int) {
        drawVideoAdStatisticContent(2, pageId, adPositionTypeId, config)
                .withResponseCode(responseCount).report()
    }

    /**
     * The numeric error code is converted to a string before it is attached together with the
     * message.
     */
    fun reportResponseAdError(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig, errorCode: Int, errorMessage: String) {
        drawVideoAdStatisticContent(3, pageId, adPositionTypeId, config)
                .withErrorCode(errorCode.toString()).withErrorMessage(errorMessage).report()
    }


    fun reportLoadAdView(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        drawVideoAdStatisticContent(10, pageId, adPositionTypeId, config).report()
    }

    fun reportLoadAdViewSuccess(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        drawVideoAdStatisticContent(11, pageId, adPositionTypeId, config).report()
    }

    /**
     * Unlike reportResponseAdError, this attaches only a message and no error code.
     */
    fun reportLoadAdViewFail(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig, errorMessage: String) {
        drawVideoAdStatisticContent(12, pageId, adPositionTypeId, config).withErrorMessage(errorMessage).report()
    }

    fun reportSDKAdExpose(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        drawVideoAdStatisticContent(20, pageId, adPositionTypeId, config).report()
    }

    fun reportSDKAdClick(pageId: String, adPositionTypeId: Int, config: AdPlatformConfig) {
        drawVideoAdStatisticContent(30, pageId, adPositionTypeId, config).report()
    }


}
