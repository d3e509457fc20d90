/*
 * Singleton function object; each invoke returns fixed text for splash ad show and finish-runnable
 * removal.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTSplashOnAdShow : () -> String {
    override fun invoke(): String = "onAdShow and  remove finishRunnable"
}
