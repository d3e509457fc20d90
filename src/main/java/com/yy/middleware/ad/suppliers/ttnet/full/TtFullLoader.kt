/*
 * Loads a full-screen video ad from the TTAdNative SDK and exposes the callback-based load as a
 * suspending call that returns an IFullAdView or null. The loader creates its TTAdNative once and
 * reuses it for later loads. Each load builds an AdSlot from the config's ad id, the screen size
 * and the orientation, then waits for the SDK listener. A successful load resumes with a
 * TtFullScreenAdView, and an error or a missing TTAdNative resumes with null.
 */
package com.yy.middleware.ad.suppliers.ttnet.full

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.TtNetManager
import com.yy.middleware.ad.kinds.full.FullAdParam
import com.yy.middleware.ad.kinds.full.IFullAdView
import com.yy.middleware.ad.kinds.full.load.IFullLoad
import com.yy.middleware.ad.util.ScreenUtils3
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class TtFullLoader : IFullLoad {

    private val tag = "[TTFullLoader]"

    /**
     * Cached across loads; it stays null while TtNetManager returns no ad manager.
     */
    private var adNative: TTAdNative? = null

    /**
     * Creates the native only on first use, from the application context, so the cached instance
     * does not hold on to the activity passed in.
     */
    private fun createAdNative(context: Context) {
        if (adNative == null) {
            adNative = TtNetManager.getAdManager()?.createAdNative(context.applicationContext)
        }
    }


    override suspend fun loadAdView(
        activity: Activity,
        adPosition: AdPosition,
        param : FullAdParam,
        config: AdPlatformConfig
    ) : IFullAdView? {

        // The coroutine stays suspended until a listener callback resumes it; cancelling the
        // caller moves it out of the active state.
        return suspendCancellableCoroutine { continuation ->
            DelegatingLogger.instance.debug("ad_full") { " $tag loadAdView AdID=${config.adId}, param=$param " }
            createAdNative(activity)

            // 2 = horizontal, 1 = vertical
            val orient = if (param.isHorizontal) 2 else 1


            // The express view size is the screen width and height in dp as reported by
            // ScreenUtils3 for this activity.
            val adSlot = AdSlot.Builder()
                .setCodeId(config.adId)
                .setExpressViewAcceptedSize(ScreenUtils3.instance.getScreenWidthDp2(activity), ScreenUtils3.instance.getScreenHeightDp(activity))
                .setSupportDeepLink(true)
                .setOrientation(orient)
                .build()

            // If adNative is still null, the safe call yields null and the trailing elvis resumes
            // with null at once, so the caller does not hang.
            adNative?.loadFullScreenVideoAd(
                adSlot,
                object : TTAdNative.FullScreenVideoAdListener {
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        DelegatingLogger.instance.debug("ad_full") { " $tag onFullScreenVideoAdLoad ,AdID=${config.adId} " }
                        // Resumes only while the coroutine is still waiting; a cancelled coroutine
                        // is skipped, because resuming it again would throw.
                        ad?.takeIf { continuation.isActive }?.let {
                            continuation.resume(TtFullScreenAdView(it))
                        }
                    }
                    // Only logs; the caller already has the view from the load callback, so it can
                    // get it before the video is cached.
                    override fun onFullScreenVideoCached() {
                        DelegatingLogger.instance.debug("ad_full") { " $tag onFullScreenVideoCached ,AdID=${config.adId} " }
                    }
                    // Load failures reach the caller as a null result rather than as an exception.
                    override fun onError(code: Int, message: String?) {
                        DelegatingLogger.instance.error("ad_full") {  " $tag loadFullScreenVideoAd error ,AdID=${config.adId}, code=$code, message=$message" }
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }) ?: continuation.resume(null)

        }
    }


}
