/*
 * Fallback draw loader for platform categories that have no real loader; it logs the config's
 * category at debug level and loads nothing.
 */
package com.yy.middleware.ad.kinds.draw.load

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.draw.DrawAdParam
import com.yy.middleware.ad.kinds.draw.IDrawAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class UnSupportDrawLoader : IDrawLoad {
    override suspend fun loadAdView(activity: Activity, adPosition: AdPosition, param: DrawAdParam, config: AdPlatformConfig): List<IDrawAdView>? {
        DelegatingLogger.instance.debug("ad_draw") { "[UnSupportDrawLoader] loadAdView fail UnSupport type = ${config.category} " }
        // Returns null, not an empty list, on every call, whatever the inputs are.
        return null
    }

}
