/*
 * Serves feed video ads from an ADMobGenInformation loader. loadAd builds the loader once, with
 * the screen width, the requested height and one shared listener, and then asks it to load. Each
 * ad the listener receives is wrapped in an AdmobFeedVideoAdView, stored in feedViews under its
 * information object and delivered through sendFeedResult; bindCacheView can register cached views
 * the same way. Later click, exposure, close and render-failure callbacks look up the view by
 * information. For click, exposure and close, when no view is registered the event is reported
 * with the pageId, position type and config from the last loadAd. releaseAd either tears
 * everything down or frees views page by page.
 */
package com.yy.middleware.ad.suppliers.admobile.feed

import android.app.Activity
import android.text.TextUtils

import cn.admob.admobgensdk.ad.information.ADMobGenInformation
import cn.admob.admobgensdk.ad.information.IADMobGenInformation
import cn.admob.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener
import cn.admob.admobgensdk.common.ADMobGenSDK
import cn.admob.admobgensdk.entity.TTNativeExpressParam

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.biztype.ADMUnionAdType
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedVideoAd
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.FeedResult
import com.yy.middleware.ad.util.log.DelegatingLogger

class AdmMobileFeedVideoAd : AbsFeedVideoAd() {

    /**
     * The one SDK loader, created on the first loadAd and reused afterwards; only releaseAd with
     * isDestroy destroys and clears it.
     */
    private var genInformation: ADMobGenInformation? = null

    /**
     * Together with pageId and platformConfig, holds values from the latest loadAd that the
     * listener uses when no view matches a callback.
     */
    private var adPositionTypeId: Int = 0

    private var platformConfig: AdPlatformConfig? = null

    /**
     * Routes SDK callbacks to their views by information object, and its size is what
     * hasLoadAdSize reports.
     */
    private var feedViews: HashMap<IADMobGenInformation, AbsFeedAdView> = hashMapOf<IADMobGenInformation, AbsFeedAdView>()

    private var pageId: String = ""

    /**
     * One lazily built listener instance is attached to the loader and forwards every SDK event.
     */
    private val mySimpleListener : SimpleAdListener by lazy {
        SimpleAdListener()
    }

    override fun hasLoadAdSize(): Int {
        return feedViews.size
    }

    /**
     * With isDestroy, every view is released and the loader destroyed. Otherwise only views
     * matching pageId are asked to release, and views that stay are counted for the log.
     */
    override fun releaseAd(pageId: String, isDestroy: Boolean) {
        DelegatingLogger.debug("ad_feed_simple") { "${TAG} ready to releaseAd, size=${feedViews.size}个 " }
        var cacheSize = 0
        if (isDestroy) {
            for ((_, ad) in feedViews) {
                ad.releaseAd(true)
            }
            feedViews.clear()
            genInformation?.run {
                destroy()
                genInformation = null
            }
        } else {
            // An explicit iterator lets entries be removed during the walk without a
            // ConcurrentModificationException.
            val iterator = feedViews.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val ad = feedViews[key]
                ad?.apply {
                    // an empty pageId releases views of every page
                    if (pageId.isEmpty() || this.pageId == pageId) {
                        // A view leaves the map only when its release reports it finished. For
                        // example, with three views, two on this page and one of those finishing,
                        // cacheSize ends at 2.
                        val isFinishing = releaseAd()
                        if (isFinishing) {
                            iterator.remove()
                            return@apply
                        }
                    }
                    cacheSize++
                }
            }
        }

