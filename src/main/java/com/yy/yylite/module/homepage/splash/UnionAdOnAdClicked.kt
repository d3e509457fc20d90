/*
 * Singleton () -> String that always returns the fixed click log text "onAdClicked".
 */
package com.yy.yylite.module.homepage.splash

/**
 * 联盟开屏广告 onAdClicked 的日志内容
 */
object UnionAdOnAdClicked : (() -> String) {
    override fun invoke() = "onAdClicked"
}
