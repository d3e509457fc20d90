/*
 * Shows a middleware SDK splash ad in a non-cancelable dialog, gated on privacy-policy consent and
 * teenager mode. showSplash runs those checks and then adds the "SPLASH_AD_INTERCEPTOR" key to the
 * home page video player interceptor. It then calls loadSplashAd, which builds a background
 * container holding an ad container inset from the bottom. If the network is available,
 * loadSplashAd shows the dialog and starts an SdkSplashAd, whose SDK callbacks dismiss the dialog
 * and remove the same interceptor key when the ad ends, fails or has no config.
 */
package com.yy.yylite.module.homepage.splash

import android.os.Handler
import android.widget.RelativeLayout
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.privacy.PolicyPermission
import com.yy.middleware.ad.kinds.splash.SplashAdConfig
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.ad.SplashAdDialog
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel
import com.yy.yylite.tobemergedwithad.impl.feed.adapter.item.FeedExposeRepository
import com.yy.yylite.tobemergedwithad.splash.MiddleWareSplashAd
import tv.athena.klog.api.KLog
import tv.athena.util.common.DensityUtils

class MiddleWareSdkSplashController(private val env: BaseEnv) : DefaultController(env) {
    companion object {
        private const val TAG = "MiddleWareSdkSplashController"
        private const val ENV_ENABLE_ONLY_SDK_SPLASH = "ENV_ENABLE_ONLY_SDK_SPLASH"

        /**
         * Defaults to false when the flag has never been written.
         */
        fun isOnlySdkSplashEnable(): Boolean {
            return SharedPreferencesUtils.getSplashPrf().getBoolean(ENV_ENABLE_ONLY_SDK_SPLASH, false)
        }

        fun setOnlySdkSplashEnable(enable: Boolean) {
            // commit() writes synchronously, so the new value is stored by the time this returns.
            SharedPreferencesUtils.getSplashPrf().edit().putBoolean(ENV_ENABLE_ONLY_SDK_SPLASH, enable).commit()
        }
    }

    /**
     * Set only when loadSplashAd actually creates a dialog, and read by the outer hideSplash.
     */
    private var mSplashAdDialog: SplashAdDialog? = null

    /**
     * Receives the SDK's splash callbacks and closes the dialog that loadSplashAd opened, along
     * with the video interceptor.
     */
    class SdkSplashAd(private val splashAdDialog: SplashAdDialog?, private val mContainer: RelativeLayout) : MiddleWareSplashAd(mContainer) {
        /**
         * Stays null until onSplashExposure, so a hideSplash before exposure cancels nothing.
         */
        private var delayHandler: Handler? = null

        private val delayHideRunnable = Runnable {
            KLog.i(TAG) { "delay to hideSplash" }
            hideSplash()
        }

        override fun onSplashPresent() {
            KLog.i(TAG) { "onSplashPresent" }
            // loadSplashAd has normally shown the dialog already, so this only shows it when it is
            // not attached, avoiding a second add.
            if (splashAdDialog?.isAdded != true) {
                splashAdDialog?.showSplashAd()
            }
        }

        override fun onSplashExposure(adConfig: SplashAdConfig?) {
            KLog.i(TAG) { "onSplashExposure adConfig=$adConfig" }
            // If the dialog's view has no handler yet, no timed hide is scheduled and closing
            // depends on the SDK's finish or error callbacks.
            delayHandler = splashAdDialog?.customView?.handler
            delayToHideSplash()
            reportSplashExposure(adConfig)
        }

        private fun reportSplashExposure(adConfig: SplashAdConfig?) {
            // Exposure is reported only when the SDK supplies a config.
            adConfig?.run {
                FeedExposeRepository.exposeAdDetails(100,
                        adId = adId,
                        adType = adType,
                        adSubType = adSubType,
                        category = category)
            }
        }

        override fun onSplashClick(adConfig: SplashAdConfig?) {
            KLog.i(TAG) { "onSplashClick adConfig=$adConfig" }
            reportSplashClick(adConfig)
        }

        override fun onSplashAutoFinish() {
            KLog.i(TAG) { "onSplashAutoFinish" }
            hideSplash()
        }

        private fun reportSplashClick(adConfig: SplashAdConfig?) {

        }

        override fun onSplashAdNotComplete() {
            KLog.i(TAG) { "onSplashAdNotComplete" }
            hideSplash()
        }

        override fun onSplashAdUnknownError() {
            KLog.i(TAG) { "onSplashAdUnknownError" }
            hideSplash()
        }

