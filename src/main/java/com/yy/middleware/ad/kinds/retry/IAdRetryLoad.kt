/*
 * Declares one suspend call that runs a caller-supplied loader against ad configs and returns its
 * result, or null.
 */
package com.yy.middleware.ad.kinds.retry

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition

interface IAdRetryLoad {

    suspend fun <T> retryLoadAdView(adPosition: AdPosition, config: AdPlatformConfig?, isNative: Boolean,
                                    loadAdView: suspend (AdPlatformConfig) -> T?): T?

}
