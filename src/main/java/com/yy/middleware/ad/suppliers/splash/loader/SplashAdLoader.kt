package com.yy.middleware.ad.suppliers.splash.loader

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.yy.middleware.ad.adunion.TtNetManager
import com.yy.middleware.ad.kinds.splash.SplashEvent
import com.yy.middleware.ad.suppliers.splash.SplashStats
import com.yy.middleware.ad.suppliers.splash.base.BaseSplashAdLoader
import com.yy.middleware.ad.suppliers.splash.base.SplashAdCallback
import com.yy.middleware.ad.suppliers.splash.base.SplashAdError
import com.yy.middleware.ad.util.ActivityFinder
import com.yy.middleware.ad.util.ScreenUtils2
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 * Loads a TT splash ad and shows it in the given container.
 */
class SplashAdLoader : BaseSplashAdLoader() {

    companion object {
        /**
         * Tag for the warnings logged by SplashEventDispatcher; the SDK callbacks in this class
         * log under "ttSplashAd" instead.
         */
        private const val TAG = "TTSplashAdLoader"
    }

    /**
     * Attached to a loaded ad by showSplashView; it forwards each SDK interaction through
     * loader.listener, which showOn sets to a SplashEventDispatcher, then records a numeric stats
     * code with loader.config.
     */
    class AdInteractionHandler(
            private val loader: SplashAdLoader,
            private val ad: TTSplashAd,
            private val group: ViewGroup
    ) : TTSplashAd.AdInteractionListener {

        override fun onAdClicked(view: View, i: Int) {
            DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onAdClicked=$ad" }

            // The dispatcher turns onAdShown into SPLASH_AD_CLICK, so a click reaches the caller
            // as a click event.
            loader.listener?.onAdShown()
            SplashStats.instance.reportSplash(30, loader.config)
        }

        override fun onAdShow(view: View, i: Int) {
            DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onAdShow=$ad" }
            // The dispatcher turns onAdLoaded into SPLASH_AD_EXPOSURE, so the SDK's show callback
            // reaches the caller as an exposure.
            loader.listener?.onAdLoaded()

            SplashStats.instance.reportSplash(20, loader.config)
        }

        override fun onAdSkip() {
            DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onAdSkip=$ad" }
            // onAdClicked becomes SPLASH_AD_AUTO_FINISH, so a skip ends the splash with the same
            // event as the countdown running out below.
            loader.listener?.onAdClicked()

            SplashStats.instance.reportSplash(32, loader.config)
        }

        override fun onAdTimeOver() {
            DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onAdTimeOver=$ad" }
            loader.listener?.onAdClicked()

            SplashStats.instance.reportSplash(34, loader.config)
        }
    }

