/*
 * Declares how draw ads are loaded: one suspending call that takes an activity, position,
 * parameters and platform config, and returns ad views or null.
 */
package com.yy.middleware.ad.kinds.draw.load

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.draw.DrawAdParam
import com.yy.middleware.ad.kinds.draw.IDrawAdView

interface IDrawLoad {

    suspend fun loadAdView(
        activity: Activity,
        adPosition: AdPosition,
        param: DrawAdParam,
        config: AdPlatformConfig): List<IDrawAdView>?
}
