/*
 * Loads a full-screen ad for an activity and an ad position. The public entry reads the position's
 * platform config from the repository and passes it to innerLoadAd, which runs the load through
 * DefaultAdRetryLoad. Each attempt picks a loader by the config's category and initializes that
 * platform's SDK. It then runs the loader under a 3000 ms timeout. Only the TT category gets a
 * real loader, and every other category gets UnSupportFullLoader.
 */
package com.yy.middleware.ad.kinds.full

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.kinds.full.load.IFullLoad
import com.yy.middleware.ad.kinds.full.load.UnSupportFullLoader
import com.yy.middleware.ad.kinds.retry.DefaultAdRetryLoad
import com.yy.middleware.ad.suppliers.ttnet.full.TtFullLoader
import com.yy.middleware.ad.util.coroutines.Timeouts
import com.yy.middleware.ad.util.log.DelegatingLogger
import com.yy.middleware.ad.AdPlatformInitializer

class FullAd : IFullAd {
    override suspend fun loadFullAdView(
        activity: Activity,
        adPosition: AdPosition,
        param: FullAdParam
    ): IFullAdView? {
        // 默认使用配置的三方广告位ID进行广告的请求
        val config = AdConfigRepository.getAdDetailConfig(adPosition)
        return innerLoadAd(activity, adPosition, param, config)
    }

    internal suspend fun innerLoadAd(
        activity: Activity,
        adPosition: AdPosition,
        param: FullAdParam,
        config: AdPlatformConfig?
    ): IFullAdView? {
        DelegatingLogger.debug("ad_full") {
            "[FullAd] going to loadAd adPosition=${adPosition} , config=${config} ,param=$param"
        }


        //带重试策略的广告加载
        val result = DefaultAdRetryLoad().retryLoadAdView(adPosition, config, false) { cfg ->
            if (cfg == null) {
                // A null config ends this attempt with null before any loader is picked or SDK
                // initialized.
                return@retryLoadAdView null
            }
            DelegatingLogger.debug("ad_full") {
                "[FullAd] ready to loadAd config=$cfg "
            }

            //开发者选择接入的广告平台
            val drawLoad = getDrawLoader(cfg)

            //初始化三方广告SDK
            AdPlatformInitializer.initPlatform(cfg)

            // When the loader does not answer within 3000 ms, the callback here only writes a
            // verbose log.
            Timeouts.runWithTimeout(3000L,
                onNoResponseTimeout = {
                    DelegatingLogger.verbose("ad_full") {
                        "[FullAd] loadAd Timeout adPosition=$adPosition "
                    }
                }) {
                drawLoad.loadAdView(activity, adPosition, param, cfg)
            }
        }
        DelegatingLogger.debug("ad_full") {
            "[FullAd] loadAd finish adPosition=$adPosition , param=$param , result=$result "
        }
        return result
    }

    /**
     * TT平台使用对应的加载器，其他平台不支持
     */
    internal fun getDrawLoader(config: AdPlatformConfig): IFullLoad =
        if (config.category == AdUnionCategory.TT.id) {
            // Chosen only when the config's category equals AdUnionCategory.TT.id.
            TtFullLoader()
        } else {
            UnSupportFullLoader()
        }

}
