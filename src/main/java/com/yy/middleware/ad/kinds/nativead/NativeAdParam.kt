/*
 * Image width and height for a native load, both -1 unless set, and built only inside this module.
 */
package com.yy.middleware.ad.kinds.nativead

data class NativeAdParam internal constructor(
    val imgWidth: Int = -1,
    val imgHeight: Int = -1
)
