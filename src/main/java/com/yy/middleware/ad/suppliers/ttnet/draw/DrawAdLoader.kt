/*
 * Loads draw-feed ads through the SDK's TTAdNative and turns each returned ad into an IDrawAdView.
 * When param.isNative is true it builds a self-rendered TTDrawNativeAdView, otherwise a template
 * DrawExpressAdView. loadAdView fills defaults into the caller's DrawAdParam and builds one
 * AdSlot. It then suspends in one of two private functions, which start the SDK load and give a
 * listener the CancellableContinuation. Each listener reports the outcome through DrawAdViewReport
 * and resumes the continuation with the list, or with null on any error or empty result.
 */
package com.yy.middleware.ad.suppliers.ttnet.draw

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.TtNetManager
import com.yy.middleware.ad.kinds.draw.DrawAdData
import com.yy.middleware.ad.kinds.draw.DrawAdParam
import com.yy.middleware.ad.kinds.draw.DrawAdViewReport
import com.yy.middleware.ad.kinds.draw.IDrawAdView
import com.yy.middleware.ad.kinds.draw.load.IDrawLoad
import com.yy.middleware.ad.util.ScreenUtils2 as DisplayUtil
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 穿山甲 Draw 广告加载，支持模板广告与自渲染广告
 */
class DrawAdLoader : IDrawLoad {
  /**
   * Log prefix, also read by both nested listeners through their loader reference.
   */
  private val tag = "[TTDrawLoader]"

  /**
   * Created lazily and reused across loads. It stays null if TtNetManager.getAdManager() returns
   * null, and creation is tried again on the next load.
   */
  private var adNative: TTAdNative? = null

  /**
   * Uses the application context, so the cached instance does not keep the Activity passed to
   * loadAdView.
   */
  private fun initAdNative(context: Context) {
    if (adNative == null) {
      adNative = TtNetManager.getAdManager()?.createAdNative(context.applicationContext)
    }
  }

  /**
   * @param activity   activity
   * @param adPosition 广告位类型
   * @param param      广告请求的参数
   * @param config     广告请求的获取的配置
   * @return onNativeExpressAdLoad or onDrawFeedAdLoad
   */
  override suspend fun loadAdView(activity: Activity, adPosition: AdPosition, param: DrawAdParam, config: AdPlatformConfig): List<IDrawAdView>? {
    initAdNative(activity)

    // A non-positive size means unset and is replaced with the screen size, written back into the
    // caller's param. For example, adWidth 0 on a 1080-wide screen becomes 1080.
    if (param.adWidth <= 0) {
      param.adWidth = DisplayUtil.getScreenWidth(activity).toInt()
    }
    if (param.adHeight <= 0) {
      param.adHeight = DisplayUtil.getScreenHeight(activity).toInt()
    }

    // A count of 0 or below becomes 1, so the slot always asks for at least one ad.
    if (param.requestCount < 1) {
      param.requestCount = 1
    }
    //支持 穿山甲 feed 所有广告，模板广告+自渲染广告
    val adSlot = AdSlot.Builder()
        .setCodeId(config.adId) //广告id
        .setSupportDeepLink(true)
        .setExpressViewAcceptedSize(param.adWidth, param.adHeight) //期望模板广告大小
        .setAdCount(param.requestCount) //请求广告数量
        .build()

    DelegatingLogger.instance.debug("ad_draw") { " $tag loadAdView : isNative=${param.isNative} , adId=${config.adId} , param=$param " }
    // isNative true takes the self-rendered feed path; false takes the template express path.
    return if (param.isNative) loadDrawFeedAd(adSlot, config, param, adPosition) else loadExpressDrawAd(adSlot, config, param, adPosition)
  }

  /**
   * Suspends until the listener resumes. The request is reported with a literal count of 1
   * whatever requestCount was.
   */
  private suspend fun loadDrawFeedAd(slot: AdSlot, config: AdPlatformConfig, param: DrawAdParam, position: AdPosition): List<IDrawAdView>? =
      suspendCancellableCoroutine { continuation ->
        DrawAdViewReport.reportRequestAd(param.pageId, position.typeId, config, 1)
        // If adNative is still null, no load is started and the request ends with an error and
        // a null result.
        val listener = DrawFeedLoadListener(continuation, this, param, position, config, slot)
        adNative?.loadDrawFeedAd(slot, listener) ?: listener.onError(-1, "adNative is null")
      }

  /**
   * Template counterpart of loadDrawFeedAd, with the same reporting and the same null-adNative
   * fallback to onError.
   */
  private suspend fun loadExpressDrawAd(slot: AdSlot, config: AdPlatformConfig, param: DrawAdParam, position: AdPosition): List<IDrawAdView>? =
      suspendCancellableCoroutine { continuation ->
        DrawAdViewReport.reportRequestAd(param.pageId, position.typeId, config, 1)
        val listener = NativeExpressLoadListener(continuation, this, param, position, config, slot)
        adNative?.loadExpressDrawFeedAd(slot, listener) ?: listener.onError(-1, "adNative is null")
      }

