package com.yy.yylite.module.homepage.splash

/**
 * showActiveAd 中 onAdTimeOver 的日志内容
 */
object ActiveAdOnAdTimeOver : (() -> String) {
    /**
     * Stateless singleton, so repeated invocations always yield an equal string.
     */
    override fun invoke() = "showActiveAd#onAdTimeOver"
}
