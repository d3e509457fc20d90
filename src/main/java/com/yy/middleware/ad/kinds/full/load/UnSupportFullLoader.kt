/*
 * Fallback loader that never produces an ad: each call logs the config's category under the
 * "ad_full" tag and returns null, so callers must treat null as "no view".
 */
package com.yy.middleware.ad.kinds.full.load

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.full.FullAdParam
import com.yy.middleware.ad.kinds.full.IFullAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class UnSupportFullLoader : IFullLoad {
    override suspend fun loadAdView(
        activity: Activity, adPosition: AdPosition,
        param: FullAdParam, config: AdPlatformConfig
    ): IFullAdView? {
        DelegatingLogger.debug("ad_full") {
            "[UnSupportFullLoader] loadAdView fail UnSupport type = ${config.category} "
        }
        // Null is the only outcome here, whatever the activity, position or parameters.
        return null
    }
}