  /**
   * Bridges the SDK's feed callback to the suspended loadDrawFeedAd call. It holds the request
   * context needed for reports and for building each DrawAdData.
   */
  class DrawFeedLoadListener(private val continuation: CancellableContinuation<List<IDrawAdView>?>,
                             private val loader: DrawAdLoader,
                             private val param: DrawAdParam,
                             private val position: AdPosition,
                             private val config: AdPlatformConfig,
                             private val slot: AdSlot) : TTAdNative.DrawFeedAdListener {

    private fun reportLoadError(errorCode: Int, msg: String?) {
      DelegatingLogger.instance.error("ad_draw") { " ${loader.tag} loadDrawNativeAd error ,AdID=${config.adId}, code=$errorCode, message=$msg" }
      DrawAdViewReport.reportResponseAdError(param.pageId, position.typeId, config, errorCode, msg ?: "")
      // Resumes only while the coroutine is still waiting, so a cancelled load or a repeated
      // callback does not resume twice. Resuming twice would throw.
      if (continuation.isActive) continuation.resume(null)
    }

    override fun onError(errorCode: Int, msg: String?) = reportLoadError(errorCode, msg)

    /**
     * A null list and an empty list both end in the error path with code -1, so the caller gets
     * null and never an empty list.
     */
    override fun onDrawFeedAdLoad(ads: List<TTDrawFeedAd>?) {
      if (ads == null) {
        reportLoadError(-1, "the ads is null ")
        return
      }
      if (ads.isEmpty()) {
        reportLoadError(-1, "the ad size is empty")
        return
      }
      // Success is reported with a count of 1 even when several ads arrive.
      DrawAdViewReport.reportResponseAdSuccess(param.pageId, position.typeId, config, 1)
      val drawAdViews = ArrayList<IDrawAdView>()
      for (ad in ads) {
        drawAdViews.add(toAdView(ad))
      }
      DelegatingLogger.instance.debug("ad_draw") { "${loader.tag} onADReceive: drawAdViews.size=${drawAdViews.size}" }
      if (continuation.isActive) continuation.resume(drawAdViews)
    }

    /**
     * Each ad gets its own DrawAdData, with ids and type copied from config and position and
     * pageId copied from param.
     */
    private fun toAdView(ad: TTDrawFeedAd): TTDrawNativeAdView = TTDrawNativeAdView(ad, DrawAdData(
        category = config.category, adId = config.adId, adType = config.adType, adSubType = config.adSubType, position = param.position, pageId = param.pageId,
        typeId = position.typeId,
    ), config)
  }

  /**
   * Mirrors DrawFeedLoadListener for template ads. Its error log shows slot.codeId where the feed
   * listener shows config.adId.
   */
  class NativeExpressLoadListener(private val continuation: CancellableContinuation<List<IDrawAdView>?>,
                                  private val loader: DrawAdLoader,
                                  private val param: DrawAdParam,
                                  private val position: AdPosition,
                                  private val config: AdPlatformConfig,
                                  private val slot: AdSlot) : TTAdNative.NativeExpressAdListener {

    private fun reportLoadError(errorCode: Int, msg: String?) {
      DelegatingLogger.instance.error("ad_draw") { " ${loader.tag} loadDrawFeedAd error ,adiD=${slot.codeId}, code=$errorCode, message=$msg" }
      DrawAdViewReport.reportResponseAdError(param.pageId, position.typeId, config, errorCode, msg ?: "")
      if (continuation.isActive) continuation.resume(null)
    }

    override fun onError(errorCode: Int, msg: String?) = reportLoadError(errorCode, msg)

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
      if (ads == null) {
        reportLoadError(-1, "the ads is null ")
        return
      }
      if (ads.isEmpty()) {
        reportLoadError(-1, "the ad size is empty")
        return
      }
      DrawAdViewReport.reportResponseAdSuccess(param.pageId, position.typeId, config, 1)
      val drawAdViews = ArrayList<IDrawAdView>()
      for (ad in ads) {
        drawAdViews.add(toAdView(ad))
      }
      DelegatingLogger.instance.debug("ad_draw") { "${loader.tag} onADReceive: drawAdViews.size=${drawAdViews.size}" }
      if (continuation.isActive) continuation.resume(drawAdViews)
    }

    /**
     * DrawExpressAdView starts rendering in its constructor, so each ad begins rendering here,
     * before the caller receives the list.
     */
    private fun toAdView(ad: TTNativeExpressAd): DrawExpressAdView = DrawExpressAdView(ad, DrawAdData(
        category = config.category, adId = config.adId, adType = config.adType, adSubType = config.adSubType, position = param.position, pageId = param.pageId,
        typeId = position.typeId,
    ), config)
  }
}
