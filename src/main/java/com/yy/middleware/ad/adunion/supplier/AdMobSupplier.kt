/*
 * Holds the settings AdMobManager.init reads: the app id comes through the constructor, and the
 * flags default to false until they are set afterwards.
 */
package com.yy.middleware.ad.adunion.supplier

import com.yy.middleware.ad.suppliers.SupplierMarker

/**
 * Because the flags are not constructor properties, the generated equals and hashCode compare only
 * appId.
 */
data class AdMobSupplier(val appId: String) : SupplierMarker {

    var isAdMobEnabled = false
    var isGdtEnabled = false
    var isToutiaoEnabled = false
    var isDebuggable = false

    override fun toString(): String {
        return "ADMSupplier(appId='$appId', withAdMobile=$isAdMobEnabled, withGdt=$isGdtEnabled, withTouTiao=$isToutiaoEnabled, isDebuggable=$isDebuggable)"
    }
}
