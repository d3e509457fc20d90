/*
 * Base class for feed ad views. bindAdData stores the page, position and config; hooks such as
 * onAdExpose or onAdClick then pass an event code and FeedAdData to the callback set in showOn and
 * call the matching report methods. Reports are skipped while adConfig is null, so bindAdData must
 * run first. Events fired before showOn reach the default no-op callback. releaseAd and
 * isAddToCache decide whether innerReleaseAd runs.
 */
package com.yy.middleware.ad.kinds.feed.abs

import android.view.ViewGroup
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.feed.FEED_VIEW_CLICK_EVENT
import com.yy.middleware.ad.kinds.feed.FEED_VIEW_ClOSE_EVENT
import com.yy.middleware.ad.kinds.feed.FEED_VIEW_EXPOUSE_EVENT
import com.yy.middleware.ad.kinds.feed.FEED_VIEW_ON_APP_CLOSE_OVERLAY
import com.yy.middleware.ad.kinds.feed.FEED_VIEW_ON_APP_OPEN_OVERLAY
import com.yy.middleware.ad.kinds.feed.FEED_VIEW_RENDER_FAIL_EVENT
import com.yy.middleware.ad.kinds.feed.FeedAdData
import com.yy.middleware.ad.kinds.feed.IFeedAdView
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam

/**
 * The report methods come from FeedAdViewReportImpl through delegation, so subclasses call them
 * without implementing them.
 */
abstract class AbsFeedAdView : IFeedAdView, FeedAdViewReport by FeedAdViewReportImpl {

    private var adPositionTypeId: Int = 0
    internal var pageId: String = ""
        private set
    var adConfig: AdPlatformConfig? = null
        private set

    private var mIsReleased: Boolean = false

    /**
     * When true, releaseAd without force leaves the view unreleased.
     */
    var isAddToCache: Boolean = false

    /**
     * Default no-op, so the hooks can invoke it before showOn is called.
     */
    var mEventCall: (Int, FeedAdData) -> Unit = { _: Int, _: FeedAdData ->

    }

    override fun getAdType(): String {
        return category
    }

    abstract val category: String

    abstract fun innerReleaseAd()

    fun bindAdData(param: FeedParam, config: AdPlatformConfig) {
        adPositionTypeId = param.adPositionTypeId
        pageId = param.pageId
        this.adConfig = config

    }

    /**
     * With no config, returns a placeholder with an empty id and zero types, built without calling
     * isVideoType.
     */
    private fun getFeedData(): FeedAdData {
        return adConfig?.let {
            FeedAdData(
                it.adId.orEmpty(),
                it.adType,
                it.adSubType,
                it.category,
                isVideoType()
            )
        } ?: FeedAdData("", 0, 0, 0)
    }

    /**
     * 广告列表中的具体广告实现，可以向下转型成具体的 sdk 广告类
     */
    abstract fun getFeedAd(): Any

    /**
     * 广告展示
     */
    internal fun onAdExpose() {
        mEventCall.invoke(FEED_VIEW_EXPOUSE_EVENT, getFeedData())
        adConfig?.also {
            reportSDKAdExpose(pageId, adPositionTypeId, it)
            reportAdExpose(pageId, adPositionTypeId, it)
        }
    }

    /**
     * 广告关闭
     */
    internal fun onAdClose() {
        // Release is forced, so a cached view is still released, and it runs before the callback,
        // so listeners see the view already released.
        releaseAd(true)
        mEventCall.invoke(FEED_VIEW_ClOSE_EVENT, getFeedData())
        adConfig?.also { reportSDKAdClose(pageId, adPositionTypeId, it) }
    }

    /**
     * 广告点击
     */
    internal fun onAdClick() {
        mEventCall.invoke(FEED_VIEW_CLICK_EVENT, getFeedData())
        adConfig?.also {
            reportSDKAdClick(pageId, adPositionTypeId, it)
            reportAdClick(pageId, adPositionTypeId, it)
        }
    }

    /**
     * 广告视图渲染成功
     */
    internal fun onRenderSuccess() {
        // A successful render only reports; no callback event is sent.
        adConfig?.also { reportLoadAdViewSuccess(pageId, adPositionTypeId, it) }
    }

    /**
     * 广告视图渲染失败
     */
    internal fun onRenderFail() {
        mEventCall.invoke(FEED_VIEW_RENDER_FAIL_EVENT, getFeedData())
        // Reports the failure with the fixed reason renderViewFail.
        adConfig?.also {  reportLoadAdViewFail(pageId, adPositionTypeId, it, "renderViewFail") }
    }

    /**
     * 广告浮层打开展示
     */
    internal fun onADOpenOverlay() {
        mEventCall.invoke(FEED_VIEW_ON_APP_OPEN_OVERLAY, getFeedData())
    }

    /**
     * 广告浮层关闭
     */
    internal fun onADCloseOverlay() {
        mEventCall.invoke(FEED_VIEW_ON_APP_CLOSE_OVERLAY, getFeedData())
    }

    abstract fun isVideoType(): Boolean

    /**
     * Replaces any earlier callback, so only the latest one receives events.
     */
    override fun showOn(eventCall: (Int, FeedAdData) -> Unit) {
        mEventCall = eventCall
        adConfig?.also { reportLoadAdView(pageId, adPositionTypeId, it) }


    }

    /**
     * Skips removeAllViews when the group is already empty.
     */
    protected fun ViewGroup.removeViews() {
        if (childCount > 0) {
            removeAllViews()
        }
    }

    /**
     * Returns true only when innerReleaseAd ran. A view added to the cache is not released here unless forced.
     * Repeat calls run innerReleaseAd again because mIsReleased is not checked.
     */
    fun releaseAd(force: Boolean = false): Boolean {
        if (force || !isAddToCache) {
            // Set before innerReleaseAd, so isReleased already returns true while the subclass
            // cleanup runs.
            mIsReleased = true
            innerReleaseAd()
            return true
        }
        return false
    }

    /**
     * Open, so subclasses may override this check.
     */
    open fun isReleased() = mIsReleased
}
