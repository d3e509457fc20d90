/*
 * Fetches a splash ad loader from the ad service found through RouterServiceManager, shows it in
 * the given container, and turns each loader event into a subclass hook plus a post on
 * SplashEventBus. Subclasses receive the ad config and a full-screen flag before showing starts.
 * The three ending events (auto finish, not complete, unknown error) each detach the container,
 * call their hook, post DISMISS and then destroy the loader.
 */
package com.yy.yylite.tobemergedwithad.splash

import android.view.ViewGroup
import com.yy.appbase.service.IAdService
import com.yy.base.utils.runOnUiThread
import com.yy.middleware.ad.adunion.biztype.ADMUnionAdType
import com.yy.middleware.ad.adunion.biztype.GDTUnionAdType
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType
import com.yy.middleware.ad.kinds.splash.SplashAdConfig
import com.yy.middleware.ad.kinds.splash.SplashEvent
import com.yy.middleware.ad.suppliers.splash.base.BaseSplashAdLoader
import com.yy.router.RouterServiceManager
import tv.athena.klog.api.KLog

abstract class MiddleWareSplashAd(private val mContainer: ViewGroup) {

    companion object {
        private const val TAG = "MidWareSplashAd"
    }

    fun start() {
        KLog.d(TAG, "start")
        val adService = RouterServiceManager.getService("/ad/AdService") as IAdService?
        KLog.d(TAG, "adService=$adService")
        // A missing service, a null fetch result or a fetched object that is not a
        // BaseSplashAdLoader all give null here; then onSplashAdConfig gets (null, false) and
        // nothing is shown or posted.
        val splashAd = adService?.getSplashAd()?.fetch() as? BaseSplashAdLoader
        // Full screen is the splash type Splash_Full of the loader's union.
        val isFullScreen = when (splashAd?.unionAdType) {
            // Any other union type, or a null loader, counts as not full screen.
            TTUnionAdType.Splash_Full, ADMUnionAdType.Splash_Full, GDTUnionAdType.Splash_Full -> true
            else -> false
        }
        // Runs before showOn, so the subclass has the config before the first event callback.
        onSplashAdConfig(splashAd?.config, isFullScreen)
        splashAd?.showOn(mContainer) { event ->
            KLog.d(TAG, "onResult=$event")
            when (event) {
                SplashEvent.SPLASH_AD_PRESENT -> {
                    onSplashPresent()
                    // postValue can be called from any thread, but if several events are posted
                    // before the main thread dispatches, observers see only the last one.
                    SplashEventBus.events.postValue(MiddleWareSplashEvent.PRESENT)
                }
                SplashEvent.SPLASH_AD_EXPOSURE -> {
                    onSplashExposure(splashAd.config)
                    SplashEventBus.events.postValue(MiddleWareSplashEvent.EXPOSURE)
                }
                SplashEvent.SPLASH_AD_CLICK -> {
                    onSplashClick(splashAd.config)
                    SplashEventBus.events.postValue(MiddleWareSplashEvent.CLICK)
                }
                SplashEvent.SPLASH_AD_AUTO_FINISH -> {
                    // Removal is handed to runOnUiThread, so it may finish after the hook, the
                    // DISMISS post and destroy below.
                    removeSplashAdContainer()
                    onSplashAutoFinish()
                    SplashEventBus.events.postValue(MiddleWareSplashEvent.DISMISS)
                    splashAd.destroy()
                }
                SplashEvent.SPLASH_AD_NOT_COMPLETE -> {
                    removeSplashAdContainer()
                    onSplashAdNotComplete()
                    SplashEventBus.events.postValue(MiddleWareSplashEvent.DISMISS)
                    splashAd.destroy()
                }
                SplashEvent.SPLASH_AD_UNKNOWN_ERROR -> {
                    removeSplashAdContainer()
                    onSplashAdUnknownError()
                    SplashEventBus.events.postValue(MiddleWareSplashEvent.DISMISS)
                    splashAd.destroy()
                }
            }
        }
    }

    /**
     * View changes must run on the UI thread; the container leaves its parent only when that
     * parent is a ViewGroup.
     */
    private fun removeSplashAdContainer() {
        runOnUiThread {
            mContainer.removeAllViews()
            (mContainer.parent as? ViewGroup)?.removeView(mContainer)
        }
    }

    /**
     * 获取到splash config 回调
     *
     * @param adConfig config
     * @param isFullScreen 是否为全屏广告
     */
    abstract fun onSplashAdConfig(adConfig: SplashAdConfig?, isFullScreen: Boolean)

    /**
     * 广告未拉取完全
     */
    abstract fun onSplashAdNotComplete()

    /**
     * 广告显示未知错误
     */
    abstract fun onSplashAdUnknownError()

    /**
     * 广告自动消失
     */
    abstract fun onSplashAutoFinish()

    /**
     * 广告跳转
     */
    abstract fun onSplashClick(adConfig: SplashAdConfig?)

    /**
     * 广告曝光
     */
    abstract fun onSplashExposure(adConfig: SplashAdConfig?)

    /**
     * 广告展示
     */
    abstract fun onSplashPresent()
}
