/*
 * Stores padding values by string key in a shared, mutable map and reports the largest stored
 * value.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.utils

object ActBannerPadding {

    var charPadding = mutableMapOf<String, Int>()
    public fun getMaxPadding() = charPadding.values.max() ?: 0
}
