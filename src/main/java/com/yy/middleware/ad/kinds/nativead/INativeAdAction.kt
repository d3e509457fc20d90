package com.yy.middleware.ad.kinds.nativead

/**
 * 广告行为的统一定义
 */
interface INativeAdAction {
    /**
     * 吧广告行为与广告view绑定
     */
    fun bindView(adView: INativeAdView): INativeAdView?

    /**
     * 解除广告行为与广告view的绑定
     */
    fun unBindView()
}