    /**
     * Builds the slot request and asks the SDK for a splash ad; every outcome reaches the caller
     * only through listener, never through a return value.
     */
    private fun loadSplashAd(
        activity: Activity,
        group: ViewGroup
    ) {
        val context: Context = activity
        // The full screen width and height are sent as the accepted image size, so the request
        // asks for a full-screen creative.
        val width = ScreenUtils2.getScreenWidth(context)
        val height = ScreenUtils2.getScreenHeight(context)
        DelegatingLogger.getInstance().debug("ttSplashAd") { "adHeight=${height}" }

        val adSlot = AdSlot.Builder()
                .setCodeId(splashId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build()

        // Stats code 1 is reported before the manager check, so it is recorded even when no
        // request follows.
        SplashStats.instance.reportSplash(1, config)


        // When adManager is null no request is made and the caller gets SPLASH_AD_NOT_COMPLETE.
        val manager: TTAdManager? = TtNetManager.getAdManager()
        val ttan: TTAdNative? = manager?.createAdNative(context)
        // A manager that exists but yields no native instance also takes this failure path.
        if (ttan == null) {
            listener?.onAdFailed(null)
            return
        }
        ttan?.loadSplashAd(adSlot, object :  TTAdNative.SplashAdListener{
            @MainThread
            override fun onError(i: Int, s: String?) {
                DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onError, code=$i, msg=$s" }
                listener?.onAdFailed(null)
                SplashStats.instance.reportError(12, config, i.toString(), s)
            }

            @MainThread
            override fun onTimeout() {
                DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onTimeout" }
                // The dispatcher turns onAdClicked into SPLASH_AD_AUTO_FINISH, so a load timeout
                // reaches the caller as a finish, not a failure, while stats record it under code
                // 12 with code -2.
                listener?.onAdClicked()

                SplashStats.instance.reportError(12, config, (-2L).toString(), "onTimeout")
            }

            @MainThread
            override fun onSplashAdLoad(ttSplashAd: TTSplashAd?) {
                DelegatingLogger.getInstance().debug("ttSplashAd") { "TTloadSplashAd onSplashAdLoad=$ttSplashAd" }

                showSplashView(ttSplashAd,group );

                // This runs after showSplashView returns, so a null ad is still counted under code
                // 11 even though the caller gets no event from this path.
                SplashStats.instance.reportSplash(11, config)
            }

        }, 2000)
    }

    /**
     * Runs only after a load; the caller is told SPLASH_AD_PRESENT before the view is attached and
     * before the interaction handler is set.
     */
    private fun showSplashView(ttSplashAd: TTSplashAd?, group: ViewGroup) {
        if (ttSplashAd == null) {
            return
        }
        //获取SplashView
        listener?.onAdDismissed()
        // The container is cleared first, so the splash view is its only child, even when showOn
        // is called again on the same container.
        val splashView = ttSplashAd.getSplashView()
        //把SplashView 添加到ViewGroup中
        group?.removeAllViews()
        group?.addView(splashView)
        //设置SplashView的交互监听器
        ttSplashAd.setSplashInteractionListener(AdInteractionHandler(this, ttSplashAd, group))
    }

      /**
       * Maps SplashAdCallback calls to SplashEvent values for showOn's onResult; the method names
       * do not match the events, for example onAdDismissed yields SPLASH_AD_PRESENT, and the log
       * texts use other names again.
       */
      class SplashEventDispatcher(
            private val onResult: (SplashEvent) -> Unit
    ) : SplashAdCallback {

        override fun onAdLoaded() {
            DelegatingLogger.getInstance().warn(TAG) { "TTSplashAdLoader:onADExposure:" }
            onResult(SplashEvent.SPLASH_AD_EXPOSURE)
        }

        override fun onAdShown() {
            DelegatingLogger.getInstance().warn(TAG) { "TTSplashAdLoader:onADClicked:" }
            onResult(SplashEvent.SPLASH_AD_CLICK)
        }

        override fun onAdClicked() {
            DelegatingLogger.getInstance().warn(TAG) { "TTSplashAdLoader:onADDismissed:" }
            onResult(SplashEvent.SPLASH_AD_AUTO_FINISH)
        }

        override fun onAdDismissed() {
            DelegatingLogger.getInstance().warn(TAG) { "TTSplashAdLoader:onADPresent:" }
            onResult(SplashEvent.SPLASH_AD_PRESENT)
        }

        override fun onAdFailed(t: SplashAdError?) {
            DelegatingLogger.getInstance().warn(TAG) { "TTSplashAdLoader:onNoAD: $t" }
            onResult(SplashEvent.SPLASH_AD_NOT_COMPLETE)
        }
    }


 /**
  * Finds the hosting Activity from the container, installs a fresh dispatcher as listener, then
  * starts loading; onResult can fire several times for one load, for example PRESENT, EXPOSURE,
  * then AUTO_FINISH.
  */
 override fun showOn(
            container: ViewGroup,
            tvSkipAd: TextView?,
            onResult: (splashEvent: SplashEvent) -> Unit
    ) {
        val activity = ActivityFinder.findActivity(container)
        // Without an Activity nothing is requested, and the only event is SPLASH_AD_UNKNOWN_ERROR.
        if (activity == null) {
            onResult(SplashEvent.SPLASH_AD_UNKNOWN_ERROR)
            return
        }
        // Must be set before loading because every callback reads listener when it fires; a later
        // showOn call replaces it, so callbacks still pending from an earlier load then go to the
        // new onResult.
        listener = SplashEventDispatcher(onResult)
        loadSplashAd(activity, container)
    }
}
