/*
 * Singleton function object; each invoke returns the same fixed text for banner UI refresh on ad
 * click.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTBannerRefreshUIOnAdClicked : () -> String {
    override fun invoke(): String = "[refreshUI] onAdClicked"
}
