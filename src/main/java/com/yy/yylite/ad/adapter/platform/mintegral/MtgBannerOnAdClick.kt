/*
 * Singleton function object; each invoke returns the same fixed text naming the banner ad click
 * callback.
 */
package com.yy.yylite.ad.adapter.platform.mintegral

internal object MtgBannerOnAdClick : () -> String {
    override fun invoke(): String = "onAdClick"
}
