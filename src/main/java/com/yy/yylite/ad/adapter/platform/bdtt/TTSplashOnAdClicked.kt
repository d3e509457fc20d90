/*
 * Singleton function object; each invoke returns the same fixed text naming the splash ad click
 * callback.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTSplashOnAdClicked : () -> String {
    override fun invoke(): String = "onAdClicked"
}
