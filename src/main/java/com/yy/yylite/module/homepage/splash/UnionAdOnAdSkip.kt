package com.yy.yylite.module.homepage.splash

/**
 * 联盟开屏广告 onAdSkip 的日志内容
 */
object UnionAdOnAdSkip : (() -> String){
    /**
     * Bare event name, unlike the prefixed showActiveAd messages for the same event.
     */
    override fun invoke() = "onAdSkip"
}
