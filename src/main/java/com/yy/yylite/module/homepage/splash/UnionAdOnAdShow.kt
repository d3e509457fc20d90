/*
 * Singleton () -> String returning fixed log text that also names finishRunnable removal.
 */
package com.yy.yylite.module.homepage.splash

/**
 * 联盟开屏广告 onAdShow 的日志内容
 */
object UnionAdOnAdShow : (() -> String) {
    override fun invoke() = "onAdShow and  remove finishRunnable"
}
