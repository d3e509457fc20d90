/*
 * Holds the app id, app name and debug flag that TtNetManager.init passes into TTAdConfig. The
 * name defaults to empty and the flag to false.
 */
package com.yy.middleware.ad.adunion.supplier

import com.yy.middleware.ad.suppliers.SupplierMarker

class TtNetSupplier(val appId: String) : SupplierMarker {

    var appName = ""
    var isDebuggable = false

    override fun toString(): String {
        return "TTNetSupplier(appId='$appId', appName='$appName', isDebuggable=$isDebuggable)"
    }
}
