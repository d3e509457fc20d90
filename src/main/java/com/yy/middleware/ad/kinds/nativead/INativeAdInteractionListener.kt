package com.yy.middleware.ad.kinds.nativead

/**
 * 信息流广告回调
 */
interface INativeAdInteractionListener {
    // 广告在容器中的状态变化
    fun onADStatusChanged(nativeAd: NativeAd?)

    //广告被点击回调
    fun onAdClicked(nativeAd: NativeAd?)

    // 广告曝光回调
    fun onAdExposed(nativeAd: NativeAd?)

    // 广告错误回调
    fun onAdError(nativeAd: NativeAd?, errorCode: Int, errorMsg: String = "")

}
