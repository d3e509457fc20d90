/*
 * Catalogues the GDT ad formats as (type, subType) pairs with descriptions, and offers stateless
 * lookups from raw, possibly null, integers through of() and the isX helpers. Type numbers belong
 * to this enum alone: type 7 is Banner here but full-screen video in TTUnionAdType, so values from
 * different enums should not be compared.
 */
package com.yy.middleware.ad.adunion.biztype

enum class GDTUnionAdType(val type:Int, val subType:Int, val desc:String) {
    Splash_Full(1, 1, "开屏广告_全屏"),
    Splash_Half(1, 2, "开屏广告_半屏"),

    NativeExpress_TopPicTxt(2, 1, "原生模板广告_上图下文"),
    NativeExpress_BottomPicTxt(2, 2, "原生模板广告_下图上文"),
    NativeExpress_LeftPicTxt(2, 3, "原生模板广告_左图右文"),
    NativeExpress_RightPicTxt(2, 4, "原生模板广告_右图左文"),
    NativeExpress_DoublePicTxt(2, 5, "原生模板广告_双图文"),
    NativeExpress_PurePicVert(2, 6, "原生模板广告_纯图竖屏"),
    NativeExpress_PurePicHori(2, 7, "原生模板广告_纯图横屏"),

    RewardVideo_Landscape(3, 1, "激励视频广告_横屏"),
    RewardVideo_Portrait(3, 2, "激励视频广告_竖屏"),

    NativeUnified(4, 1, "原生自渲染广告"),

    Interstitial_SmallPicTxt(5, 1, "插屏广告_小规格图文(弹窗)"),
    Interstitial_SmallPurePic(5, 2, "插屏广告_小规格纯图(弹窗)"),
    Interstitial_VertBigPic(5, 3, "插屏广告_大规格纯图(弹窗)"),

    DRAWVIDEO_EXPRESS(6, 1, "Draw个性化广告"),
    DRAWVIDEO_NATIVE(6, 2, "Draw自渲染广告"),

    Banner(7, 1, "Banner广告");

    companion object {
        /**
         * The type with this type and subtype, or null.
         */
        fun of(adType: Int?, adSubType: Int?): GDTUnionAdType? = values().find { it.type == adType && it.subType == adSubType }

        fun isSplashFull(adType: Int?, adSubType: Int?): Boolean {
            // True only for (1, 1); a null in either argument gives false.
            return adType == Splash_Full.type && adSubType == Splash_Full.subType
        }

        fun isNativeUnified(adType: Int?): Boolean {
            // The subtype is ignored, so any type-4 value passes, and null gives false.
            return adType == NativeUnified.type
        }

        fun isNativeExpressTopPicTxt(adType: Int?): Boolean {
            // Matches every type-2 entry, subtypes 1 through 7, not only the top-picture layout.
            return adType == NativeExpress_TopPicTxt.type
        }
    }

    override fun toString(): String {
        return "GDTUnionAdType(type=$type, subType=$subType, desc='$desc')"
    }
}
