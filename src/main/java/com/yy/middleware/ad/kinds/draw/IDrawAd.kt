/*
 * Defines the suspending call that loads draw ads for an activity and an ad slot.
 */
package com.yy.middleware.ad.kinds.draw

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPosition

/**
 * 视频原生广告请求接口
 */
interface IDrawAd {

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun loadExpressAd(
            activity: Activity,
            adPosition: AdPosition,
            param: DrawAdParam
    ): List<IDrawAdView>?

}
