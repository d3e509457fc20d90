package com.yy.middleware.ad.kinds.nativead

import android.view.View

/**
 * 信息流广告view 的统一定义
 */
interface INativeAdView:INativeAdInteractionListener {
    /**
     * 将广告信息设置到view上
     */
    fun setAdInfoToView(adInfo: NativeAd?)


    // 展示加载错误布局
    fun showErrorView()

    /**
     * 获取广告的view
     */
    fun getAdContentView():View?
}
