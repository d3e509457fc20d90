/*
 * Singleton function object; each invoke returns the same fixed text naming the splash ad skip
 * callback.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTSplashOnAdSkip : () -> String {
    override fun invoke(): String = "onAdSkip"
}
