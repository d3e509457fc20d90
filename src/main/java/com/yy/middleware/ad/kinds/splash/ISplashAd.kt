/*
 * Contract for splash ads: refresh the configuration, then fetch a view, which may be null.
 */
package com.yy.middleware.ad.kinds.splash

/**
 * 开屏广告接口
 */
interface ISplashAd {
    fun updateConfig()
    fun fetch(): ISplashAdView?
}
