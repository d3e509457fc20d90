/*
 * Singleton function object; each invoke returns the same fixed text, with a trailing space,
 * naming frames-loaded.
 */
package com.yy.yylite.ad.adapter.platform.mintegral

internal object MtgSplashOnAdFramesLoaded : () -> String {
    override fun invoke(): String = "onAdFramesLoaded "
}
