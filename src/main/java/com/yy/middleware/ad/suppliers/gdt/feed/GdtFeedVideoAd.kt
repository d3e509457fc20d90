/*
 * Loads GDT express feed ads one at a time and passes each result to the shared feed layer as a
 * FeedResult. It also acts as the SDK listener. loadAd builds the NativeExpressAD once and
 * requests one ad, and onADLoaded wraps the first returned view in a GdtFeedAdView. That wrapper
 * is stored in feedViewMap under its SDK view. Later SDK callbacks look the view up in this map
 * and forward to the wrapper. Expose, click and close events for views that are not in the map are
 * reported directly, using the page data saved by the latest loadAd. releaseAd and onADClosed take
 * entries out of the map, and bindCacheView puts cached wrappers back in.
 */
package com.yy.middleware.ad.suppliers.gdt.feed

import android.content.Context
import android.view.ViewGroup
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.GdtManager
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.FeedResult
import com.yy.middleware.ad.util.log.DelegatingLogger

class GdtFeedVideoAd : AbsFeedVideoAd(), NativeExpressAD.NativeExpressADListener {
    /**
     * Created on the first loadAd and reused after that. A destroying release sets it to null, so
     * the next load builds a new one.
     */
    private var expressAd: NativeExpressAD? = null
    /**
     * This value, pageId and platformConfig come from the most recent loadAd and are used only for
     * the direct reports in the callbacks.
     */
    private var adPositionTypeId = 0
    private var platformConfig: AdPlatformConfig? = null

    /**
     * Keys are SDK views and values are their wrappers. The entry count is what hasLoadAdSize
     * reports.
     */
    private var feedViewMap = HashMap<NativeExpressADView, AbsFeedAdView>()
    private var pageId: String = ""
    override fun hasLoadAdSize(): Int {
        return feedViewMap.size
    }

    override val TAG: String
        get() = "GDT"

    override fun updateConfig() {
    }