        DelegatingLogger.debug("ad_feed_simple") { "${TAG} release Feed Ad video ，isDestroy=$isDestroy , 未释放的：${cacheSize}个" }

    }

    private fun initGenInformation(activity: Activity, informationType: Int, adIndex: String, height: Int) {
        DelegatingLogger.debug("ad_feed_simple") { "${TAG} initGenInformation informationType=$informationType ,adIndex=$adIndex ,height=$height  " }

        // toInt throws on a non-numeric id, which is why loadAd checks the id before calling here.
        val information = ADMobGenInformation(activity, informationType, adIndex.toInt())
        val param = TTNativeExpressParam(ADMobGenSDK.instance().getScreenWidth(activity))
        param.setHeight(height)
        information.setTTNativeExpressParam(param)
        information.setExposureDelay(200)
        information.setListener(mySimpleListener)
        genInformation = information
    }

    override fun loadAd(param: FeedParam, config: AdPlatformConfig) {
        platformConfig = config
        this.pageId = param.pageId
        this.adPositionTypeId = param.adPositionTypeId
        // The loader is built only once, so a later config or height does not change it until a
        // destroying release.
        if (genInformation == null) {
            if (config.adId?.toIntOrNull() == null) {
                sendFeedResult(FeedResult(-1, "ad id is not numeric, can not load ad", null))
                return
            }
            initGenInformation(param.activity, ADMUnionAdType.getTemplateCode(config.adType, config.adSubType), config.adId ?: "", param.height)
        }
        // Reward mode is switched on when the config flag is true or the ad id equals "51". It is
        // never switched off here, so a reused loader keeps it.
        val isRewardFeed = config.isRewardFeed == true || TextUtils.equals(config.adId, "51")
        DelegatingLogger.debug("ad_feed_simple") { "${TAG} loadAd: isRewardFeed=$isRewardFeed" }
        if (isRewardFeed) {
            genInformation?.setRewardAd(true)
        }
        genInformation?.loadAd()

    }

    /**
     * Refuses after destroy or for views of another type. Otherwise the view is keyed by its own
     * feed ad so that SDK callbacks reach it.
     */
    override fun bindCacheView(cacheView: AbsFeedAdView, param: FeedParam, config: AdPlatformConfig): Boolean {
        if (isDestroy) {
            return false
        }
        if (cacheView !is AdmobFeedVideoAdView) {
            DelegatingLogger.debug("ad_feed_simple") { "${TAG} bindCacheView fail, because view is not this type::type=${cacheView.category} , pageId=${param.pageId} , position=${param.position} " }
            return false
        }
        DelegatingLogger.debug("ad_feed_simple") { "${TAG} bindCacheView success :: pageId=${param.pageId} , position=${param.position}" }
        feedViews[cacheView.getFeedAd() as IADMobGenInformation] = cacheView
        return true
    }

    override fun updateConfig() {

    }

    inner class SimpleAdListener : SimpleADMobGenInformationAdListener() {
        override fun onADClick(information: IADMobGenInformation?) {
            DelegatingLogger.debug("ad_feed_simple") { "${TAG} 信息流广告点击::::::: ad=$information " }
            // Without a registered view, the click is reported for the last page and position
            // type, and only when a config exists.
            feedViews[information]?.run {
                onAdClick()
            } ?: run {
                platformConfig?.run {
                    reportSDKAdClick(pageId, adPositionTypeId, this)
                }
            }
        }

        override fun onADExposure(information: IADMobGenInformation?) {
            DelegatingLogger.debug("ad_feed_simple") { "${TAG} 信息流广告曝光::::::: ad=$information" }
            feedViews[information]?.run {
                onAdExpose()
            } ?: run {
                platformConfig?.run {
                    reportSDKAdExpose(pageId, adPositionTypeId, this)
                }
            }
        }

        override fun onADReceiv(information: IADMobGenInformation?) {
            DelegatingLogger.debug("ad_feed_simple") {
                "${TAG} 信息流广告加载成功:::::::" +
                        " information=$information"
            }
            if (information != null) {
                // The view is stored before the result is sent, so callbacks for this information
                // can find it.
                val adView = AdmobFeedVideoAdView(information)
                feedViews[information] = adView
                sendFeedResult(FeedResult(0, "", adView))
            } else {
                sendFeedResult(FeedResult(-1, "information is null, can not load ad", null))
            }
        }

        override fun onADClose(information: IADMobGenInformation?) {
            DelegatingLogger.debug("ad_feed_simple") { "${TAG} 信息流广告点击关闭:::::::" }
            super.onADClose(information)
            // A closed view is dropped from the map and no longer counts toward hasLoadAdSize.
            feedViews[information]?.apply {
                onAdClose()
                feedViews.remove(information)
            } ?: run {
                platformConfig?.run {
                    reportSDKAdClose(pageId, adPositionTypeId, this)
                }
            }
        }

        override fun onADRenderFailed(inforamtion: IADMobGenInformation?) {
            DelegatingLogger.debug("ad_feed_simple") { "${TAG} 信息流广告渲染失败:::::::" + " inforamtion=$inforamtion" }
            // Render failures have no fallback report when no view matches.
            feedViews[inforamtion]?.run {
                onRenderFail()
            }
        }

        override fun onADFailed(message: String?) {
            DelegatingLogger.debug("ad_feed_simple") { "${TAG} 信息流广告获取数据失败:::::::$message" }
            // A null message is passed on as an empty string with code -1.
            sendFeedResult(FeedResult(-1, message ?: "", null))
        }
    }

    override val TAG: String get() = "ADM"

}
