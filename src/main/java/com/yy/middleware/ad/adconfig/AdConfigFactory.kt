/*
 * Builds the built-in ad configuration table: getAdConfigs creates six AdConfig objects, one per
 * AdPosition typeId (SplashAD 100, ContentAD_200, ContentAD_201, DrawContentAd_601, AwardAD_300
 * and FULLAD_800). Each AdConfig is filled with AdPlatformConfig entries that name an ad union
 * category, an ad type and subtype pair, an ad id and a weight. Nothing is cached: each call
 * constructs fresh objects, so a caller can change what it receives without affecting later calls.
 * Positions in AdPosition that are not listed here get no entry from this factory.
 */
package com.yy.middleware.ad.adconfig

import com.yy.middleware.ad.adunion.biztype.ADMUnionAdType
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.adunion.biztype.GDTUnionAdType
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType

object AdConfigFactory {

    /**
     * Returns the positions in a fixed order: SplashAD, ContentAD_200, ContentAD_201,
     * DrawContentAd_601, AwardAD_300, FULLAD_800. No map by typeId is built, so finding one
     * position means matching typeId across the list.
     */
    fun getAdConfigs(): List<AdConfig> {
        // Declared mutable so the adds below can append to it; the return type exposes it only as
        // a read-only List.
        val adList = mutableListOf<AdConfig>()

        adList.add(
                AdConfig().apply {
                    // typeId stores the Int code rather than the enum constant, so
                    // AdPosition.fromTypeId is needed to map it back, e.g. 100 to SplashAD.
                    typeId = AdPosition.SplashAD.typeId
                    // Splash is the only position here with isDisplayLabel set to true; 200, 201
                    // and 601 set it to false, and 300 and 800 leave the AdConfig default.
                    isDisplayLabel = true
                    // Three platforms for splash, one each for categories GDT, ADM and TT. Each
                    // reads type and subType from the Splash_Half constant of its own union enum,
                    // and all three have weight 100.
                    adPlatformConfigs = mutableListOf(
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.GDT.id
                                adType = GDTUnionAdType.Splash_Half.type
                                adSubType = GDTUnionAdType.Splash_Half.subType
                                adId = "2040191966057618"
                                weight = 100
                            },
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.ADM.id
                                adType = ADMUnionAdType.Splash_Half.type
                                adSubType = ADMUnionAdType.Splash_Half.subType
                                // The ADM entries for splash, 201 and 601 carry adId "0", while
                                // ContentAD_200 gives ADM the adId "2".
                                adId = "0"
                                weight = 100
                            },
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.TT.id
                                adType = TTUnionAdType.Splash_Half.type
                                adSubType = TTUnionAdType.Splash_Half.subType
                                adId = "887296408"
                                weight = 100
                            }
                    )
                }
        )

        adList.add(
                AdConfig().apply {
                    typeId = AdPosition.ContentAD_200.typeId
                    isDisplayLabel = false
                    // Four entries with explicit sort values 2, 3, 1 and 2. The two TT entries
                    // share type and subType and differ only in adId and sort. The ADM entry and
                    // the second TT entry both have sort 2, so sort alone does not order those
                    // two.
                    adPlatformConfigs = mutableListOf(
                        AdPlatformConfig().apply {
                            category = AdUnionCategory.ADM.id
                            adType = ADMUnionAdType.InfoFeedTpl_TopImageText.type
                            adSubType = ADMUnionAdType.InfoFeedTpl_TopImageText.subType
                            adId = "2"
                            weight = 100
                            sort = 2
                        },
                        AdPlatformConfig().apply {
                            category = AdUnionCategory.GDT.id
                            adType = GDTUnionAdType.NativeExpress_TopPicTxt.type
                            adSubType = GDTUnionAdType.NativeExpress_TopPicTxt.subType
                            adId = "4041100064118401"
                            weight = 100
                            sort = 3

                        },
                        AdPlatformConfig().apply {
                            category = AdUnionCategory.TT.id
                            adType = TTUnionAdType.InfoFeedTpl_LeftImageText.type
                            adSubType = TTUnionAdType.InfoFeedTpl_LeftImageText.subType
                            adId = "945033942"
                            weight = 100
                            sort = 1
                        },
                        AdPlatformConfig().apply {
                            category = AdUnionCategory.TT.id
                            adType = TTUnionAdType.InfoFeedTpl_LeftImageText.type
                            adSubType = TTUnionAdType.InfoFeedTpl_LeftImageText.subType
                            adId = "44203424"
                            weight = 100
                            sort = 2
                        }
                    )
                }
        )

        adList.add(
            AdConfig().apply {
                typeId = AdPosition.ContentAD_201.typeId
                isDisplayLabel = false
                // Uses the same three categories and type constants as ContentAD_200, but no sort
                // is set, so each entry keeps the AdPlatformConfig default sort.
                adPlatformConfigs = mutableListOf(
                    AdPlatformConfig().apply {
                        category = AdUnionCategory.ADM.id
                        adType = ADMUnionAdType.InfoFeedTpl_TopImageText.type
                        adSubType = ADMUnionAdType.InfoFeedTpl_TopImageText.subType
                        adId = "0"
                        weight = 100
                    },
                    AdPlatformConfig().apply {
                        category = AdUnionCategory.GDT.id
                        adType = GDTUnionAdType.NativeExpress_TopPicTxt.type
                        adSubType = GDTUnionAdType.NativeExpress_TopPicTxt.subType
                        adId = "2070297916253888"
                        weight = 100
                    },
                    AdPlatformConfig().apply {
                        category = AdUnionCategory.TT.id
                        adType = TTUnionAdType.InfoFeedTpl_LeftImageText.type
                        adSubType = TTUnionAdType.InfoFeedTpl_LeftImageText.subType
                        adId = "945033945"
                        weight = 100
                    }
                )

            }
        )

        adList.add(
            AdConfig().apply {
                typeId = AdPosition.DrawContentAd_601.typeId
                isDisplayLabel = false
                // Draw position 601 lists only ADM and TT, each using the DRAWVIDEO_EXPRESS
                // constant of its own union enum.
                adPlatformConfigs = mutableListOf(
                    AdPlatformConfig().apply {
                        category = AdUnionCategory.ADM.id
                        adType = ADMUnionAdType.DRAWVIDEO_EXPRESS.type
                        adSubType = ADMUnionAdType.DRAWVIDEO_EXPRESS.subType
                        adId = "0"
                        weight = 100
                    },
                    AdPlatformConfig().apply {
                        category = AdUnionCategory.TT.id
                        adType = TTUnionAdType.DRAWVIDEO_EXPRESS.type
                        adSubType = TTUnionAdType.DRAWVIDEO_EXPRESS.subType
                        adId = "945117770"
                        weight = 100
                    }
                )

            }
        )


        adList.add(
                AdConfig().apply {
                    typeId = AdPosition.AwardAD_300.typeId
                    // Four entries, two of them in category GDT with different adIds. Every entry
                    // takes its type and subType from TTUnionAdType.RewardVideo_Portrait, whatever
                    // its category.
                    adPlatformConfigs = mutableListOf(
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.TT.id
                                adType = TTUnionAdType.RewardVideo_Portrait.type
                                adSubType = TTUnionAdType.RewardVideo_Portrait.subType
                                adId = "33333"
                                weight = 100
                            },
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.ADM.id
                                adType = TTUnionAdType.RewardVideo_Portrait.type
                                adSubType = TTUnionAdType.RewardVideo_Portrait.subType
                                adId = "44444"
                                weight = 100
                            },
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.GDT.id
                                adType = TTUnionAdType.RewardVideo_Portrait.type
                                adSubType = TTUnionAdType.RewardVideo_Portrait.subType
                                adId = "555555"
                                weight = 100
                            },
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.GDT.id
                                adType = TTUnionAdType.RewardVideo_Portrait.type
                                adSubType = TTUnionAdType.RewardVideo_Portrait.subType
                                adId = "66666"
                                weight = 100
                            }
                    )
                }
        )


        adList.add(
                AdConfig().apply {
                    typeId = AdPosition.FULLAD_800.typeId
                    // A single TT entry, also using RewardVideo_Portrait, with neither
                    // isDisplayLabel nor sort set.
                    adPlatformConfigs = mutableListOf(
                            AdPlatformConfig().apply {
                                category = AdUnionCategory.TT.id
                                adType = TTUnionAdType.RewardVideo_Portrait.type
                                adSubType = TTUnionAdType.RewardVideo_Portrait.subType
                                adId = "945479114"
                                weight = 100
                            }
                    )
                }
        )

        // Six AdConfig entries, held in a new list with new config objects on every call.
        return adList
    }

}
