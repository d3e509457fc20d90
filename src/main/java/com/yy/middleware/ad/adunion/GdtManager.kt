/*
 * Logs and records the GDT app id from a GdtSupplier so other code can read it; no SDK is started
 * here.
 */
package com.yy.middleware.ad.adunion

import com.yy.middleware.ad.adunion.supplier.GdtSupplier
import com.yy.middleware.ad.util.log.DelegatingLogger

object GdtManager {

    const val TAG = "GDTManager"

    /**
     * Stays empty until init runs, and can only be set inside this object.
     */
    var appId: String = ""
        private set


    fun init(gdtSupplier: GdtSupplier) {
        DelegatingLogger.debug(TAG) { "init:" }
        appId = gdtSupplier.appId
    }
}
