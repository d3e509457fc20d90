/*
 * Wraps one template ad as an IDrawAdView. Construction binds the video and interaction listeners,
 * starts rendering and reports that the view load began. Video events, clicks and shows are
 * forwarded to the report methods of BaseDrawAdView. Render success or failure goes to
 * DrawAdViewReport with the ad's pageId and typeId.
 */
package com.yy.middleware.ad.suppliers.ttnet.draw

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.draw.DrawAdData
import com.yy.middleware.ad.kinds.draw.DrawAdViewReport
import com.yy.middleware.ad.suppliers.base.BaseDrawAdView

/**
 * 信息流广告 View 适配外部模板渲染
 */
class DrawExpressAdView(private val expressAd: TTNativeExpressAd,
                        private val adData: DrawAdData,
                        private val config: AdPlatformConfig
) : BaseDrawAdView<Any>() {

  /**
   * Listeners are bound and the first render starts as soon as the object is built.
   */
  init {
    bindAd()
  }

  override fun getAdView(): View? = expressAd.expressAdView

  override fun getAdData(): DrawAdData = adData

  /**
   * Returns the raw SDK ad, typed Any to match BaseDrawAdView<Any>.
   */
  override fun getAdObject(): Any = getExpressAd()

  private fun bindAd() {
    // Most video events are forwarded to reports. Progress updates are ignored, and continue-play
    // and retry are only logged.
    expressAd.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
      override fun onVideoAdPaused() = reportVideoAdPaused()

      override fun onVideoAdComplete() = reportVideoAdComplete()

      override fun onVideoAdStartPlay() {
        reportVideoAdStartPlay()
      }

      override fun onVideoError(code: Int, extraInfo: Int) = reportVideoAdError(code, extraInfo)

      override fun onVideoAdContinuePlay() = log("onVideoAdContinuePlay")

      override fun onProgressUpdate(current: Long, duration: Long) {
      }

      override fun onVideoLoad() = reportVideoAdLoad()
      override fun onClickRetry() {
        log("onClickRetry")
      }

    })
    expressAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
      override fun onAdClicked(view: View?, type: Int) = reportAdClick(config)

      override fun onAdShow(view: View?, type: Int) {
        reportAdShow(config)
      }

      override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        log("onRenderSuccess")
        DrawAdViewReport.reportLoadAdViewSuccess(adData.pageId, adData.typeId, config)
      }

      override fun onRenderFail(view: View?, msg: String?, code: Int) {
        log("onRenderFail: code=$code , message=$msg")
        reportRenderFail()
        DrawAdViewReport.reportLoadAdViewFail(adData.pageId, adData.typeId, config, msg ?: "")
      }

    })

    //设置是否允许播放中断
    expressAd.setCanInterruptVideoPlay(true)
    // Runs after both listeners are set, so the render outcome reaches onRenderSuccess or
    // onRenderFail.
    expressAd.render()
    // Marks the start of the view load; success or failure is reported later from the render
    // callbacks.
    DrawAdViewReport.reportLoadAdView(adData.pageId, adData.typeId, config)
  }

  /**
   * Destroys the SDK ad; the view and ad object are not meant to be used afterwards.
   */
  override fun releaseResources() = expressAd.destroy()

  /**
   * Rendering already began in init, so each call here asks the SDK to render the same ad again.
   */
  override fun render() {
    super.render()
    expressAd.render()
  }

  fun getExpressAd(): TTNativeExpressAd = expressAd

  override fun getPlatformName(): String = "[TTDrawExpressAdView]"
}
