/*
 * Holds the page, slot position, ad size, native flag and request count for one draw ad load.
 */
package com.yy.middleware.ad.kinds.draw

data class DrawAdParam(
        val pageId: String = "",
        var position: Int = -1,
        var adWidth: Int = -1,
        var adHeight: Int = -1,
        var isNative: Boolean = false,
        var requestCount: Int = 1,
        var admMarginBottom : Int = -1
)
