/*
 * Singleton () -> String that always returns the fixed log text "onAdTimeOver".
 */
package com.yy.yylite.module.homepage.splash

/**
 * 联盟开屏广告 onAdTimeOver 的日志内容
 */
object UnionAdOnAdTimeOver : (() -> String) {
    override fun invoke() = "onAdTimeOver"
}
