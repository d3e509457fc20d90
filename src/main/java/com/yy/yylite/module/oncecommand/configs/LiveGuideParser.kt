@file:JvmName("LiveGuideParser")

package com.yy.yylite.module.oncecommand.configs

const val STYLE_TYPE_GIFT = 1
const val STYLE_TYPE_GOLD_COIN = 2

/**
 * Makes the live guide of a native dialog from its config's extendInfo: "styleType" 1 is the gift
 * guide, 2 the gold-coin guide; "tips", "buttonText", "sid", "ssid", and "aAvatar" or "gold" for
 * each kind. Null for another style.
 */
fun parseToLiveGuide(extendInfo: Map<String, String>): BaseLiveGuide? {
    val styleType = extendInfo["styleType"]?.toIntOrNull() ?: return null
    val tips = extendInfo["tips"] ?: ""
    val buttonText = extendInfo["buttonText"] ?: ""
    val sid = extendInfo["sid"]?.toLongOrNull() ?: 0
    val ssid = extendInfo["ssid"]?.toLongOrNull() ?: 0
    return when (styleType) {
        STYLE_TYPE_GIFT -> GiftDialogData(styleType, tips, buttonText, sid, ssid, extendInfo["aAvatar"] ?: "")
        STYLE_TYPE_GOLD_COIN -> GoldCoinDialogData(styleType, tips, buttonText, sid, ssid, extendInfo["gold"]?.toIntOrNull() ?: 0)
        else -> null
    }
}
