/*
 * Reward video entry point. fetchAndShow starts from the position's current config and loads an ad
 * through DefaultAdRetryLoad, then shows it on the activity. For each config tried, the platform
 * is initialized and the category picks one of three suppliers. Each supplier is created lazily
 * and then reused across calls. A failed load and a null show result both become
 * RewardVideoAdFailureByNoAd.
 */
package com.yy.middleware.ad.kinds.rewardvideo

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.AdPlatformInitializer
import com.yy.middleware.ad.kinds.retry.DefaultAdRetryLoad
import com.yy.middleware.ad.suppliers.RewardVideoSupplier
import com.yy.middleware.ad.suppliers.admobile.rewardvideo.AdMobileRewardVideoAd
import com.yy.middleware.ad.suppliers.gdt.rewardvideo.GdtRewardVideoAd
import com.yy.middleware.ad.suppliers.ttnet.rewardvideo.TTNetRewardVideoAd
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 * <pre>
 *    desc   : 激励视频广告
 * </pre>
 */
class RewardVideoAd : IRewardVideoAd {

    /**
     * Built on first use, so a supplier exists only once a config for its union has been tried.
     */
    private val mAdMobileRewardVideoAd: AdMobileRewardVideoAd by lazy {
        AdMobileRewardVideoAd()
    }
    private val mGdtRewardVideoAd: GdtRewardVideoAd by lazy {
        GdtRewardVideoAd()
    }
    private val mTTNetRewardVideoAd: TTNetRewardVideoAd by lazy {
        TTNetRewardVideoAd()
    }
    override fun updateConfig() {
        TODO("[3.7.0][广告SDK接入] @dev_user not implemented")
    }

    override suspend fun fetchAndShow(activity: Activity, adPosition: AdPosition, pageId: String, timeout: Long): RewardVideoAdResult? {
        //1.加载中间层的广告
        val adView = fetch(activity, adPosition, pageId, timeout)
        // A missing start config and a failure on every tried config both end here as the no-ad
        // failure rather than as null.
        if (adView == null) {
            return RewardVideoAdFailureByNoAd
        }
        //开始联盟层展示
        val result = adView.showOn(activity)
        return result ?: RewardVideoAdFailureByNoAd
    }

    private suspend fun fetch(activity: Activity, adPosition: AdPosition, pageId: String, timeout: Long): IRewardVideoAdView? {
        val adConfig = AdConfigRepository.getAdDetailConfig(adPosition)
        DelegatingLogger.debug(TAG) { "fetch config: $adConfig" }
        return DefaultAdRetryLoad().retryLoadAdView(adPosition, adConfig, false) { _adConfig ->
            if (_adConfig == null) {
                return@retryLoadAdView null
            }
            DelegatingLogger.debug(TAG) { "fetch ---- config: $adConfig" }
            // Initialization runs for every config attempted, so a fallback to a different union
            // is initialized before its supplier is called.
            AdPlatformInitializer.initPlatform(_adConfig)
            val supplier: RewardVideoSupplier? = when (_adConfig.category) {
                AdUnionCategory.ADM.id -> {
                    mAdMobileRewardVideoAd
                }
                AdUnionCategory.GDT.id -> {
                    mGdtRewardVideoAd
                }
                AdUnionCategory.TT.id -> {
                    mTTNetRewardVideoAd
                }
                else -> {
                    // An unmatched category gives no supplier. The load then yields null, and the
                    // retry loop moves on to the next config.
                    null
                }
            }
            // A null from the supplier also counts as a failed attempt, which triggers the next
            // config.
            supplier?.fetch(activity, _adConfig.adId, adPosition.typeId, pageId, timeout)
        }
    }
}
