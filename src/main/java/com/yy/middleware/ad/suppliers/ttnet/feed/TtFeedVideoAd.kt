/*
 * Loads one TT express feed ad per request, wraps it in a TtFeedVideoAdView and passes it to the
 * base class through sendFeedResult. adViews ties each loaded or cache-bound TTNativeExpressAd to
 * its view. The interaction callbacks look up that map to forward clicks, shows and render results
 * to the view. When the entry is gone, clicks and shows are reported directly using the request
 * fields saved by the latest loadAd. releaseAd empties the map either entirely or by page, so
 * loadAd must run before those fallback reports can fire.
 */
package com.yy.middleware.ad.suppliers.ttnet.feed

import android.content.Context
import android.view.View
import cn.admob.admobgensdk.common.ADMobGenSDK
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.TtNetManager
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.FeedResult
import com.yy.middleware.ad.util.log.DelegatingLogger

class TtFeedVideoAd : AbsFeedVideoAd() {

    /**
     * key ： TTNativeExpressAd
     */
    private var adViews = hashMapOf<TTNativeExpressAd, AbsFeedAdView>()

    private var adNative: TTAdNative? = null

    /**
     * These three fields are overwritten on every loadAd, so a fallback report for an older ad
     * carries the values of the most recent request.
     */
    private var pageId = ""
    private var adPositionTypeId = 0
    private var adConfig: AdPlatformConfig? = null

    // <editor-fold defaultstate="collapsed" desc="子类实现">

    override val TAG: String
        get() = "TT"

    /**
     * Counts cached views bound through bindCacheView as well as freshly loaded ones, until
     * releaseAd removes them.
     */
    override fun hasLoadAdSize(): Int {
        return adViews.size
    }

    override fun updateConfig() {

    }

    /**
     * Runs on every loadAd, so each request gets a newly created loader.
     */
    private fun initAdNative(context: Context) {
        val ttAdManager = TtNetManager.getAdManager()
        // Uses the application context so the native loader does not hold the activity. If the
        // manager is null, adNative stays null and loadAd sends an error result.
        adNative = ttAdManager?.createAdNative(context.applicationContext)
    }

