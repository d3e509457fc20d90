/*
 * Holds the page id and orientation flag for a full-screen ad request.
 */
package com.yy.middleware.ad.kinds.full

data class FullAdParam constructor(
    val pageId: String = "",
    var isHorizontal: Boolean = false
)
