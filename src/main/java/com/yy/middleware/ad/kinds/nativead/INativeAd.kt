package com.yy.middleware.ad.kinds.nativead

/**
 * 原生样式的广告统一定义
 */
interface INativeAd
