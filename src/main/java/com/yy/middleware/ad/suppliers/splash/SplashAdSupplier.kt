/*
 * Picks and prepares a splash ad loader from the SplashAD position's remote config. fetch reads
 * the config and initialises that config's platform. It then builds the loader matching the
 * config's category and sets its splash id and union ad type. Last, it attaches a SplashAdConfig
 * copied from the same config. Each call builds a fresh loader and keeps no state, and it returns
 * null when no config exists or the category matches none of the three loaders.
 */
package com.yy.middleware.ad.suppliers.splash

import com.yy.middleware.ad.AdPlatformInitializer
import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.GdtManager
import com.yy.middleware.ad.adunion.biztype.ADMUnionAdType
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.adunion.biztype.GDTUnionAdType
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType
import com.yy.middleware.ad.kinds.splash.ISplashAd
import com.yy.middleware.ad.kinds.splash.ISplashAdView
import com.yy.middleware.ad.kinds.splash.SplashAdConfig
import com.yy.middleware.ad.suppliers.splash.base.BaseSplashAdLoader
import com.yy.middleware.ad.suppliers.splash.loader.AdMobSplashAdLoader
import com.yy.middleware.ad.suppliers.splash.loader.GdtSplashAdLoader
import com.yy.middleware.ad.suppliers.splash.loader.SplashAdLoader
import com.yy.middleware.ad.util.log.DelegatingLogger

internal class SplashAdSupplier : ISplashAd {

    companion object {
        private const val TAG = "MiddlewareSplashAd"
    }

    /**
     * Empty: fetch already reads the repository on every call, so there is nothing cached to
     * refresh.
     */
    override fun updateConfig() {
    }

    override fun fetch(): ISplashAdView? {
        val platformConfig = AdConfigRepository.getAdDetailConfig(AdPosition.SplashAD)
        // Platform initialisation runs before any loader is built, and only when a config was
        // found.
        platformConfig?.let {
            AdPlatformInitializer.initPlatform(it)
        }
        DelegatingLogger.warn(TAG) { "adPlatformConfig: -> $platformConfig" }

        val responseAdType = platformConfig?.adType
        val responseAdSubtype = platformConfig?.adSubType
        val splashAdLoader: BaseSplashAdLoader? =
            when (platformConfig?.category) {
                AdUnionCategory.TT.id -> {
                    SplashAdLoader().apply {
                        // A missing adId becomes an empty string rather than null, here and in the
                        // config below.
                        updateConfig(splashId = platformConfig.adId ?: "")
                        setUnionAdType(TTUnionAdType.of(responseAdType, responseAdSubtype))
                    }
                }
                AdUnionCategory.ADM.id -> {
                    AdMobSplashAdLoader().apply {
                        updateConfig(splashId = platformConfig.adId ?: "")
                        setUnionAdType(ADMUnionAdType.of(responseAdType, responseAdSubtype))
                    }
                }
                AdUnionCategory.GDT.id -> {
                    GdtSplashAdLoader().apply {
                        // Of the three loaders, only the GDT one is also given an app id, taken
                        // from GdtManager.
                        updateConfig(
                            appid = GdtManager.appId,
                            splashId = platformConfig.adId ?: ""
                        )
                        setUnionAdType(GDTUnionAdType.of(responseAdType, responseAdSubtype))
                    }
                }
                else -> {
                    null
                }
            }

        // The config is attached after construction and only when both config and loader exist; in
        // every other case fetch returns null.
        if (platformConfig != null && splashAdLoader != null) {
            splashAdLoader.config = (
                SplashAdConfig(
                    platformConfig.adId ?: "",
                    platformConfig.adType,
                    platformConfig.adSubType,
                    platformConfig.category
                )
            )
        }

        return splashAdLoader
    }
}
