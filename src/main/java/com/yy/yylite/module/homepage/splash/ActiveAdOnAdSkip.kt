package com.yy.yylite.module.homepage.splash

/**
 * showActiveAd 中 onAdSkip 的日志内容
 */
object ActiveAdOnAdSkip : (() -> String) {
    /**
     * Shares the "showActiveAd#" prefix with the other active-ad events.
     */
    override fun invoke() = "showActiveAd#onAdSkip"
}
