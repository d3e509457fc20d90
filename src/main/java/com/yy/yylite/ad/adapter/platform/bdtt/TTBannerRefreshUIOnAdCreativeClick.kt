/*
 * Singleton function object; each invoke returns the same fixed text for banner UI refresh on
 * creative click.
 */
package com.yy.yylite.ad.adapter.platform.bdtt

internal object TTBannerRefreshUIOnAdCreativeClick : () -> String {
    override fun invoke(): String = "[refreshUI] onAdCreativeClick"
}
