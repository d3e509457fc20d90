/*
 * Converts the ad platform settings in adConfig into the game initialization object that
 * toGameInitData returns. toGameInitData passes appId and appHost to that object. It then attaches
 * the TT and GDT ad-ID bundles built by buildTTAdConfigInfo and buildGdtAdConfigInfo, each only
 * when it is non-null. Last, it adds three percentages derived from TT and GDT weights for reward
 * video, interstitial and banner slots. Every lookup filters adConfig.adPlatformConfigs by
 * category and then by ad type, so the properties must be set before toGameInitData runs.
 */
package com.yy.middleware.ad.suppliers.ttnet.game

import com.cmcm.cmgame.gamedata.a_2
import com.yy.middleware.ad.adconfig.AdConfig
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.adunion.biztype.GDTUnionAdType
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 *@Description 游戏初始化基础参数
 */
data class CmGameInitParam(var appId: String = "",
                           var appHost: String = "",
                           var gdtAppId: String = "",
                           var adConfig: AdConfig? = null) {

    companion object {
        const val TAG = "CmGameInitParam"
    }

    /**
     * Builds a new object on every call. If adConfig or its list is null, the ID bundles are still
     * attached with all-empty IDs, because the builders return null only for an existing list that
     * has no entry of their category.
     */
    fun toGameInitData(): a_2 {
        val initData = a_2()
        initData.a(appId)
        initData.b(appHost)
        val ttInfo = buildTTAdConfigInfo()
        ttInfo?.let {
            DelegatingLogger.debug(TAG) { "buildTTAdConfigInfo -> $it" }
            initData.a(a_2.d().apply {
                a(it.rewardVideoId)
                e(it.fullVideoId)
                o(it.gameEndExpressFeedAdId)
                l(it.gameListExpressFeedId)
            })
        }

        val gdtInfo = buildGdtAdConfigInfo()
        gdtInfo?.let {
            DelegatingLogger.debug(TAG) { "buildGdtAdConfigInfo -> $it" }
            initData.a(
                    a_2.b_2().apply {
                        a(it.appId)
                        e(it.gameLoadInterId)
                        b(it.rewardVideoId)
                        c(it.bannerId)
                        f(it.playGameInterId)
                    })
        }

        // Each getter runs twice, once for the range check and once for the value. The check drops
        // a result only when some weight is negative: tt=-10 and gdt=20 give a sum of 10 and a
        // result of 200.
        if (getRewardAdProbability() in 0..100) {
            //GDT、TT激励视频投放概率
            initData.a(getRewardAdProbability())
        }

        if (getExpressInterAdProbability() in 0..100) {
            //GDT、TT 插屏广告投放概率
            initData.c(getExpressInterAdProbability())
        }

        if (getBannerAdProbability() in 0..100) {
            //GDT、TT Banner广告投放概率
            initData.b(getBannerAdProbability())
        }

        return initData
    }

    /**
     * 设置激励概率
     */
    private fun getRewardAdProbability(): Int {
        // tt takes the weight of the first TT portrait reward-video entry and gdt the weight of
        // the first GDT one. A missing entry counts as 0.
        var tt = 0
        adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.TT.id
        }?.run {
            find {
                it.adType == TTUnionAdType.RewardVideo_Portrait.type
            }?.let {
                tt = it.weight
            }
        }
        var gdt = 0
        adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.GDT.id
        }?.run {
            find {
                it.adType == GDTUnionAdType.RewardVideo_Portrait.type
            }?.let {
                gdt = it.weight
            }
        }
        DelegatingLogger.debug(TAG) { "getRewardAdProbability: ttWeight=$tt, gdtWeight=$gdt" }
        // The result is the GDT share of the summed weight as a truncated percentage: tt=30 and
        // gdt=10 give 10/40*100 = 25. When there are no positive weights, it falls back to 50.
        val sum = tt + gdt
        return if (sum <= 0) {
            //默认值
            50
        } else {
            ((gdt * 1f / sum) * 100).toInt()
        }
    }

    /**
     * 设置插屏概率
     */
    private fun getExpressInterAdProbability(): Int {
        var tt = 0
        adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.TT.id
        }?.run {
            find {
                it.adType == TTUnionAdType.FullScreenVideoAd_portrait.type
            }?.let {
                tt = it.weight
            }
        }
        var gdt = 0
        adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.GDT.id
        }?.run {
            // Unlike the TT side, every GDT small-picture interstitial entry adds its weight
            // whatever its subType. Two entries of 10 give gdt=20. When both sides sum to zero or
            // less, the default is 20.
            filter {
                it.adType == GDTUnionAdType.Interstitial_SmallPicTxt.type
            }.forEach {
                gdt += it.weight
            }
        }
        DelegatingLogger.debug(TAG) { "getExpressInterAdProbability: ttWeight=$tt, gdtWeight=$gdt" }
        val sum = tt + gdt
        return if (sum <= 0) {
            //默认值
            20
        } else {
            ((gdt * 1f / sum) * 100).toInt()
        }
    }

    /**
     * 设置横幅概率
     */
    private fun getBannerAdProbability(): Int {
        var tt = 0
        adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.TT.id
        }?.run {
            // Here the TT side sums all left-image feed entries, while the GDT side takes only the
            // first Banner entry. TT weights of 10 and 10 with a GDT weight of 20 give 20/40*100 =
            // 50.
            filter {
                it.adType == TTUnionAdType.InfoFeedTpl_LeftImageText.type
            }.forEach {
                tt += it.weight
            }
        }
        var gdt = 0
        adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.GDT.id
        }?.run {
            find {
                it.adType == GDTUnionAdType.Banner.type
            }?.let {
                gdt = it.weight
            }
        }
        DelegatingLogger.debug(TAG) { "getBannerAdProbability: ttWeight=$tt, gdtWeight=$gdt" }
        val sum = tt + gdt
        return if (sum <= 0) {
            //默认值
            20
        } else {
            ((gdt * 1f / sum) * 100).toInt()
        }
    }

    /**
     * Returns null only when the config list exists but holds no TT entry. A slot with no matching
     * type gets an empty string.
     */
    fun buildTTAdConfigInfo(): TTAdConfigInfo? {
        val ttConfigMap = adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.TT.id
        }
        if (ttConfigMap != null && ttConfigMap.isEmpty()) {
            return null
        }
        return TTAdConfigInfo().apply {
            rewardVideoId = ttConfigMap?.find {
                it.adType == TTUnionAdType.RewardVideo_Portrait.type
            }?.adId
                    ?: ""
            fullVideoId = ttConfigMap?.find {
                it.adType == TTUnionAdType.FullScreenVideoAd_portrait.type
            }?.adId
                    ?: ""
            // The same feed type fills two slots. The first match becomes the game-end ID and the
            // last match the game-list ID, so with a single such entry both slots get the same
            // adId.
            gameEndExpressFeedAdId = ttConfigMap?.find {
                it.adType == TTUnionAdType.InfoFeedTpl_LeftImageText.type
            }?.adId
                    ?: ""
            gameListExpressFeedId = ttConfigMap?.findLast {
                it.adType == TTUnionAdType.InfoFeedTpl_LeftImageText.type
            }?.adId
                    ?: ""
        }
    }

    fun buildGdtAdConfigInfo(): GDTAdConfigInfo? {
        val gdtConfigMap = adConfig?.adPlatformConfigs?.filter {
            it.category == AdUnionCategory.GDT.id
        }
        if (gdtConfigMap != null && gdtConfigMap.isEmpty()) {
            return null
        }
        return GDTAdConfigInfo().apply {
            // appId comes from gdtAppId, not from the config list, so it is filled even when no
            // GDT entry matches any slot.
            appId = gdtAppId
            rewardVideoId = gdtConfigMap?.find {
                it.adType == GDTUnionAdType.RewardVideo_Portrait.type
            }?.adId
                    ?: ""
            bannerId = gdtConfigMap?.find {
                it.adType == GDTUnionAdType.Banner.type
            }?.adId
                    ?: ""
            // Interstitial IDs must match both adType and adSubType, whereas
            // getExpressInterAdProbability matches on adType alone.
            gameLoadInterId = gdtConfigMap?.find {
                it.adType == GDTUnionAdType.Interstitial_VertBigPic.type
                        && it.adSubType == GDTUnionAdType.Interstitial_VertBigPic.subType
            }?.adId
                    ?: ""
            playGameInterId = gdtConfigMap?.find {
                it.adType == GDTUnionAdType.Interstitial_SmallPicTxt.type
                        && it.adSubType == GDTUnionAdType.Interstitial_SmallPicTxt.subType
            }?.adId ?: ""
        }
    }

    /**
     * Holds the GDT slot IDs. Each field stays an empty string when no matching entry exists, and
     * toString gives the form written to the debug log.
     */
    data class GDTAdConfigInfo(
            var appId: String = "",
            var rewardVideoId: String = "",
            var bannerId: String = "",
            var gameLoadInterId: String = "",
            var playGameInterId: String = "") {

        override fun toString(): String {
            return "GDTAdConfigInfo(appId='$appId', rewardVideoId='$rewardVideoId', bannerId='$bannerId', gameLoadInterId='$gameLoadInterId', playGameInterId='$playGameInterId')"
        }
    }

    /**
     * Holds the TT slot IDs that toGameInitData logs and passes on. Empty strings mark slots with
     * no matching entry.
     */
    data class TTAdConfigInfo(var rewardVideoId: String = "",
                              var fullVideoId: String = "",
                              var gameEndExpressFeedAdId: String = "",
                              //游戏列表中横幅ID
                              var gameListExpressFeedId: String = "") {

        override fun toString(): String {
            return "TTAdConfigInfo(rewardVideoId='$rewardVideoId', fullVideoId='$fullVideoId', gameEndExpressFeedAdId='$gameEndExpressFeedAdId', gameListExpressFeedId='$gameListExpressFeedId')"
        }
    }
}
