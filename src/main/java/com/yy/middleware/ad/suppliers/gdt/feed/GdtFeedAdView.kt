/*
 * Wraps one loaded GDT express feed view so the shared feed layer can place, inspect and release
 * it. The caller supplies a container, and renderAdView moves the SDK view into it and then asks
 * the SDK to draw it. category and isVideoType let callers tell this wrapper apart from other
 * suppliers' ad views.
 */
package com.yy.middleware.ad.suppliers.gdt.feed

import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.nativ.NativeExpressADView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class GdtFeedAdView constructor(innerAdView: NativeExpressADView) : AbsFeedAdView() {
    private val adView: NativeExpressADView = innerAdView

    override fun getFeedAdView(): View? {
        return adView
    }

    override fun getFeedAd(): Any {
        return adView as Any
    }

    /**
     * Returns early when the view is already the container's first child, so a repeated call does
     * not re-attach it or trigger a second render. Otherwise it empties the container, detaches
     * the view, adds it and calls render().
     */
    override fun renderAdView(container: ViewGroup) {
        adView?.let { adView ->
            if (container.childCount > 0 && adView == container.getChildAt(0)) {
                DelegatingLogger.instance.debug("ad_feed_detail") { "GDTMobileFeedVideoAdView::: renderAdView is same child " }
                return
            }
            DelegatingLogger.instance.debug("ad_feed_detail") { "GDTMobileFeedVideoAdView::: renderAdView  start" }
            container.removeViews()
            (adView.parent as? ViewGroup)?.removeView(adView)
            container.addView(adView)
            adView.render()
            DelegatingLogger.instance.debug("ad_feed_detail") { "GDTMobileFeedVideoAdView::: renderAdView  success" }
        }
    }

    /**
     * The SDK view is destroyed here, and this is the only teardown this wrapper does.
     */
    override fun innerReleaseAd() {
        adView.destroy()
    }

    override val category: String get() {
        return "GDT"
    }

    override fun isVideoType(): Boolean {
        // pattern type 2 marks a video ad
        return adView.boundData.adPatternType == 2
    }
}
