/*
 * Loads draw-style express ad views for an ad position by looking up its platform config,
 * rejecting native configs, and handing the load to a retry helper. The lambda given to that
 * helper chooses a loader from the config's category, initializes that platform, then loads. For
 * the ADM loader, both steps run on the UI dispatcher. The final result, a list or null, is
 * logged.
 */
package com.yy.middleware.ad.kinds.draw

import android.app.Activity
import com.yy.middleware.ad.AdPlatformInitializer
import com.yy.middleware.ad.adconfig.AdConfigRepository as AdConfigLookup
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType
import com.yy.middleware.ad.kinds.draw.load.IDrawLoad
import com.yy.middleware.ad.kinds.draw.load.UnSupportDrawLoader
import com.yy.middleware.ad.kinds.retry.DefaultAdRetryLoad
import com.yy.middleware.ad.suppliers.admobile.draw.DrawAdLoader
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.withContext

class DrawAd : IDrawAd {
    override suspend fun loadExpressAd(activity: Activity, adPosition: AdPosition, param: DrawAdParam): List<IDrawAdView>? {

        val config = AdConfigLookup.getAdDetailConfig(adPosition)

        // A missing config counts as non-native; the flag is written into param, so the retry
        // helper and loaders see the same value.
        param.isNative = config?.let { it.adSubType == TTUnionAdType.DRAWVIDEO_NATIVE.subType } ?: false

        if (param.isNative) {// 当前未支持native的信息流广告
            DelegatingLogger.debug("ad_draw") {
                "[DrawAd] loadExpressAd fail, config is native ,check it"
            }
            // Returning null here means no loader is created and no retry is attempted.
            return null
        }
        return innerLoadAd(activity, adPosition, param, config)
    }

    private suspend fun innerLoadAd(activity: Activity, adPosition: AdPosition, param: DrawAdParam, config: AdPlatformConfig?): List<IDrawAdView>? {

        return DefaultAdRetryLoad().retryLoadAdView(
                adPosition, config, param.isNative, { config ->
                    if (config == null) {
                        // A null config gives a null result for this attempt without initializing
                        // any platform.
                        return@retryLoadAdView null
                    }
                    DelegatingLogger.debug("ad_draw") {
                        "[DrawAd] going to loadAd adPosition=$adPosition , config=$config ,param=$param"
                    }
                    getDrawLoader(config).let { loader ->
                        if (loader is DrawAdLoader) {// admb 需要在主线程中告诉
                            // Platform init and load both run on the UI dispatcher; withContext
                            // returns to the caller's dispatcher once they finish.
                            return@retryLoadAdView withContext(UI) {
                                AdPlatformInitializer.initPlatform(config)
                                loader.loadAdView(activity, adPosition, param, config)
                            }
                        }
                        // Other loaders, including the unsupported fallback, initialize and load
                        // on the caller's dispatcher.
                        AdPlatformInitializer.initPlatform(config)
                        return@let loader.loadAdView(activity, adPosition, param, config)
                    }

                }
        ).also {
            // Runs for both list and null results.
            DelegatingLogger.debug("ad_draw") {
                "[DrawAd] loadAd finish adPosition=$adPosition , param=$param , result=$it "
            }
        }
    }

    /**
     * An ADM category id gives the admobile loader, a TT id gives the ttnet loader, and any other
     * value gives UnSupportDrawLoader.
     */
    private fun getDrawLoader(config: AdPlatformConfig): IDrawLoad = when (config.category) {
        AdUnionCategory.ADM.id -> DrawAdLoader()
        AdUnionCategory.TT.id -> com.yy.middleware.ad.suppliers.ttnet.draw.DrawAdLoader()
        else -> UnSupportDrawLoader()
    }
}
