/*
 * Wraps one SDK draw video ad as a BaseDrawAdView. Construction routes the SDK's video callbacks
 * to the base report methods and then renders the ad. render() runs the base render and then
 * renders the SDK ad again, and releaseResources() destroys the SDK object. getAdObject() returns
 * the same SDK object that DrawAdLoader compares against when it matches click and exposure
 * callbacks to a view.
 */
package com.yy.middleware.ad.suppliers.admobile.draw

import android.view.View
import android.view.ViewGroup
import cn.admob.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener
import cn.admob.admobgensdk.entity.IADMobGenDrawVod
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.draw.DrawAdData
import com.yy.middleware.ad.suppliers.base.BaseDrawAdView

class AdmDrawAdView(
    private val ad: IADMobGenDrawVod,
    private val data: DrawAdData,
    private val admBottomHeight: Int = -1,
    private val config: AdPlatformConfig,
) : BaseDrawAdView<IADMobGenDrawVod>() {

    /**
     * The listener is set before ad.render() so that the video callbacks are in place when
     * rendering starts.
     */
    init {
        ad.setADMobGenVideoListener(object : ADMobGenDrawVodVideoListener() {

            override fun onVideoComplete(adObject: IADMobGenDrawVod?) {
                reportVideoAdComplete()
            }

            override fun onVideoError(adObject: IADMobGenDrawVod?, errorMsg: String?) {
                // The SDK error callback gives only a message, so both numeric codes are reported
                // as -1.
                reportVideoAdError(-1, -1, errorMsg ?: "")
            }

            override fun onVideoLoad(adObject: IADMobGenDrawVod?) {
                reportVideoAdLoad()
            }

            override fun onVideoPause(adObject: IADMobGenDrawVod?) {
                reportVideoAdPaused()
            }

            override fun onVideoStart(adObject: IADMobGenDrawVod?) {
                reportVideoAdStartPlay()
            }
        })
        ad.render()
    }

    override fun getPlatformName(): String {
        return "[AdmDrawAdView] "
    }

    override fun getAdView(): View? {
        return ad.view
    }

    override fun getAdData(): DrawAdData {
        return data
    }

    /**
     * The margin's second argument is the negated admBottomHeight, so a value of 40 gives -40.
     */
    override fun onAttachAdView(adParent: ViewGroup, adView: View) {
        // 用负的外边距抵消广告底部的高度
        adView.setMargin(0, -admBottomHeight, 0, 0)
    }

    override fun releaseResources() {
        ad.destroy()
    }

    override fun render() {
        super.render()
        ad.render()
    }

    fun getEventCall(): IADMobGenDrawVod {
        return ad
    }

    /**
     * DrawAdLoader.findAdByVod compares this value with == against the object passed to SDK
     * callbacks.
     */
    override fun getAdObject(): IADMobGenDrawVod {
        return getEventCall()
    }

}
