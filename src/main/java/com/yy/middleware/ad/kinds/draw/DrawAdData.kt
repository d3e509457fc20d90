/*
 * Mutable record of a draw ad's category, ids, types, position and page.
 */
package com.yy.middleware.ad.kinds.draw

data  class DrawAdData constructor(
        var category:Int,
        var adId:String?,
        var adType:Int,
        var adSubType:Int,
        var position:Int,
        var pageId:String,
        var typeId:Int
)
