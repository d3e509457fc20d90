/*
 * Sends splash-ad statistics built from a SplashAdConfig, with an empty page id and the SplashAD
 * position's typeId. Both public methods do nothing when the config is null.
 */
package com.yy.middleware.ad.suppliers.splash

import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.splash.SplashAdConfig
import com.yy.middleware.ad.statistics.AdStatisReport

internal object SplashStats {

    /**
     * Returns the object itself for callers that reach it through an instance accessor.
     */
    val instance: SplashStats get() = this

    fun reportSplash(eventId: Int, splashAdConfig: SplashAdConfig?) {
        splashAdConfig?.let {
            // The config's category goes in the supplier slot and 1 in the ad type slot, followed
            // by the subtype and adId.
            sendEvent(eventId, it.category, 1, it.adSubType, it.adId)
        }
    }

    fun reportError(
        eventId: Int,
        splashAdConfig: SplashAdConfig?,
        errorCode: String = "",
        errorMessage: String? = ""
    ) {
        splashAdConfig?.let {
            AdStatisReport(
                eventId,
                it.category,
                1,
                it.adSubType,
                "",
                AdPosition.SplashAD.typeId,
                it.adId
            )
                .withErrorCode(errorCode)
                .withErrorMessage(errorMessage ?: "")
                .report()
        }
    }

    private fun sendEvent(
        eventId: Int,
        supplierId: Int,
        adType: Int,
        adSubType: Int = 0,
        adId: String?,
    ) {
        AdStatisReport(
            eventId,
            supplierId,
            adType, adSubType, "",
            AdPosition.SplashAD.typeId, adId ?: ""
        ).report()
    }

}
