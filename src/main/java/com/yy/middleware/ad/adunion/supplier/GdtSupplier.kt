/*
 * Carries the app id that GdtManager.init copies into its own appId.
 */
package com.yy.middleware.ad.adunion.supplier

import com.yy.middleware.ad.suppliers.SupplierMarker

class GdtSupplier(val appId: String) : SupplierMarker {
    override fun toString(): String {
        return "GDTSupplier(appId='$appId')"
    }
}
