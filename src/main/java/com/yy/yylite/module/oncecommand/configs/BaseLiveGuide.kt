package com.yy.yylite.module.oncecommand.configs

/**
 * What a live-guide command dialog shows: its style, the tip and button texts, and the channel
 * (sid, ssid) that its action leads to. Each style has its own kind (GiftDialogData,
 * GoldCoinDialogData), made from a dialog config's extendInfo by parseToLiveGuide.
 */
open class BaseLiveGuide(
        open var styleType: Int,
        open var tips: String? = "",
        open var buttonText: String? = "",
        open var sid: Long = 0,
        open var ssid: Long = 0)
