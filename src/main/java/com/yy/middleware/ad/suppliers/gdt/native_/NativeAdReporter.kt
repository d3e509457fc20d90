/*
 * Turns native-ad events into AdStatisReport records. Both public methods take the category,
 * sub-type and ad id from the config, and nothing is sent when the config is null. A null position
 * is sent as AdPosition.NONE's typeId, and the progress field is always sent as 5. reportError
 * also attaches an error code and message, both empty unless given.
 */
package com.yy.middleware.ad.suppliers.gdt.native_

import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.nativead.NativeAdConfig
import com.yy.middleware.ad.statistics.AdStatisReport

object NativeAdReporter {
    fun reportAd(eventType: Int, position: AdPosition?, config: NativeAdConfig?) {
        config?.let { reportRaw(eventType, position, it.category, 5, it.adSubType, it.adId) }
    }

    private fun reportRaw(evenType: Int, position: AdPosition?, category: Int, progress: Int, adSubType: Int = 0, adid: String) {
        val pos = if (position == null) AdPosition.NONE.typeId else position.typeId
        val report = AdStatisReport(evenType, category, 5, adSubType, "", pos, adid)
        report.report()
    }

    fun reportError(evenType: Int, position: AdPosition?, config: NativeAdConfig?, errorCode: String = "", errorMsg: String = "") {
        val pos = if (position == null) AdPosition.NONE.typeId else position.typeId
        // Builds the same fields as reportRaw, then adds the error code and message by chaining
        // before sending.
        config?.let { AdStatisReport(evenType, it.category, 5, it.adSubType, "", pos, it.adId).withErrorCode(errorCode).withErrorMessage(errorMsg).report() }
    }
}
