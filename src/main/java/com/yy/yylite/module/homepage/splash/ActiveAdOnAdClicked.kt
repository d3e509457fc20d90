package com.yy.yylite.module.homepage.splash

/**
 * showActiveAd 中 onAdClicked 的日志内容
 */
object ActiveAdOnAdClicked : (() -> String) {
    /**
     * The "showActiveAd#" prefix separates these logs from the unprefixed union-ad ones.
     */
    override fun invoke() = "showActiveAd#onAdClicked"
}