    /**
     * In destroy mode every wrapper is released with true, the map is cleared and the SDK loader
     * is dropped. Otherwise an entry is removed only when its pageId matches, where an empty
     * pageId matches all, and its own releaseAd() returns true. For example, with three entries of
     * which two match and one releases, one entry is removed and cacheSize ends at 2.
     */
    override fun releaseAd(pageId: String, isDestroy: Boolean) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "$TAG ready to releaseAd, size=${feedViewMap.size}个 " }
        var cacheSize = 0
        if (isDestroy) {
            for ((_, value) in feedViewMap) {
                value.releaseAd(true)
            }
            feedViewMap.clear()
            expressAd = null
        } else {
            // Removing through the iterator avoids a ConcurrentModificationException while the map
            // is being walked.
            val it = feedViewMap.keys.iterator()
            while (it.hasNext()) {
                val gdtView = it.next()
                val feedView = feedViewMap[gdtView]
                if (feedView != null) {
                    val isCorrectPageId = pageId.isEmpty() || pageId == feedView.pageId
                    if (isCorrectPageId && feedView.releaseAd()) {
                        it.remove()
                    } else {
                        cacheSize++
                    }
                }
            }
        }
        DelegatingLogger.instance.debug("ad_feed_simple") {
            " GDT release Feed Ad video iFeedAdViewMap, isDestroy=${isDestroy}" +
                    " , 未释放的：$cacheSize" + "个"
        }
    }

    private fun initNativeExpressAD(context: Context, appID: String, adIndex: String, height: Int) {
        // A height of 0 becomes WRAP_CONTENT, and the width is always MATCH_PARENT. For example, a
        // height of 300 gives ADSize(MATCH_PARENT, 300).
        val newHeight = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
        val adSize = ADSize(ViewGroup.LayoutParams.MATCH_PARENT, newHeight)
        DelegatingLogger.instance.debug("ad_feed_simple") {
            "GDT initNativeExpressAD::::::: appID=$appID , adIndex=$adIndex ,height=$newHeight"
        }
        // Passing this as the listener routes every SDK callback below to this instance.
        expressAd = NativeExpressAD(context, adSize, appID, adIndex, this)
        val videoOption: VideoOption = VideoOption.Builder()
            .setAutoPlayPolicy(2)
            .setAutoPlayMuted(true) // 自动播放时为静音
            .build()
        expressAd!!.setVideoOption(videoOption)
        expressAd!!.setVideoPlayPolicy(2)
    }

    override fun loadAd(param: FeedParam, config: AdPlatformConfig) {
        platformConfig = config
        pageId = param.pageId
        adPositionTypeId = param.adPositionTypeId
        // Because the loader is built only once, the adId and height from later calls are not
        // applied until a destroying release clears it.
        if (expressAd == null) {
            initNativeExpressAD(param.activity, GdtManager.appId, config.adId ?: "", param.height)
        }
        // Asks for a single ad. The answer comes back through onADLoaded or onNoAD.
        expressAd?.loadAD(1)
    }

    override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT onADCloseOverlay:::::::" }
        feedViewMap[nativeExpressADView]?.onADCloseOverlay()
    }

    /**
     * 没有广告，或者广告拉取失败
     */
    override fun onNoAD(adError: AdError?) {
        DelegatingLogger.instance.debug("ad_feed_simple") {
            "GDT 获取广告失败::::::: errorCode=${adError?.errorCode} , message = ${adError?.errorMsg}"
        }
        // A null error is sent as code -1 with an empty message.
        sendFeedResult(FeedResult(adError?.errorCode ?: -1, adError?.errorMsg ?: "", null))
    }

    /**
     * 广告加载成功
     */
    override fun onADLoaded(adViewList: MutableList<NativeExpressADView>?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT 广告加载成功:::::::" }
        // Only the first view is wrapped and stored; any other views in the list are not kept.
        adViewList?.takeIf { it.isNotEmpty() }?.let {
            val view = it[0]
            val gdtAdView = GdtFeedAdView(view)
            feedViewMap[view] = gdtAdView
            sendFeedResult(FeedResult(0, "", gdtAdView))
        } ?: sendFeedResult(FeedResult(-1, "gdtAdViewList size is zero", null))
    }

    override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT onADOpenOverlay:::::::" }
        feedViewMap[nativeExpressADView]?.onADOpenOverlay()
    }

    /**
     * 渲染失败
     */
    override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT onRenderFail:::::::" }
        feedViewMap[nativeExpressADView]?.onRenderFail()
    }

    /**
     * 广告曝光
     */
    override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT 广告曝光:::::::" }
        val gdtAdView = feedViewMap[nativeExpressADView]
        if (gdtAdView != null) {
            gdtAdView.onAdExpose()
        } else {
            // An exposure on an unmapped view is reported directly with the saved page data.
            platformConfig?.let { reportSDKAdExpose(pageId, adPositionTypeId, it) }
        }
    }

    /**
     * 广告关闭
     */
    override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT onADClosed:::::::" }
        val feedAdView = feedViewMap[nativeExpressADView]
        if (feedAdView != null) {
            feedAdView.onAdClose()
            // A mapped view is removed from the map and the method returns here. As a result, the
            // direct close report runs only for views that were not in the map.
            if (feedViewMap.remove(nativeExpressADView) != null) {
                return
            }
        }
        platformConfig?.let { reportSDKAdClose(pageId, adPositionTypeId, it) }
    }

    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT onADLeftApplication:::::::" }
    }

    /**
     * 广告点击
     */
    override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT 广告点击::::::: " }
        val gdtAdView = feedViewMap[nativeExpressADView]
        if (gdtAdView != null) {
            gdtAdView.onAdClick()
        } else {
            // A click on an unmapped view is reported directly, in the same way as exposures.
            platformConfig?.let { reportSDKAdClick(pageId, adPositionTypeId, it) }
        }
    }

    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
        DelegatingLogger.instance.debug("ad_feed_simple") { "GDT onRenderSuccess::::::: " }
        feedViewMap[nativeExpressADView]?.onRenderSuccess()
    }

    override fun bindCacheView(cacheView: AbsFeedAdView, param: FeedParam, config: AdPlatformConfig): Boolean {
        // Binding is refused once isDestroy is set.
        if (isDestroy) {
            return false
        }
        // Only GDT wrappers are accepted. Registering the wrapper under its SDK view lets this
        // instance's callbacks reach a wrapper taken from the cache. A cached view from another
        // supplier is logged and returns false.
        if (cacheView is GdtFeedAdView) {
            feedViewMap[cacheView.getFeedAd() as NativeExpressADView] = cacheView
            DelegatingLogger.instance.debug("ad_feed_simple") {
                "$TAG bindCacheView success :: pageId=${param.pageId} , position=${param.position} "
            }
            return true
        }
        DelegatingLogger.instance.debug("ad_feed_simple") {
            "$TAG bindCacheView fail, because view is not this type::type=${cacheView.category}, pageId=${param.pageId} , position=${param.position} "
        }
        return false
    }

}
