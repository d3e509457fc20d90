/*
 * Receives a splash ad's load outcome and its display, click and dismissal events.
 */
package com.yy.middleware.ad.suppliers.splash.base

interface SplashAdCallback {
    fun onAdLoaded()

    fun onAdFailed(error: SplashAdError?)

    fun onAdShown()

    fun onAdClicked()

    fun onAdDismissed()
}
