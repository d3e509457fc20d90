/*
 * Base for a list item that shows one feed ad: binding either renders an ad view it already holds
 * or starts a single coroutine job that fetches one through the router's ad service. On success
 * the job stores the view, routes its event callback to the abstract hooks and to exposure
 * reporting, then rebinds only if the parent still belongs to the loaded position. The parent's
 * tag, iFeedAdView and mLoadAdJob are shared state across these steps. bindFeedAdView must run
 * first, since it stores the adPosition, pageId, height and bindPosition that onAppOpenOverlay
 * later reuses to reload.
 */
package com.yy.yylite.tobemergedwithad.impl.feed.adapter.item

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.service.IAdService
import com.yy.base.logger.KLog
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.FeedAdData
import com.yy.middleware.ad.kinds.feed.IFeedAdView
import com.yy.router.RouterServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

abstract class FeedAdItem {
    internal val TAG = "feed_tag"

    /**
     * Set while a load runs and kept after success; it is cleared only on a failed fetch or in
     * onAppOpenOverlay.
     */
    internal var mLoadAdJob: Job? = null

    //feed广告对象
    internal var iFeedAdView: IFeedAdView? = null

    internal var height: Int = 0
    internal var pageId: String = ""
    /**
     * Stored by bindFeedAdView; onAppOpenOverlay logs an error and stops while it is still null.
     */
    private var adPosition: AdPosition? = null
    /**
     * adapter绑定时的 itemPosition
     */
    protected var bindPosition = -1

    /**
     * Passed with every exposure event to FeedExposeRepository.exposeAd.
     */
    abstract fun getTypeId(): Int

    abstract fun onFeedAdClick(data: FeedAdData)

    abstract fun onLoadFeedAdFail()

    abstract fun onFeedAdRenderFail(data: FeedAdData)

    abstract fun onFeedAdClose(data: FeedAdData)

    /**
     * Renders the already loaded feed ad into [adParent], or starts loading one.
     */
    fun bindFeedAdView(
        scope: CoroutineScope = CoroutineScope(UI),
        activity: Activity,
        adParent: ViewGroup,
        adPosition: AdPosition,
        pageId: String,
        position: Int,
        height: Int
    ) {
        this.adPosition = adPosition
        this.pageId = pageId
        this.bindPosition = position
        this.height = height
        KLog.d(TAG) { "bindFeedAdView:position=$position" }
        // Marks which position now owns this parent, so a late load can check it: a load for
        // position 3 finishing after the parent was rebound to 7 sees tag 7 and does not rebind.
        adParent.tag = position
        if (iFeedAdView != null) {
            KLog.d(TAG) { "renderAdView:position=$position" }
            iFeedAdView?.renderAdView(adParent)
        } else {
            // Clears whatever a recycled parent still shows while the ad loads asynchronously.
            adParent.removeAllViews()
            loadFeedAdView(scope, activity, adParent, adPosition, pageId, position, height)
        }
    }


    /**
     * Starts a single load job; does nothing while a job is already present.
     */
    private fun loadFeedAdView(
        scope: CoroutineScope = CoroutineScope(UI),
        activity: Activity,
        adParent: ViewGroup,
        adPosition: AdPosition,
        pageId: String,
        position: Int,
        height: Int
    ) {
        // A second bind for the same item while a job exists only logs, so at most one fetch runs
        // per item.
        if (mLoadAdJob == null) {
            mLoadAdJob = scope.launch {
                val feedAdView = RouterServiceManager.let {
                    // If the service or its feed video ad is absent, feedAdView is null and the
                    // failure branch runs.
                    val iAdService = it.getService("/ad/AdService") as IAdService?
                    iAdService?.getFeedVideoAd()?.fetch(
                        activity,
                        adPosition,
                        pageId,
                        position,
                        height
                    )
                }
                if (feedAdView != null) {
                    iFeedAdView = feedAdView
                    // Codes 1, 2, 3 and 5 go to their handlers and 4 reports exposure; any other
                    // code is ignored.
                    feedAdView.showOn { what, data ->
                        when (what) {
                            1 -> {
                                KLog.i(TAG) { "onFeedAdClick::: position=$bindPosition" }
                                onFeedAdClick(data)
                            }
                            3 -> {
                                KLog.e(TAG) { "onFeedAdRenderFail::: position=$bindPosition" }
                                onFeedAdRenderFail(data)
                            }
                            2 -> {
                                KLog.i(TAG) { "onFeedAdClose::: position=$bindPosition" }
                                onFeedAdClose(data)
                            }
                            4 -> {
                                KLog.i(TAG) { "广告曝光上报::: position=$bindPosition" }
                                FeedExposeRepository.exposeAd(getTypeId(), data)
                            }
                            5 -> {
                                KLog.i(TAG) { "onAppOpenOverlay::: position=$position" }
                                onAppOpenOverlay()
                            }
                            else -> {
                            }
                        }
                    }
                    KLog.i(TAG) { "loadFeedAdView success::: position=$position , adParentTag=${adParent.tag} " }
                    //重用
                    if (adParent.tag == position || adParent.tag == null) {
                        // iFeedAdView is now set, so this call renders instead of loading again.
                        bindFeedAdView(
                            scope,
                            activity,
                            adParent,
                            adPosition,
                            pageId,
                            position,
                            height
                        )
                    }
                } else {
                    KLog.e(TAG) { "loadFeedAdView fail::: position=$position" }
                    // Dropping the job lets a later bindFeedAdView start a fresh attempt.
                    mLoadAdJob?.cancel()
                    mLoadAdJob = null
                    onLoadFeedAdFail()
                }
            }
        } else {
            KLog.d(TAG) { "loadFeedAdView has start load Ad job, not need to load::: position=$position" }
        }
    }

    protected open fun onAppOpenOverlay() {
        iFeedAdView?.let { adView ->
            val feedAdView: View? = adView.getFeedAdView()
            // Copied to a local so the null check holds inside the nested lambdas.
            val aPosition = adPosition
            if (aPosition == null) {
                KLog.e(TAG) { "onAppOpenOverlay::: adPosition is null position=$bindPosition " }
                return
            }
            (feedAdView?.parent as? ViewGroup)?.let { adParent ->
                (adParent.context as? Activity)?.let { activity ->
                    GlobalScope.launch(UI) {
                        KLog.i(TAG) { "onAppOpenOverlay::: reload feed ad" }
                        // Both must be cleared first, because loadFeedAdView returns early while a
                        // job exists and bindFeedAdView renders the old view while iFeedAdView is
                        // set.
                        iFeedAdView = null
                        mLoadAdJob?.cancel()
                        mLoadAdJob = null
                        // Re-tagging with bindPosition makes the reuse check in the new load pass
                        // for this parent.
                        adParent.tag = bindPosition
                        adParent.removeView(feedAdView)
                        loadFeedAdView(
                            activity = activity,
                            adParent = adParent,
                            adPosition = aPosition,
                            pageId = pageId,
                            position = bindPosition,
                            height = height
                        )
                    }
                } ?: KLog.e(TAG) { "onAppOpenOverlay::: activity is null position=$bindPosition " }

            } ?: KLog.e(TAG) { "onAppOpenOverlay::: adParent is null position=$bindPosition " }

        }

    }
}