    /**
     * 释放广告
     * @param isDestroy
     *  false ：只释放 pageId 匹配且可释放的
     *  true ： 把所有的都释放
     */
    override fun releaseAd(pageId: String, isDestroy: Boolean) {
        DelegatingLogger.instance.debug("ad_feed_simple"){TAG + " ready to releaseAd, size=${adViews.size}个 " }
        // Stays 0 on the destroy path. Otherwise it counts the views that were kept.
        var notReleaseNum = 0
        if (isDestroy) {
            // The destroy path releases every view with the force flag true and clears the map
            // whatever each view returns. It also drops adNative, which the next loadAd recreates.
            for (key in adViews.entries) {
               key.value.releaseAd(true)
            }
            adViews.clear()
            adNative = null
        } else {
            // Walks an explicit iterator so entries can be removed while iterating without a
            // ConcurrentModificationException.
            val iterator = adViews.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val adView = adViews[key]
                if (adView != null) {
                    //如果缓存的广告的pageId和待释放的广告的pageId不一致的，不要释放
                    if (pageId.isEmpty() || adView.pageId == pageId) {
                        // A view that returns false stays in the map and is counted in
                        // notReleaseNum.
                        val released = adView.releaseAd()
                        if (released) {
                            iterator.remove()
                            continue
                        }
                    }
                    notReleaseNum++
                }
            }
        }
        DelegatingLogger.instance.debug("ad_feed_simple"){" TT release Feed Ad video , isDestroy=$isDestroy , ，未释放的：" + notReleaseNum + "个"}
    }

    /**
     * Saves the request context first, because the listener callbacks read these fields later.
     */
    override fun loadAd(param: FeedParam, adConfig: AdPlatformConfig) {
        this.adConfig = adConfig
        this.pageId = param.pageId
        this.adPositionTypeId = param.adPositionTypeId

        // Requests a single ad, with autoplay off, sized to the activity's screen width and
        // param.height.
        val adSlot = AdSlot.Builder()
            .setCodeId(adConfig.adId) //广告位id
            .setSupportDeepLink(true)
            .setIsAutoPlay(false)
            .setNativeAdType(5)
            .setAdCount(1) //请求 1 条广告
            .setExpressViewAcceptedSize(ADMobGenSDK.instance().getScreenWidth(param.activity).toFloat(), param.height) //期望模板广告view的size
            .setImageAcceptedSize(640, 320)
            .build()

        initAdNative(param.activity as Context)
        // When the manager gave no loader, an error result with code -1 is sent at once instead of
        // loading.
        adNative?.loadNativeExpressAd(adSlot, TtFeedAdLoadListener(adSlot,param)) ?: sendFeedResult(FeedResult(-1,"adNative is null",null))
    }

    /**
     * 把缓存的广告 view 绑定到当前管理类
     * @param cacheView
     * @param param
     * @param config
     */
    override fun bindCacheView(cacheView: AbsFeedAdView, param: FeedParam, config: AdPlatformConfig): Boolean {
        // Refuses to bind once isDestroy is set, so the caller keeps ownership of the cached view.
        if (isDestroy) { //如果加载广告的管理类已经被销毁
            return false
        }
        if (cacheView is TtFeedVideoAdView) {
            DelegatingLogger.instance.debug("ad_feed_simple"){TAG + " bindCacheView success :: pageId=${param.pageId} , position=${param.position}"}
            // The view's ad object becomes the key, so later interaction callbacks for that ad
            // reach this cached view.
            val ad = cacheView.getFeedAd() as TTNativeExpressAd
            adViews[ad] = cacheView
        } else {
            DelegatingLogger.instance.debug("ad_feed_simple"){TAG + " bindCacheView fail, because view is not this type::type=${cacheView.category}, pageId=${param.pageId} , position=${param.position} "}
            return false
        }
        return true
    }

    /**
     * Inner class so that it can read and write adViews and the saved request fields of the
     * enclosing loader.
     */
    inner class TtFeedAdLoadListener(private val slot: AdSlot, private val param: FeedParam):
        TTAdNative.NativeExpressAdListener {

        override fun onNativeExpressAdLoad(ttNativeAdList: List<TTNativeExpressAd>?) {
            DelegatingLogger.instance.debug("ad_feed_simple"){"TT onNativeExpressAdLoad:::::::"}
            if (ttNativeAdList != null && ttNativeAdList.isNotEmpty()) {
                // Only the first ad is used, which matches the slot's ad count of 1.
                val ttNativeExpressAd = ttNativeAdList[0]
                val feedAdView = TtFeedVideoAdView(ttNativeExpressAd)
                // Registered before the result is sent, so hasLoadAdSize and the callbacks below
                // already see it.
                adViews[ttNativeExpressAd] = feedAdView

                sendFeedResult(FeedResult(0,"",feedAdView))

                ttNativeExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdDismiss() {
                        DelegatingLogger.instance.debug("ad_feed_simple"){"TT onAdDismiss:::::::"}

                    }

                    override fun onAdClicked(view: View?, type: Int) {
                        DelegatingLogger.instance.debug("ad_feed_simple"){"TT onAdClicked:::::::"}

                        // The lookup misses after releaseAd has removed the entry. The click is
                        // then reported directly, but only if adConfig was set.
                        val adView = adViews[ttNativeExpressAd]
                        if (adView != null) {
                            adView.onAdClick()
                        } else {
                            adConfig?.let {
                                reportSDKAdClick(pageId, adPositionTypeId, it)
                            }
                        }
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        DelegatingLogger.instance.debug("ad_feed_simple"){"TT onAdShow:::::::"}
                        // Same fallback as for clicks: exposure is reported directly when the view
                        // is no longer mapped.
                        val adView = adViews[ttNativeExpressAd]
                        if (adView != null) {
                            adView.onAdExpose()
                        } else {
                            adConfig?.let {
                                reportSDKAdExpose(pageId, adPositionTypeId, it)
                            }
                        }
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        DelegatingLogger.instance.debug("ad_feed_simple"){"TT onRenderSuccess::::::: position=${param.position}"}
                        // Render results for an ad no longer in the map are only logged.
                        val adView = adViews[ttNativeExpressAd]
                        if (adView != null) {
                            adView.onRenderSuccess()
                        }
                    }

                    override fun onRenderFail(view: View?, message: String?, code: Int) {
                        DelegatingLogger.instance.debug("ad_feed_simple"){"TT onRenderFail::::::: position=${param.position}"}
                        val adView = adViews[ttNativeExpressAd]
                        if (adView != null) {
                            adView.onRenderFail()
                        }
                    }
                })
            } else {
                // A null list and an empty list are both treated as failure with code -1.
                sendFeedResult(FeedResult(-1,"ttNativeAdList size is zero",null))
            }
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            DelegatingLogger.instance.debug("ad_feed_simple"){" TT 获取广告失败::: errorCode=$errorCode , message=$errorMsg "}
            // Passes the SDK error code through unchanged and turns a null message into "".
            sendFeedResult(FeedResult(errorCode,errorMsg ?: "",null))
        }
    }


//</editor-fold>

}
