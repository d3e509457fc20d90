/*
 * Singleton function object; each invoke returns the same fixed text naming the splash ad
 * time-over callback.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTSplashOnAdTimeOver : () -> String {
    override fun invoke(): String = "onAdTimeOver"
}
