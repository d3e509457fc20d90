/*
 * Mutable holder of the id and the type, subtype and category codes for one splash ad.
 */
package com.yy.middleware.ad.kinds.splash

data class SplashAdConfig(
    var adId: String,
    var adType: Int,
    var adSubType: Int,
    var category: Int
)
