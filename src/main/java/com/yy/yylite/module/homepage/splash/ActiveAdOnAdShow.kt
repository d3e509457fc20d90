package com.yy.yylite.module.homepage.splash

/**
 * showActiveAd 中 onAdShow 的日志内容
 */
object ActiveAdOnAdShow : (() -> String) {
    /**
     * Constant text; invoking it has no side effects beyond building the string.
     */
    override fun invoke() = "showActiveAd#onAdShow"
}
