/*
 * Catalogues the TT ad formats as (type, subType) pairs with descriptions, and offers stateless
 * lookups from raw, possibly null, integers through of() and the isX helpers. Banner is type 8
 * here, while types 7 and 6 hold full-screen and Draw video. The numbering therefore differs from
 * the other unions' enums, and a pair only has meaning within this enum.
 */
package com.yy.middleware.ad.adunion.biztype

enum class TTUnionAdType(val type:Int, val subType:Int, val desc:String) {
    Splash_Full(1, 1, "开屏广告_全屏"),
    Splash_Half(1, 2, "开屏广告_半屏"),

    InfoFeedTpl_LeftImageText(2, 1, "信息流模板广告(左图右文)"),
    InfoFeedTpl_RightImageText(2, 2, "信息流模板广告(右图左文)"),
    InfoFeedTpl_TopTextImage(2, 3, "信息流广告(上文下图)"),
    InfoFeedTpl_TopTextImageBtn(2, 4, "信息流广告(上文下图-按钮)"),
    InfoFeedTpl_ThreeImage(2, 5, "信息流广告(三小图)"),
    InfoFeedTpl_TopTextPopLayer(2, 6, "信息流广告(上文下浮层)"),
    InfoFeedTpl_TextPopLayer(2, 7, "信息流广告(文字浮层)"),
    InfoFeedTpl_HorizontalVideoTpl(2, 8, "信息流广告(横版视频模板)"),

    RewardVideo_Landscape(3, 1, "激励视频广告_横屏"),
    RewardVideo_Portrait(3, 2, "激励视频广告_竖屏"),

    NativeUnified(4, 1, "原生自渲染广告"),

    DRAWVIDEO_EXPRESS(6, 1, "Draw个性化广告"),
    DRAWVIDEO_NATIVE(6, 2, "Draw自渲染广告"),

    FullScreenVideoAd_landscape(7, 1, "全屏视频广告_横屏"),
    FullScreenVideoAd_portrait(7, 2, "全屏视频广告_竖屏"),

    Banner(8, 1, "Banner广告");

    companion object {
        /**
         * The type with this type and subtype, or null.
         */
        fun of(adType: Int?, adSubType: Int?): TTUnionAdType? = values().find { it.type == adType && it.subType == adSubType }

        fun isSplashFull(adType: Int?, adSubType: Int?): Boolean {
            // True only for (1, 1); a null in either argument gives false.
            return adType == Splash_Full.type && adSubType == Splash_Full.subType
        }

        fun isNativeUnified(adType: Int?): Boolean {
            // The subtype is ignored, so any type-4 value passes, and null gives false.
            return adType == NativeUnified.type
        }

        fun isInfoFeedLeftImageText(adType: Int?): Boolean {
            // Only the type is compared, so all eight info-feed entries pass, not just subtype 1.
            return adType == InfoFeedTpl_LeftImageText.type
        }
    }

    override fun toString(): String {
        return "TTUnionAdType(type=$type, subType=$subType, desc='$desc')"
    }
}
