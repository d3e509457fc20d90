/*
 * Suspends to load a full-screen ad view for an activity and ad position; the result may be null.
 */
package com.yy.middleware.ad.kinds.full

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPosition

interface IFullAd {

    suspend fun loadFullAdView(
        activity: Activity, adPosition: AdPosition,
        param: FullAdParam = FullAdParam()
    ): IFullAdView?
}
