/*
 * Requests feed ads through the openadsdk `TTAdNative` API and turns each returned `TTFeedAd` into
 * the middleware's `NativeAd`. `load` checks the ad id, stores the position, callback and params,
 * builds an `AdSlot`, reports a request event, then `loadFeedAds` starts the asynchronous request.
 * That request's callback forwards success or error to the stored listener and reports the
 * outcome. Each converted ad gets a `FeedAdAction` that copies SDK download state into
 * `appDownloadStatus` and, once `bindView` registers the views, forwards click and exposure
 * callbacks. `adPosition` and `listener` are instance fields read inside the callback, so a second
 * `load` before the first answers redirects the first one's result.
 */
package com.yy.middleware.ad.suppliers.ttnet.nativead

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.TtNetManager
import com.yy.middleware.ad.common.AppContextHolder
import com.yy.middleware.ad.kinds.nativead.INativeAdAction
import com.yy.middleware.ad.kinds.nativead.INativeAdLoadResultListener
import com.yy.middleware.ad.kinds.nativead.INativeAdView
import com.yy.middleware.ad.kinds.nativead.NativeAd
import com.yy.middleware.ad.kinds.nativead.NativeAdConfig
import com.yy.middleware.ad.kinds.nativead.NativeAdParam
import com.yy.middleware.ad.suppliers.base.BaseNativeAdLoader
import com.yy.middleware.ad.suppliers.gdt.native_.NativeAdError
import com.yy.middleware.ad.suppliers.gdt.native_.NativeAdReporter
import com.yy.middleware.ad.util.ActivityFinder
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 * 穿山甲自渲染广告加载器
 *
 */
class NativeAdLoader : BaseNativeAdLoader() {

    /**
     * Stays null while `TtNetManager` has no ad manager; `loadFeedAds` then answers with
     * `INNER_ERROR` instead of requesting.
     */
    private var adNative: TTAdNative? = null
    /**
     * Rebuilt on every `load` with that call's ad id, count and image size, so it never carries
     * values from an earlier request.
     */
    private var adSlot: AdSlot? = null

    /**
     * Position of the latest `load`; the feed callback reads this field, not a captured copy, when
     * reporting success or error.
     */
    private var adPosition: AdPosition = AdPosition.NONE

    /**
     * Becomes true only once `adNative` is non-null, so a `load` made while the manager is missing
     * tries creation again next time.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * A missing config or empty `adId` fails at once with code -2. In that case no field is
     * changed and nothing is reported.
     */
    override fun load(
        adPosition: AdPosition,
        count: Int,
        callback: INativeAdLoadResultListener,
        nativeAdParam: NativeAdParam?
    ) {
        val ad_id = config?.adId ?: ""
        DelegatingLogger.debug(TAG) { "load, adid=$ad_id,count=$count, adPosition=${adPosition.typeId}" }
        if (TextUtils.isEmpty(ad_id)) {
            callback.onError(-2, "广告配置信息无效")
            return
        }
        // These fields must be set before `initAdSlot`, because it reads `loadParam` for the image
        // size and the feed callback reads `listener`.
        this.adPosition = adPosition
        listener = callback
        loadParam = nativeAdParam
        initAdSlot(ad_id, count)

        // Event 1 marks the request. The callback later reports 11 on success or 12 on failure.
        NativeAdReporter.reportAd(
            1,
            adPosition,
            config
        )

        loadFeedAds()
    }

    private fun initAdSlot(codeId: String, count: Int) {
        // The TTAdNative is created on the first load that finds the ad manager and reused by every
        // later load on this loader.
        if (!initialized) {
            adNative = TtNetManager.getAdManager()?.createAdNative(AppContextHolder.applicationContext)
            initialized = adNative != null
        }
        // Missing, zero or negative sizes fall back separately, e.g. imgWidth 0 and imgHeight 200
        // give an accepted size of 640x200.
        var imgW = loadParam?.imgWidth?: 0
        if (imgW <= 0) {
            imgW = 640
        }
        var imgH = loadParam?.imgHeight?: 0
        if (imgH <= 0) {
            imgH = 320
        }
        DelegatingLogger.warn(TAG) { "initTTNativeAdManager: imgWidth=$imgW, imgHeight=$imgH" }

        // `count` is passed to the SDK as given, with no range check here.
        adSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告位id
            .setSupportDeepLink(true)
            .setIsAutoPlay(false) //播放能力
            .setImageAcceptedSize(imgW, imgH)
            .setAdCount(count) //请求广告数量
            .build()
    }

