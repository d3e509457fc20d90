/*
 * Catalogues the ADM ad formats as (type, subType) pairs with a readable description, and offers
 * stateless lookups from raw, possibly null, integers. Callers resolve a pair to an entry with
 * of(), or branch directly with the isX helpers and getTemplateCode.
 */
package com.yy.middleware.ad.adunion.biztype

/**
 * No two entries share a (type, subType) pair, so a lookup by pair matches at most one entry.
 */
enum class ADMUnionAdType(val type:Int, val subType:Int, val desc:String) {
    Splash_Full(1, 1, "开屏广告_全屏"),
    Splash_Half(1, 2, "开屏广告_半屏"),

    InfoFeedTpl_TopImageText(2, 1, "信息流模板广告(上图下文)"),
    InfoFeedTpl_TopTextImage(2, 2, "信息流模板广告(上文下图)"),
    InfoFeedTpl_LeftImageText(2, 3, "信息流模板广告(左图右文)"),
    InfoFeedTpl_LeftTextImage(2, 4, "信息流模板广告(左文右图)"),
    InfoFeedTpl_VerticalImgFlow(2, 5, "信息流模板广告(竖图纯图)"),
    InfoFeedTpl_HorizontalImgFlow(2, 6, "信息流模板广告(横图纯图)"),
    InfoFeedTpl_ThreeImgFlow(2, 7, "信息流模板广告(三图,图不够时重复展示)"),
    InfoFeedTpl_ThreeImgFlowAutoFit(2, 8, "信息流模板广告(三图,图不够时自动展示几张)"),
    InfoFeedTpl_TwoImgTwoTextFlow(2, 9, "信息流模板广告(双图双文)"),

    RewardVideo(3, 1, "激励视频广告(横竖屏)"),

    NativeUnified(4, 1, "原生自渲染广告"),

    DRAWVIDEO_EXPRESS(6, 1, "Draw个性化广告"),
    DRAWVIDEO_NATIVE(6, 2, "Draw自渲染广告"),

    Banner(7, 1, "Banner广告");

    companion object {
        /**
         * The type with this type and subtype, or null.
         */
        fun of(adType: Int?, adSubType: Int?): ADMUnionAdType? = values().find { it.type == adType && it.subType == adSubType }

        fun isSplashFull(adType: Int?, adSubType: Int?): Boolean {
            // Both values must match (1, 1); a null in either argument makes the result false.
            return adType == Splash_Full.type && adSubType == Splash_Full.subType
        }

        // Maps an info-feed template subtype to its template code; anything else yields 0
        fun getTemplateCode(type: Int, subType: Int): Int {
            // Only type 2 is mapped. For example, (2, 7) gives 10, while subtype 1 and every
            // unmatched input both give 0, so a result of 0 alone does not tell them apart.
            return when (type) {
                InfoFeedTpl_TopImageText.type -> {
                    when (subType) {
                        InfoFeedTpl_TopImageText.subType -> 0
                        InfoFeedTpl_TopTextImage.subType -> 1
                        InfoFeedTpl_LeftImageText.subType -> 3
                        InfoFeedTpl_LeftTextImage.subType -> 4
                        InfoFeedTpl_VerticalImgFlow.subType -> 5
                        InfoFeedTpl_HorizontalImgFlow.subType -> 6
                        InfoFeedTpl_ThreeImgFlow.subType -> 10
                        InfoFeedTpl_ThreeImgFlowAutoFit.subType -> 11
                        InfoFeedTpl_TwoImgTwoTextFlow.subType -> 12
                        else -> 0
                    }
                }
                else -> 0
            }
        }

        fun isNativeUnified(adType: Int?): Boolean {
            // The subtype is not checked, so any subtype with type 4 passes, and null gives false.
            return adType == NativeUnified.type
        }

        fun isInfoFeedTopImageText(adType: Int?): Boolean {
            // Only the type is compared, so every type-2 template entry passes, not just subtype
            // 1.
            return adType == InfoFeedTpl_TopImageText.type
        }
    }

    override fun toString(): String {
        return "ADMUnionAdType(type=$type, subType=$subType, desc='$desc')"
    }
}
