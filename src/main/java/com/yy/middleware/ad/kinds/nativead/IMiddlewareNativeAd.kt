/*
 * Loads a requested count of native ads for an ad position, reports them through the listener, and
 * binds a loaded ad to a view.
 */
package com.yy.middleware.ad.kinds.nativead

import com.yy.middleware.ad.adconfig.AdPosition

interface IMiddlewareNativeAd {
    fun load(
        adPosition: AdPosition,// 广告位置
        count: Int, // 指定数量
        callback: INativeAdLoadResultListener, // 加载回调
        nativeAdParam: NativeAdParam? = null
    )

    fun bindView(ad: NativeAd, adView: INativeAdView)
}
