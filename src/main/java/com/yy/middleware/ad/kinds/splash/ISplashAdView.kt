/*
 * Splash ad view that draws into a given container, with an optional skip text view, and reports
 * progress through SplashEvent callbacks.
 */
package com.yy.middleware.ad.kinds.splash

import android.view.ViewGroup
import android.widget.TextView

interface ISplashAdView {
    fun showOn(
        container: ViewGroup,
        tvSkipAd: TextView? = null,
        onResult: (SplashEvent) -> Unit
    )
}
