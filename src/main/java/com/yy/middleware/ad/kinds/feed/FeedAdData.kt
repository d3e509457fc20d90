package com.yy.middleware.ad.kinds.feed

/**
 * Mutable record for one feed ad: its id, type, subtype, platform category and whether it is a
 * video.
 */
data class FeedAdData(
        /**
         * 广告ID
         */
        var adId: String,
        /**
         * 广告类型
         */
        var adType: Int,
        /**
         * 广告子类型
         */
        var adSubType: Int,
        var category: Int,
        var isVideo: Boolean = false
)