        override fun onSplashAdConfig(adConfig: SplashAdConfig?, isFullScreen: Boolean) {
            KLog.i(TAG) { "onSplashAdConfig adConfig=$adConfig" }
            // A null config means there is no ad: the dialog is closed and playback is unblocked.
            // Any exception is logged so it never escapes into the SDK callback.
            if (adConfig == null) {
                try {
                    splashAdDialog?.dismiss()
                    SplashAdStatis.reportSplashEvent("0006")

                    val service = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
                    service?.videoPlayerInterceptorLiveData?.value?.removeIntercept("SPLASH_AD_INTERCEPTOR")
                } catch (e: Exception) {
                    KLog.e(TAG, "onSplashAdConfig", e)
                }
            } else {
                // Replaces the params with zero margins, dropping the bottom inset that
                // loadSplashAd set on the ad container.
                if (isFullScreen) {
                    //全屏时取消广告容器的底部边距
                    val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    lp.setMargins(0, 0, 0, 0)
                    mContainer.layoutParams = lp
                }
                SplashAdStatis.reportSplashEvent("0007", adConfig.category, adConfig.adId)
            }
        }

        private fun hideSplash() {
            KLog.i(TAG) { "hideSplash" }
            // The pending timed hide is cancelled first, so a finish or error hide is not followed
            // by a second dismiss from the 6 s timer.
            delayHandler?.removeCallbacks(delayHideRunnable)
            try {
                KLog.i(TAG) { "hideSplash isAdded=${splashAdDialog?.isAdded},isResumed=${splashAdDialog?.isResumed},isVisible=${splashAdDialog?.isVisible}" }
                splashAdDialog?.dismiss()

                val service = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
                service?.videoPlayerInterceptorLiveData?.value?.removeIntercept("SPLASH_AD_INTERCEPTOR")

            } catch (e: Exception) {
                KLog.e(TAG, "hideSplash", e)
            }
        }

        private fun delayToHideSplash() {
            // Removing before posting keeps at most one pending hide. A repeated exposure restarts
            // the 6000 ms countdown instead of queueing another.
            delayHandler?.removeCallbacks(delayHideRunnable)
            delayHandler?.postDelayed(delayHideRunnable, 6000)
        }
    }

    /**
     * Returns true only when the policy is agreed and teenager mode is off. Each refusal reports
     * its own event code, and an exception is logged and treated as do not show.
     */
    private fun checkShowSplash(): Boolean {
        try {
            val policyAgree = PolicyPermission.hasPolicyPermission
            KLog.i(TAG) { "policyAgree=$policyAgree" }
            if (!policyAgree) {
                SplashAdStatis.reportSplashEvent("0003")
                return false
            }
            val isTeenagerMode = TeenagerModeViewModel.isTeenagerMode()
            KLog.i(TAG) { "isTeenagerMode=$isTeenagerMode" }
            if (isTeenagerMode) {
                SplashAdStatis.reportSplashEvent("0004")
                return false
            }
            return true
        } catch (e: Exception) {
            KLog.e(TAG, "checkShowSplash", e)
        }
        return false
    }

    fun showSplash() {
        val checkCanShow = checkShowSplash()
        KLog.i(TAG) { "showSplash,checkCanShow=$checkCanShow" }
        if (checkCanShow) {
            // The interceptor is added before loading, so home page video is held while the splash
            // may appear. A null service means nothing is added.
            val service = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
            service?.videoPlayerInterceptorLiveData?.value?.addIntercept("SPLASH_AD_INTERCEPTOR")
            KLog.i(TAG) { "showSplash,service=$service,value=${service?.videoPlayerInterceptorLiveData?.value}" }
            loadSplashAd()
        }
    }

    private fun loadSplashAd() {
        KLog.i(TAG) { "loadSplashAd" }

        //用于动态设置广告容器边距
        val container = RelativeLayout(env.context)
        // The outer container fills the dialog and carries the splash background, while the inner
        // one hosts the SDK ad view.
        val containerLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        container.layoutParams = containerLp
        container.background = env.context.resources.getDrawable(R.drawable.bg_splash_ad_dialog)
        // This is the bottom strip left for the background; at a density of 3 it is 300 px.
        val bottomMargin = DensityUtils.dp2px(100.0f)
        val adContainer = RelativeLayout(env.context)
        val adContainerLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        adContainerLp.setMargins(0, 0, 0, bottomMargin)
        adContainer.layoutParams = adContainerLp

        container.removeAllViews()
        container.addView(adContainer)
        // Without a network no dialog is created, and the interceptor added in showSplash is
        // removed at once so playback is not left blocked.
        if (NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            //弹框开始显示
            val dialog = SplashAdDialog(container)
            dialog.isCancelable = false
            mSplashAdDialog = dialog
            // The dialog is shown before the SDK starts, so the ad container is already on screen
            // when the ad renders into it.
            dialog.showSplashAd()
            SdkSplashAd(mSplashAdDialog, adContainer).start()
        } else {
            val service = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
            service?.videoPlayerInterceptorLiveData?.value?.removeIntercept("SPLASH_AD_INTERCEPTOR")
            SplashAdStatis.reportSplashEvent("0005")
        }
    }

    /**
     * Dismisses only an attached dialog. Unlike SdkSplashAd.hideSplash, it neither removes the
     * interceptor nor cancels the timed hide.
     */
    fun hideSplash() {
        KLog.i(TAG) { "hideSplash" }
        if (mSplashAdDialog?.isAdded == true) {
            mSplashAdDialog?.dismiss()
        }
    }
}
