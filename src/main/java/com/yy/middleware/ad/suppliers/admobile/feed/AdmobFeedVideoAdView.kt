/*
 * Wraps one ADMob feed ad (an IADMobGenInformation) as an AbsFeedAdView, handing its SDK view and
 * object to the base class. renderAdView moves that view into the caller's container and then
 * calls render. Release and isReleased both go through the same object's destroy state. If the SDK
 * gives no view, rendering does nothing.
 */
package com.yy.middleware.ad.suppliers.admobile.feed

import android.view.View
import android.view.ViewGroup
import cn.admob.admobgensdk.ad.information.IADMobGenInformation
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class AdmobFeedVideoAdView(private val information: IADMobGenInformation) : AbsFeedAdView() {

    override fun getFeedAdView(): View? = information.informationAdView

    override fun getFeedAd(): Any = information

    override fun renderAdView(container: ViewGroup) {
        val currentView = information.informationAdView
        if (currentView != null) {
            if (container.childCount > 0 && currentView == container.getChildAt(0)) {
                //如果子View还是同一个，不需要重新渲染
                DelegatingLogger.instance.debug("ad_feed_detail") { "AdmMobileFeedVideoAdView::: renderAdView is same child " }
                return
            }

            // The destroyed check comes after the same-child test, so a view that is already shown
            // returns early even when destroyed.
            if (information.isDestroy) {
                DelegatingLogger.instance.debug("ad_feed_detail") { "AdmMobileFeedVideoAdView::: renderAdView information.isDestroy " }
                container.removeViews()
                return
            }

            DelegatingLogger.instance.debug("ad_feed_detail") { "AdmMobileFeedVideoAdView::: renderAdView  start" }
            container.removeViews()
            ((currentView.parent as? ViewGroup))?.removeView(currentView)
            container.addView(currentView)
            // Render runs only after the view is attached to the container.
            information.render()
            DelegatingLogger.instance.debug("ad_feed_detail") { "AdmMobileFeedVideoAdView::: renderAdView  success" }
        }
    }

    override fun innerReleaseAd() {
        information.destroy()
    }

    /**
     * Reports released once the SDK marks the ad destroyed, otherwise defers to the base class's
     * state.
     */
    override fun isReleased(): Boolean {
        if (information.isDestroy) {
            return true
        }
        return super.isReleased()
    }

    override fun isVideoType(): Boolean = information.isVideo()

    override val category: String get() = "ADM"

}
