/*
 * Wraps one TTNativeExpressAd as an AbsFeedAdView. renderAdView moves the SDK's express view into
 * a host container and starts rendering, and innerReleaseAd destroys the ad. A dislike callback is
 * attached on the first render into an Activity-backed container. Choosing an option in it closes
 * the ad through onAdClose.
 */
package com.yy.middleware.ad.suppliers.ttnet.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class TtFeedVideoAdView(ttNativeAd: TTNativeExpressAd) : AbsFeedAdView() {

    private val expressAd: TTNativeExpressAd = ttNativeAd

    /**
     * Set on the first render even when no Activity is found, so attaching the dislike callback is
     * never retried.
     */
    private var dislikeCallbackSet = false

    override fun getFeedAdView(): View? {
        return expressAd.getExpressAdView()
    }

    /**
     * Returned as Any. TtFeedVideoAd casts it back to TTNativeExpressAd to use as its map key.
     */
    override fun getFeedAd(): Any {
       return expressAd
    }

    override fun renderAdView(container: ViewGroup) {
        val feedAdView = getFeedAdView()
        if (feedAdView != null) {
            // Returns early when the view is already the container's first child, so a rebind does
            // not re-add or re-render it.
            if (container.childCount > 0 && feedAdView == container.getChildAt(0)) {
                DelegatingLogger.instance.debug("ad_feed_detail"){"TTMobileFeedVideoAdView::: renderAdView is same child "}
                return
            }
            DelegatingLogger.instance.debug("ad_feed_detail"){"TTMobileFeedVideoAdView::: renderAdView  start"}
            container.removeViews()
            (feedAdView.parent as? ViewGroup)?.removeView(feedAdView)
            container.addView(feedAdView)
            // Rendering starts only after the view is attached. Its outcome arrives through the
            // render callbacks set in TtFeedVideoAd.
            expressAd.render()
            DelegatingLogger.instance.debug("ad_feed_detail"){"TTMobileFeedVideoAdView::: renderAdView  success"}

            if (!dislikeCallbackSet) {
                dislikeCallbackSet = true
                val activity: Activity? = container.context as? Activity
                if (activity != null) {
                    expressAd.setDislikeCallback(activity, dislikeCallback)
                } else {
                    DelegatingLogger.instance.debug("ad_feed_detail"){"TT setDislikeCallback fail activity is null ::::::: "}
                }
            }
        }
    }

    override fun innerReleaseAd() {
        expressAd.destroy()
    }

    override fun isVideoType(): Boolean {
        return expressAd.imageMode == 5
    }

    override val category: String get() {
        return "TT"
    }

    /**
     * Only onSelected closes the ad. Refuse and cancel are just logged.
     */
    private val dislikeCallback = object : TTAdDislike.DislikeInteractionCallback {
        override fun onSelected(position: Int, value: String?) {
            DelegatingLogger.instance.debug("ad_feed_detail"){"TT onAdDismiss::::::: position=$position, value=$value"}
            onAdClose()
        }

        override fun onRefuse() {
            DelegatingLogger.instance.debug("ad_feed_detail"){"TT onRefuse onAdDismiss:::::::"}
        }

        override fun onCancel() {
            DelegatingLogger.instance.debug("ad_feed_detail"){"TT cancel onAdDismiss:::::::"}
        }
    }
}
