/*
 * Loads native ads for an ad position and binds a loaded ad to an app-supplied view. load looks up
 * the position's platform config, initializes that platform, picks a loader by the config's
 * category (GDT and ADM share one loader, TT has its own), gives the loader a NativeAdConfig and
 * hands the request to it. bindView checks that the target is a View and that it is running on the
 * main thread, then leaves wrapping and event routing to MiddlewareNativeAdViewWrapper.
 */
package com.yy.middleware.ad.kinds.nativea

import android.os.Looper
import android.view.View

import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.AdPlatformInitializer
import com.yy.middleware.ad.kinds.nativead.IMiddlewareNativeAd
import com.yy.middleware.ad.kinds.nativead.INativeAdLoadResultListener
import com.yy.middleware.ad.kinds.nativead.INativeAdView
import com.yy.middleware.ad.kinds.nativead.NativeAd
import com.yy.middleware.ad.kinds.nativead.NativeAdConfig
import com.yy.middleware.ad.kinds.nativead.NativeAdParam
import com.yy.middleware.ad.suppliers.gdt.native_.GdtNativeAdLoader
import com.yy.middleware.ad.suppliers.ttnet.nativead.NativeAdLoader
import com.yy.middleware.ad.util.log.DelegatingLogger

class MiddlewareNativeAd : IMiddlewareNativeAd {

    /**
     * With no config, or a category outside GDT, ADM and TT, the when yields null, so no loader
     * runs and nothing in this method calls the callback.
     */
    override fun load(adPosition: AdPosition,count: Int,callback: INativeAdLoadResultListener,nativeAdParam: NativeAdParam?) {
        val adPlatformConfig = AdConfigRepository.getAdDetailConfigNative(adPosition)
        // The platform is initialized on every call, before its loader is created.
        adPlatformConfig?.let { AdPlatformInitializer.initPlatform(it) }

        DelegatingLogger.warn(TAG){"adPlatformConfig: -> $adPlatformConfig"}

        //根据平台选用sdk
        when (adPlatformConfig?.category) {
            AdUnionCategory.GDT.id, AdUnionCategory.ADM.id -> {
                GdtNativeAdLoader()
            }
            AdUnionCategory.TT.id -> {
                NativeAdLoader()
            }
            else -> {
                null
            }
        }?.apply {
                // Whenever a loader exists the config is non-null, because a null config gives a
                // null category and falls to else; the check lets its fields be read here. A
                // missing adId is passed as an empty string.
                if (adPlatformConfig != null) {
                    config = (
                        NativeAdConfig(
                            adPlatformConfig.adId ?: "",
                            adPlatformConfig.adType,
                            adPlatformConfig.adSubType,
                            adPlatformConfig.category
                        )
                    )
                }
                // Inside apply the loader is the innermost receiver, so this calls the loader's
                // load, not this class's load again.
                load(adPosition, count, callback, nativeAdParam)

            }
    }

    /**
     * The View check runs first, so a non-View target fails with that message on any thread.
     */
    override fun bindView(ad: NativeAd, iNativeAdView: INativeAdView) {
        val context = (iNativeAdView as? View)?.context ?: throw IllegalArgumentException("iNativeAdView must be a view")

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalArgumentException("bindView must run in main")
        }

        MiddlewareNativeAdViewWrapper(context, iNativeAdView).apply {
            setAdInfo(ad)
        }
    }

    /**
     * Builds a fixed, hand-filled config instead of reading one from AdConfigRepository.
     */
    private fun testPlatformConfig(): AdPlatformConfig {
        val platformConfig = AdPlatformConfig()
        platformConfig.category = 2
        platformConfig.adType = 4
        platformConfig.adSubType = 1
        platformConfig.adId = "945128876"
        platformConfig.weight = 50
        platformConfig.sort = 1
        return platformConfig
    }

    companion object {
        private const val TAG = "MiddlewareNativeAd"
    }
}
