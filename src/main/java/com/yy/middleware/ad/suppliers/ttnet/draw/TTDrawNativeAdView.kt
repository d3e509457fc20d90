/*
 * Wraps a TTDrawFeedAd as a draw ad view that fulfils the BaseDrawAdView and ITTAdView contracts.
 * Construction attaches a video listener that only logs click and retry events. renderAdView runs
 * the base rendering, then registers the container with the SDK using empty click and creative
 * lists. registerViewForInteraction does the same SDK registration with lists the caller supplies.
 * Every listener only logs under the "ad_draw" tag, and getAdObject, getEventCall and getAdView
 * all hand out the wrapped ad or its view.
 */
package com.yy.middleware.ad.suppliers.ttnet.draw

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.draw.DrawAdData
import com.yy.middleware.ad.kinds.draw.IDrawAdView
import com.yy.middleware.ad.suppliers.base.BaseDrawAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class TTDrawNativeAdView(private val drawFeedAd: TTDrawFeedAd, private val adData: DrawAdData,
        private val platformConfig: AdPlatformConfig) : BaseDrawAdView<Any>(), IDrawAdView.ITTAdView {


    /**
     * Also returned by getPlatformName, so every log message starts with this tag.
     */
    private val logTag = "[TTDrawNativeAdView]"

    override fun releaseResources() {

    }

    /**
     * Hands back the wrapped SDK ad itself, typed as Any to match BaseDrawAdView<Any>.
     */
    override fun getAdObject(): Any {
        return getEventCall()
    }

    override fun getPlatformName(): String {
        return logTag
    }

    override fun renderAdView(container: ViewGroup, pos: Int) {
        super.renderAdView(container, pos)
        // Both lists stay empty here, so only the container is passed to the SDK in this
        // registration.
        val clickViews = ArrayList<View>()
        // 自渲染控件，比如自己实现关闭按钮、创意等view添加到createViews区域
        val createViews = ArrayList<View>()
        drawFeedAd.registerViewForInteraction(container, clickViews, createViews,
                object : TTNativeAd.AdInteractionListener{
                    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                        DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onAdClicked  " }
                    }

                    override fun onAdShow(ad: TTNativeAd?) {
                        DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onAdShow  " }
                    }

                    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                        DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onAdCreativeClick  " }
                    }

                })
    }

    /**
     * Nullable because it returns whatever view the SDK ad exposes.
     */
    override fun getAdView(): View? {
        return drawFeedAd.adView
    }

    /**
     * Runs after the constructor properties are set, so drawFeedAd is ready; the listener is
     * attached once per wrapper.
     */
    init {
        drawFeedAd.setDrawVideoListener(object : TTDrawFeedAd.DrawVideoListener{
            override fun onClick() {
                DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onClick  " }

            }

            override fun onClickRetry() {
                DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , clickRetry " }

            }

        })
    }

    override fun getAdData(): DrawAdData {
        return adData
    }

    /**
     * Unlike renderAdView, this forwards the caller's view lists to the SDK, with its own listener
     * that only logs.
     */
    override fun registerViewForInteraction(container: ViewGroup, clicksView: List<View>, createViews: List<View>) {
       getEventCall().registerViewForInteraction(container, clicksView, createViews, object : TTNativeAd.AdInteractionListener{
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onAdCreativeClick 22222 " }
            }

            override fun onAdShow(ad: TTNativeAd?) {
                DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onAdCreativeClick " }
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , onAdCreativeClick  " }
            }

        })
    }

    /**
     * Shared accessor for the wrapped ad, used by getAdObject and registerViewForInteraction.
     */
    fun getEventCall() : TTDrawFeedAd{
        return drawFeedAd
    }
}
