/*
 * Singleton function object; each invoke returns the same fixed text for banner UI refresh on ad
 * show.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTBannerRefreshUIOnAdShow : () -> String {
    override fun invoke(): String = "[refreshUI] onAdShow"
}