    private fun loadFeedAds() {
        if (adNative == null) {
            listener?.onError(NativeAdError.INNER_ERROR.code, NativeAdError.INNER_ERROR.msg)
            return
        }
        // The listener fields are read when the SDK calls back, not when the request is made.
        adNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                DelegatingLogger.debug(TAG) { "onNativeAdLoad：errorCode = $code, errorMsg=$message" }
                // A null SDK message is replaced with the `INNER_ERROR` text, so listener and
                // reporter always get a non-null message.
                val msg: String = message ?: NativeAdError.INNER_ERROR.msg
                listener?.onError(code, msg)
                NativeAdReporter.reportError(
                    12,
                    adPosition,
                    config,
                    code.toString(),
                    msg
                )
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                DelegatingLogger.debug(TAG) { "onNativeAdLoad：size = " + ads?.size }
                // A non-null empty list is turned into `NO_DATA_ERROR` and reported as event 12
                // with that code.
                if (ads != null && ads.isEmpty()) {
                    val errorCode: Int = NativeAdError.NO_DATA_ERROR.code
                    val errorMsg: String = NativeAdError.NO_DATA_ERROR.msg
                    listener?.onError(errorCode, errorMsg)
                    NativeAdReporter.reportError(
                        12,
                        adPosition,
                        config,
                        errorCode.toString(),
                        errorMsg
                    )
                } else {
                    listener?.onSuccess(convertAds(adPosition, ads))
                    NativeAdReporter.reportAd(
                        11,
                        adPosition,
                        config
                    )
                }
            }

        })
    }

    /**
     * Builds one `NativeAd` per `TTFeedAd` in the SDK's order; a null input gives an empty list.
     */
    private fun convertAds(adPosition: AdPosition, tt_ads: List<TTFeedAd>?): MutableList<NativeAd> {
        val list: MutableList<NativeAd> = java.util.ArrayList()
        if (tt_ads != null) {
            val tmp = tt_ads.map { item ->
                val logo = item.adLogo
                val title = item.title
                val desc = item.description
                // `isAppAd` is true only when `interactionType` equals 4.
                val isAppAd = item.interactionType == 4
                val category = config?.category ?: 0
                val altImgUrl = mutableListOf<String>()
                //广告大图url
                item.imageList?.let {
                    for (img in it) {
                        val imgUrl = img.imageUrl
                        altImgUrl.add(imgUrl)
                    }
                }
                // The id is empty and the numeric and nullable fields are left at 0 or null. The
                // SDK ad object itself is passed in as well.
                val ad = NativeAd("", title, desc, altImgUrl, isAppAd, 0, 0, null, null,
                    item, category, adPosition)
                ad.logoBmp = logo
                // Each ad gets its own action, which installs the download and interaction
                // listeners on the underlying `TTFeedAd`.
                ad.action = FeedAdAction(ad, item, config)
                ad
            }
            list.addAll(tmp)
        }
        return list
    }

    /**
     * 穿山甲feed广告action实现
     *
     */
    class FeedAdAction(
        val nativeAd: NativeAd,
        val oriAd: TTFeedAd,
        //广告配置
        adConfig: NativeAdConfig?
    ) : INativeAdAction {

        /**
         * Created in `init` and handed to `registerViewForInteraction` in `bindView`, so the SDK's
         * click and show events reach `nativeAd.interactionCallBack`.
         */
        var interactionListener: TTNativeAd.AdInteractionListener? = null

        /**
         * Each SDK download event overwrites `appDownloadStatus` with its own constant: idle 0,
         * installed 1, active 4, finished 8, failed 16, paused 32.
         */
        init {
            oriAd.setDownloadListener(object : TTAppDownloadListener {
                override fun onIdle() {
                    nativeAd.appDownloadStatus = 0
                }

                override fun onDownloadFinished(
                    totalBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                    nativeAd.appDownloadStatus = 8

                }

                override fun onDownloadActive(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                    nativeAd.appDownloadStatus = 4

                }

                override fun onInstalled(fileName: String?, appName: String?) {
                    nativeAd.appDownloadStatus = 1

                }

                override fun onDownloadPaused(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                    nativeAd.appDownloadStatus = 32

                }

                override fun onDownloadFailed(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                    nativeAd.appDownloadStatus = 16

                }

            })

            interactionListener = object : TTNativeAd.AdInteractionListener {
                // Plain clicks and creative-area clicks both call `onAdClicked` and report event
                // 30; a show reports event 20.
                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    DelegatingLogger.debug(TAG) { "穿山甲广告{${oriAd.title}}点击" }
                    nativeAd.interactionCallBack?.onAdClicked(nativeAd)
                    NativeAdReporter.reportAd(30, nativeAd.adPosition, adConfig)
                }

                override fun onAdShow(ad: TTNativeAd?) {
                    DelegatingLogger.debug(TAG) { "穿山甲广告{${oriAd.title}}曝光" }
                    nativeAd.interactionCallBack?.onAdExposed(nativeAd)
                    NativeAdReporter.reportAd(20, nativeAd.adPosition, adConfig)
                }

                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                    //模版广告的creative区域点击，三方sdk回调点击
                    DelegatingLogger.debug(TAG) { "穿山甲广告{${oriAd.title}}，创意区点击" }
                    nativeAd.interactionCallBack?.onAdClicked(nativeAd)
                    NativeAdReporter.reportAd(30, nativeAd.adPosition, adConfig)
                }
            }
        }

        /**
         * 将广告内容添加到指定的广告容器中
         *
         * @param view 广告容器
         */
        override fun bindView(view: INativeAdView): INativeAdView? {
            // The SDK is given the parent of the ad content view as the container. The content
            // view itself is both the clickable and the creative view.
            val container = view.getAdContentView()?.parent as? View
            val viewList: MutableList<View> = java.util.ArrayList()
            view.getAdContentView()?.let {
                viewList.add(it)
            }

            // Throws when the content view is missing or its parent is not a `ViewGroup`, before
            // any registration happens.
            if (container == null || container !is ViewGroup) {
                throw IllegalArgumentException("GDTAdAction: ad container must have child NativeAdContainer")
            }

            // If the passed `INNER_ERROR`-style view is not an Android `View`, `ctx` is null.
            // Registration then goes ahead only if `ActivityFinder` still returns an activity for
            // it.
            val ctx = (view as? View)?.context
            val activity = ActivityFinder.findActivity(ctx)
            DelegatingLogger.warn(TAG) { "bindAdToView: context=$ctx， activity=$activity" }
            if (activity == null) {
                throw IllegalArgumentException("GDTAdAction: ad container bindAdToView,context is not activity")
            }
            // After this call, clicks and exposures on `container` arrive through
            // `interactionListener`.
            oriAd.registerViewForInteraction(container, viewList, viewList, interactionListener)


            return view
        }

        override fun unBindView() {}
    }




    companion object {
        /**
         * Shared by the loader and `FeedAdAction` log lines.
         */
        private const val TAG = "TTNetNativeAdLoader"
    }

}
