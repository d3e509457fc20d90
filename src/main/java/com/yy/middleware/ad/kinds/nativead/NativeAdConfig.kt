package com.yy.middleware.ad.kinds.nativead

/**
 * 作为直接使用的基本配置
 */
data class NativeAdConfig(
    /**
     * 广告id
     */
    var adId: String,

    /**
     * 广告类型（优量汇，穿山甲，快手等）
     */
    var adType: Int,

    /**
     * 广告的填充类型
     */
    var adSubType: Int,
    var category: Int
)
