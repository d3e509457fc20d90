/*
 * Shows a splash ad through the SplashAD SDK and turns its callbacks into SplashEvent values for
 * the caller. showOn finds the container's activity, sets the inherited listener to a
 * ListenerForwarder wrapping onResult, then builds SplashAD with listener2 and fetches into the
 * container. Each SDK callback in listener2 logs, calls one listener method and reports a stats
 * code with config. ListenerForwarder maps each of those methods to one SplashEvent. The listener
 * must be set before fetching, because listener2 reads it through a safe call and drops events
 * while it is null.
 */
package com.yy.middleware.ad.suppliers.splash.loader

import android.view.ViewGroup
import android.widget.TextView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.yy.middleware.ad.kinds.splash.SplashEvent
import com.yy.middleware.ad.suppliers.splash.SplashStats
import com.yy.middleware.ad.suppliers.splash.base.BaseSplashAdLoader
import com.yy.middleware.ad.suppliers.splash.base.SplashAdCallback
import com.yy.middleware.ad.suppliers.splash.base.SplashAdError
import com.yy.middleware.ad.util.ActivityFinder
import com.yy.middleware.ad.util.log.DelegatingLogger

class GdtSplashAdLoader : BaseSplashAdLoader() {
    private val listener2 =
        object : SplashADListener {
            // Dismissal reaches the caller as SPLASH_AD_AUTO_FINISH by way of
            // listener.onAdClicked.
            override fun onADDismissed() {
                DelegatingLogger.instance.debug("gdtSplashAd") {
                    "gdtSplashADListener: onADDismissed"
                }
                listener?.onAdClicked()
                SplashStats.instance.reportSplash(33, config)
            }

            override fun onNoAD(error: AdError?) {
                DelegatingLogger.instance.debug("gdtSplashAd") {
                    "gdtSplashADListener: onNoAD{${error?.errorCode},${error?.errorMsg}}"
                }
                // A null error gives -1. For example, errorCode 5004 becomes 5004L, is reported as
                // "5004" and is wrapped in SplashAdError.
                val errCode = error?.errorCode?.toLong() ?: -1L
                listener?.onAdFailed(SplashAdError(errCode, error?.errorMsg))
                SplashStats.instance.reportError(
                    12,
                    config,
                    errCode.toString(),
                    error?.errorMsg ?: "onADFailed"
                )
            }

            // Presentation reaches the caller as SPLASH_AD_PRESENT by way of
            // listener.onAdDismissed.
            override fun onADPresent() {
                DelegatingLogger.instance.debug("gdtSplashAd") {
                    "gdtSplashADListener: onADPresent"
                }
                listener?.onAdDismissed()
                SplashStats.instance.reportSplash(11, config)
            }

            // A click reaches the caller as SPLASH_AD_CLICK by way of listener.onAdShown.
            override fun onADClicked() {
                DelegatingLogger.instance.debug("gdtSplashAd") {
                    "gdtSplashADListener: onADClicked"
                }
                listener?.onAdShown()
                SplashStats.instance.reportSplash(30, config)
            }

            // Ticks are only logged; nothing is forwarded or reported.
            override fun onADTick(millisUntilFinished: Long) {
                DelegatingLogger.instance.debug("gdtSplashAd") {
                    "gdtSplashADListener: onADTick,${millisUntilFinished}"
                }
            }

            // Exposure reaches the caller as SPLASH_AD_EXPOSURE by way of listener.onAdLoaded.
            override fun onADExposure() {
                DelegatingLogger.instance.debug("gdtSplashAd") {
                    "gdtSplashADListener: onADExposure"
                }
                listener?.onAdLoaded()
                SplashStats.instance.reportSplash(
                    20,
                    config
                )
            }

            // Load completion is ignored, so the caller first hears of success at exposure.
            override fun onADLoaded(expireTimestamp: Long) {
            }
        }

    override fun showOn(
        container: ViewGroup,
        tvSkipAd: TextView?,
        onResult: (event: SplashEvent) -> Unit
    ) {
        try {
            DelegatingLogger.instance.warn(TAG3) { "fetch: ${appId}, ${splashId}" }
            val activity = ActivityFinder.findActivity(container)
            // When no activity is found, the call ends before the listener is replaced or any
            // stats are reported.
            if (activity == null) {
                onResult(SplashEvent.SPLASH_AD_UNKNOWN_ERROR)
                return
            }
            // This replaces any forwarder from an earlier showOn. Every SplashAD shares listener2,
            // so callbacks from an older ad would reach the newest onResult.
            listener = ListenerForwarder(onResult)
            SplashStats.instance.reportSplash(1, config)
            // The skip TextView is passed only when given; otherwise the constructor without it is
            // used.
            val splashAD: SplashAD = if (tvSkipAd != null) {
                SplashAD(activity, tvSkipAd, appId, splashId, listener2, 0)
            } else {
                SplashAD(activity, appId, splashId, listener2, 0)
            }
            // Exceptions thrown while finding the activity, building the ad or fetching are caught
            // below. Later SDK events arrive through listener2.
            splashAD.fetchAndShowIn(container)
        } catch (e: Exception) {
            // The exception is logged and onResult gets SPLASH_AD_UNKNOWN_ERROR.
            DelegatingLogger.instance.verbose("gdtSplashAd") { "fetch: error=${e.message}" }
            onResult(SplashEvent.SPLASH_AD_UNKNOWN_ERROR)
        }

    }

    /**
     * Adapts SplashAdCallback to the single onResult function. Each log text names the SDK event
     * that drives that method.
     */
    internal class ListenerForwarder(private val onResult: (event: SplashEvent) -> Unit) :
        SplashAdCallback {

        override fun onAdLoaded() {
            DelegatingLogger.instance.warn(TAG3) { "gdtLoader:onADExposure:" }
            onResult(SplashEvent.SPLASH_AD_EXPOSURE)
        }

        override fun onAdShown() {
            DelegatingLogger.instance.warn(TAG3) { "gdtLoader:onADClicked:" }
            onResult(SplashEvent.SPLASH_AD_CLICK)
        }

        override fun onAdClicked() {
            DelegatingLogger.instance.warn(TAG3) { "gdtLoader:onADDismissed:" }
            onResult(SplashEvent.SPLASH_AD_AUTO_FINISH)
        }

        override fun onAdDismissed() {
            DelegatingLogger.instance.warn(TAG3) { "gdtLoader:onADPresent:" }
            onResult(SplashEvent.SPLASH_AD_PRESENT)
        }

        /**
         * Any failure maps to SPLASH_AD_NOT_COMPLETE; the error itself is only logged.
         */
        override fun onAdFailed(error: SplashAdError?) {
            DelegatingLogger.instance.warn(TAG3) { "gdtLoader:onNoAD: $error" }
            onResult(SplashEvent.SPLASH_AD_NOT_COMPLETE)
        }

    }

    companion object {
        /**
         * Used by the warn-level logs in showOn and ListenerForwarder, while listener2 logs under
         * "gdtSplashAd".
         */
        const val TAG3 = "GdtSplashADLoader"
    }


}
