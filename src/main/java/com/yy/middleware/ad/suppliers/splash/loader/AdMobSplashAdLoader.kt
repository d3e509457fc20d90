/*
 * Loads a third-party splash ad into a container the caller supplies and reports its lifecycle as
 * SplashEvent values. showOn finds the hosting Activity and stores an EventForwarder as listener.
 * loadAndShow then builds a fresh ADMobGenSplashView under a request timeout. SDK callbacks reach
 * the shared SplashAdListener, which reports stats, manages the timeout and forwards through
 * listener. Loading must start on the main looper, and failure, timeout and close each end in
 * destroy.
 */
package com.yy.middleware.ad.suppliers.splash.loader

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import cn.admob.admobgensdk.ad.listener.ADMobGenSplashAdListener
import cn.admob.admobgensdk.ad.splash.ADMobGenSplashView
import com.yy.middleware.ad.kinds.splash.SplashEvent
import com.yy.middleware.ad.suppliers.splash.SplashStats
import com.yy.middleware.ad.suppliers.splash.base.BaseSplashAdLoader
import com.yy.middleware.ad.suppliers.splash.base.SplashAdCallback
import com.yy.middleware.ad.suppliers.splash.base.SplashAdError
import com.yy.middleware.ad.util.ActivityFinder
import com.yy.middleware.ad.util.log.AdLog

/**
 * AdMob开屏广告加载器
 */
class AdMobSplashAdLoader : BaseSplashAdLoader() {

    companion object {
        const val TAG2 = "AdMobSplashAdLoader"
    }

    private var splashView: ADMobGenSplashView? = null
    /**
     * One instance is reused for every load, so SDK callbacks, the thread check, caught exceptions
     * and the timeout all go through the same failure path.
     */
    private val adListener = SplashAdListener()


    override fun showOn(container: ViewGroup, tvSkipAd: TextView?, onResult: (SplashEvent) -> Unit) {
        AdLog.w(TAG2) { "fetch: ${appId}, ${splashId}" }
        val activity = ActivityFinder.findActivity(container)
        // The SDK view needs an Activity, so without one the caller gets an unknown error and
        // listener is left unchanged.
        activity?:let {
            onResult(SplashEvent.SPLASH_AD_UNKNOWN_ERROR)
            return
        }
        listener = EventForwarder(onResult)
        loadAndShow(activity, container, tvSkipAd)
    }


    private fun loadAndShow(activity: Activity, group: ViewGroup, view: TextView?) {
        AdLog.w(TAG2) { "fetch: ${appId}, ${splashId}" }
        try {
            // Off the main thread this fails before any stats report or timer start.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                adListener.onADFailed("must call in mainLooper")
                return
            }
            SplashStats.instance.reportSplash(1, config)
            // The timer starts before the view exists, so a load that never calls back ends in
            // onRequestTimeOut.
            startRequestTimeOut(group)

            // The earlier view is destroyed and detached so a repeated showOn never leaves two SDK
            // views attached.
            if (splashView != null) {
                AdLog.d(TAG2) { "先回收之前的" }
                splashView?.destroy()
                (splashView?.parent as? ViewGroup)?.removeAllViews()
            }
            // A non-numeric splashId such as "abc" makes toInt throw NumberFormatException, which
            // the catch below turns into a failure.
            splashView =  ADMobGenSplashView(activity,-1.0,splashId.toInt())
            splashView?.setListener(adListener)
            group.removeAllViews()
            group.addView(splashView)
            splashView?.loadAd()
        } catch (e: Exception) {
            AdLog.e(TAG2, e) { "show splash error" }
            adListener.onADFailed("show splash error")
        }

    }


    /**
     * The timeout reuses onADFailed, so it also forwards SPLASH_AD_NOT_COMPLETE, picks a stat by
     * timer state and calls destroy.
     */
    override fun onRequestTimeOut(){
        super.onRequestTimeOut()
        SplashStats.instance.reportSplash(5, config)
        adListener.onADFailed("request splash timeout")
    }




    private inner class SplashAdListener : ADMobGenSplashAdListener{
        override fun onADClick() {
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: onADClick" }
            listener?.onAdShown()
            SplashStats.instance.reportSplash(30, config)
        }

        override fun onADExposure() {
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: onADExposure" }
            cancelRequestTimeOut()
            listener?.onAdLoaded()
            SplashStats.instance.reportSplash(20, config)
        }

        override fun onAdClose() {
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: onAdClose" }
            listener?.onAdClicked()
            SplashStats.instance.reportSplash(33, config)
            destroy()
        }

        override fun onADFailed(errorMsg: String?) {
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: onADFailed{$errorMsg}" }
            listener?.onAdFailed(SplashAdError(-1L, errorMsg))
            // This is read before cancelRequestTimeOut below, so the flag still reflects the
            // running timer and selects between the two stats.
            val isRequestTimeOut = isTimeOutActive()
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: isRequestTimeOut{$isRequestTimeOut}" }
            if (!isRequestTimeOut) {
                SplashStats.instance.reportSplash(3, config)
            } else {
                SplashStats.instance.reportSplash(7, config)
            }
            SplashStats.instance.reportError(12, config, "-1" , errorMsg ?: "onADFailed")
            cancelRequestTimeOut()
            destroy()
        }

        /**
         * Receiving the ad cancels the timeout but keeps the view for display; onAdDismissed
         * becomes SPLASH_AD_PRESENT in EventForwarder.
         */
        override fun onADReceiv() {
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: onADReceiv" }
            listener?.onAdDismissed()
            val isRequestTimeOut = isTimeOutActive()
            AdLog.d("admobSplashAd") { "ADMobGenSplashAdListener: isRequestTimeOut{$isRequestTimeOut}" }
            if (!isRequestTimeOut) {
                SplashStats.instance.reportSplash(2, config)
            } else {
                SplashStats.instance.reportSplash(6, config)
            }
            SplashStats.instance.reportSplash(11, config)
            cancelRequestTimeOut()
        }
    }


    /**
     * splashView is not cleared here, so the next loadAndShow still finds it and calls destroy on
     * it again before replacing it.
     */
    override fun destroy() {
        super.destroy()
        AdLog.d(TAG2) { "onDestroy" }
        splashView?.destroy()
    }


    /**
     * Each callback maps to one event: onAdLoaded to EXPOSURE, onAdShown to CLICK, onAdClicked to
     * AUTO_FINISH, onAdDismissed to PRESENT, onAdFailed to NOT_COMPLETE; SplashAdListener chooses
     * which method to call with this mapping.
     */
    class EventForwarder(private val onResult: (SplashEvent) -> Unit) : SplashAdCallback {

        override fun onAdLoaded() {
            AdLog.w(TAG2) { "admLoader:onADExposure:" }
            onResult(SplashEvent.SPLASH_AD_EXPOSURE)
        }


        override fun onAdShown() {
            AdLog.w(TAG2) { "admLoader:onADClicked:" }
            onResult(SplashEvent.SPLASH_AD_CLICK)
        }

        override fun onAdClicked() {
            AdLog.w(TAG2) { "admLoader:onADDismissed:" }
            onResult(SplashEvent.SPLASH_AD_AUTO_FINISH)
        }


        override fun onAdDismissed() {
            AdLog.w(TAG2) { "admLoader:onADPresent:" }
            onResult(SplashEvent.SPLASH_AD_PRESENT)
        }


        override fun onAdFailed(error: SplashAdError?) {
            AdLog.w(TAG2) { "admLoader:onNoAD: $error" }
            onResult(SplashEvent.SPLASH_AD_NOT_COMPLETE)
        }
    }
}
