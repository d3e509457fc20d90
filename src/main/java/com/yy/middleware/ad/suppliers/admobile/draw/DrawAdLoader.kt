/*
 * Turns the SDK's callback-based draw video loading into a suspend call that returns AdmDrawAdView
 * instances. loadAdView reports the request, builds the SDK loader from the numeric ad id, and
 * suspends until DrawVodLoadListener resumes it with the new views or with null. Every received
 * view is appended to the loader's drawAdViews list. Later click and exposure callbacks search
 * that list by SDK object to report against the right view, and it keeps views from all loads made
 * on the same loader.
 */
package com.yy.middleware.ad.suppliers.admobile.draw

import android.app.Activity
import cn.admob.admobgensdk.ad.drawvod.ADMobGenDrawVod
import cn.admob.admobgensdk.ad.listener.ADMobGenDrawVodListener
import cn.admob.admobgensdk.entity.IADMobGenDrawVod
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.draw.DrawAdData
import com.yy.middleware.ad.kinds.draw.DrawAdParam
import com.yy.middleware.ad.kinds.draw.DrawAdViewReport
import com.yy.middleware.ad.kinds.draw.IDrawAdView
import com.yy.middleware.ad.kinds.draw.load.IDrawLoad
import com.yy.middleware.ad.suppliers.base.BaseDrawAdView
import com.yy.middleware.ad.util.log.AdLog as AdEventLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DrawAdLoader : IDrawLoad {

    private val logTag = "[AdmDrawLoader] "

    private var drawAdViews = ArrayList<BaseDrawAdView<IADMobGenDrawVod>>()

    /**
     * A null value gives 0, "123" gives 123, and a non-numeric value such as "abc" throws
     * NumberFormatException, which is printed and turned into 0.
     */
    private fun parseIntSafe(value: String?): Int {
        var result = 0
        try {
            result = value?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return result
    }

    override suspend fun loadAdView(activity: Activity, adPosition: AdPosition, adParam: DrawAdParam, config: AdPlatformConfig): List<IDrawAdView>? {
        return suspendCancellableCoroutine { continuation ->
            if (adParam.requestCount < 1) {
                adParam.requestCount = 1
            }

            AdEventLogger.d("ad_draw") { " $logTag loadAdView : isNative=${adParam.isNative} , adId=${config.adId} , param=$adParam " }

            DrawAdViewReport.reportRequestAd(adParam.pageId, adPosition.typeId, config, adParam.requestCount)

            val vod = ADMobGenDrawVod(activity, parseIntSafe(config.adId))
            // The listener holds the continuation, and loadAdView returns only when one of its
            // callbacks resumes it.
            vod.setListener(DrawVodLoadListener(continuation, this, adParam, config, adPosition, activity))
            vod.loadAd(adParam.requestCount)
        }
    }

    /**
     * Resumes the suspended load once per request: with null on failure, or with the views built
     * for that request on success. It keeps handling click and exposure callbacks for later
     * reporting.
     */
    internal class DrawVodLoadListener(
        private val continuation: CancellableContinuation<List<IDrawAdView>?>,
        private val loader: DrawAdLoader,
        private val param: DrawAdParam,
        private val config: AdPlatformConfig,
        private val adPosition: AdPosition,
        private val activity: Activity,
    ) : ADMobGenDrawVodListener() {

        private fun reportLoadError(errorMessage: String) {
            AdEventLogger.e("ad_draw") { "${loader.logTag} loadAdView error ,AdID=${config.adId}, message=$errorMessage" }

            DrawAdViewReport.reportResponseAdError(param.pageId, adPosition.typeId, config, -1, errorMessage)

            // The resume happens only while the coroutine is still waiting, because resuming an
            // already resumed or cancelled continuation would throw.
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        private fun findAdByVod(from: String, vod: IADMobGenDrawVod?): BaseDrawAdView<IADMobGenDrawVod>? {
            // A null or unknown vod matches nothing, so the callers' ?. skips reporting and only
            // this error is logged.
            val result = loader.drawAdViews.find { it.getAdObject() == vod }
            if (result == null) {
                AdEventLogger.e("ad_draw") { "${loader.logTag} findAd is null: from=$from , vod=${vod.hashCode()} , drawAdViews=${loader.drawAdViews}" }
            }
            return result
        }

        /**
         * param.admMarginBottom becomes the view's admBottomHeight, which sets the negative top
         * margin when the view is attached.
         */
        private fun createAdView(vod: IADMobGenDrawVod): AdmDrawAdView {
            return AdmDrawAdView(
                vod,
                DrawAdData(
                        config.category,
                        config.adId,
                        config.adType,
                        config.adSubType,
                        param.position,
                        param.pageId,
                        adPosition.typeId
                ),
                param.admMarginBottom,
                config,
            )
        }

        override fun onADClick(vod: IADMobGenDrawVod?) {
            findAdByVod("onADClick", vod)?.reportAdClick(config)
        }

        override fun onADExposure(vod: IADMobGenDrawVod?) {
            findAdByVod("onADExposure", vod)?.reportAdShow(config)
        }

        override fun onADFailed(errorMessage: String?) {
            reportLoadError(errorMessage ?: "load error")
        }

        /**
         * A null list and an empty list are both treated as load failures and resume the load with
         * null.
         */
        override fun onADReceiv(list: MutableList<IADMobGenDrawVod>?) {
            if (list == null) {
                reportLoadError("the adList is null")
                return
            }
            if (list.isEmpty()) {
                reportLoadError("the adList is empty")
                return
            }

            DrawAdViewReport.reportResponseAdSuccess(param.pageId, adPosition.typeId, config, list.size)

            // Views are appended in the SDK's list order. For example, if 2 views remain from an
            // earlier load and 3 are received, the list holds 5 and takeLast(3) returns the last
            // three.
            for (vod in list) {
                val admDrawAdView = createAdView(vod)
                // Views are stored before the resume so that click and exposure callbacks arriving
                // later can find them.
                loader.drawAdViews.add(admDrawAdView)

                AdEventLogger.d("ad_draw") { "${loader.logTag} drawAdViews add vod, vod=${vod.hashCode()} drawAdViews=${loader.drawAdViews}" }
            }

            AdEventLogger.d("ad_draw") { "${loader.logTag} onADReceive: drawAdViews.size=${loader.drawAdViews.size}" }

            // This returns a copy of only the views added by this load, so later additions do not change
            // what the caller holds.
            if (continuation.isActive) continuation.resume(loader.drawAdViews.takeLast(list.size))
        }

    }
}
