/*
 * Forwards feed video ad requests to the service registered at router path "/ad/AdService". The
 * service is looked up again on each call. If it or its feed video ad is null, the safe calls skip
 * the request without any error or log.
 */
package com.yy.yylite.tobemergedwithad.impl.feed

import android.app.Activity
import com.yy.appbase.service.IAdService
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.router.RouterServiceManager

/**
 * <p>信息流广告管理</p>
 *
 */
object FeedVideoAdManager {

    /**
     * 预加载以及刷新type广告展位
     */
    private fun refreshAndPreLoad2(activity: Activity, position: AdPosition, pageId: String, type: Int, count: Int) {
        val ad = RouterServiceManager.getService("/ad/AdService") as IAdService?
        ad?.getFeedVideoAd()?.refreshAndPreLoad(activity, position, pageId, type, count)
    }

    /**
     * pageId defaults to an empty string when the caller has no page.
     */
    fun releaseAd2(activity: Activity, typeId: String, pageId: String = "") {
        val ad = RouterServiceManager.getService("/ad/AdService") as IAdService?
        ad?.getFeedVideoAd()?.releaseAd(activity, typeId, pageId)
    }

    /**
     * Always destroys the ads of type FEED_TYPE_ID, passed as "201".
     */
    fun destroyFeedAd(activity: Activity) {
        destroyAd(activity, FeedConstants.FEED_TYPE_ID.toString())
    }

    private fun destroyAd(activity: Activity, typeId: String) {
        val ad = RouterServiceManager.getService("/ad/AdService") as IAdService?
        ad?.getFeedVideoAd()?.onDestroy(activity, typeId)
    }
}
