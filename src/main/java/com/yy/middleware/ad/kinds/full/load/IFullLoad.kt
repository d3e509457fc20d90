/*
 * Contract for a per-platform loader that takes an activity, position, parameters and platform
 * config and suspends to yield a nullable full-screen ad view.
 */
package com.yy.middleware.ad.kinds.full.load

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.full.FullAdParam
import com.yy.middleware.ad.kinds.full.IFullAdView

interface IFullLoad {

    suspend fun loadAdView(
        activity: Activity, adPosition: AdPosition,
        param: FullAdParam, config: AdPlatformConfig
    ): IFullAdView?
}
