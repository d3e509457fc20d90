/*
 * Loader contract for native ads; unlike the middleware load, nativeAdParam has no default, so
 * callers must pass it, even as null.
 */
package com.yy.middleware.ad.kinds.nativead

import com.yy.middleware.ad.adconfig.AdPosition

interface INativeAdLoader {
    /**
     * 广告加载接口
     */
    fun load(
        adPosition: AdPosition,
        count: Int,
        callback: INativeAdLoadResultListener,
        nativeAdParam: NativeAdParam?
    )
}
