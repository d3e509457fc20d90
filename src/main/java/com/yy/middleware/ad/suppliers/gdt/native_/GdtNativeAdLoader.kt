/*
 * Loads native ads through the GDT (com.qq.e) SDK and wraps each returned item as a NativeAd. load
 * stores the caller's listener and position, builds the SDK loader once, then requests data. The
 * SDK answers through unifiedListener, which either reports an error or turns the raw items into
 * NativeAd objects via buildAds. Each NativeAd gets a GdtNativeAdAction, which forwards the SDK's
 * exposure, click, error and status events to the ad's interaction callback, binds the ad into a
 * NativeAdContainer inside an Activity, and destroys the SDK item on unbind. Each step is logged
 * and also reported through NativeAdReporter.
 */
package com.yy.middleware.ad.suppliers.gdt.native_

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.GdtManager
import com.yy.middleware.ad.common.AppContextHolder
import com.yy.middleware.ad.kinds.nativead.INativeAdAction
import com.yy.middleware.ad.kinds.nativead.INativeAdLoadResultListener
import com.yy.middleware.ad.kinds.nativead.INativeAdView
import com.yy.middleware.ad.kinds.nativead.NativeAd
import com.yy.middleware.ad.kinds.nativead.NativeAdConfig
import com.yy.middleware.ad.kinds.nativead.NativeAdParam
import com.yy.middleware.ad.suppliers.base.BaseNativeAdLoader
import com.yy.middleware.ad.suppliers.gdt.native_.NativeAdError.INNER_ERROR
import com.yy.middleware.ad.suppliers.gdt.native_.NativeAdError.NO_DATA_ERROR
import com.yy.middleware.ad.util.ActivityFinder
import com.yy.middleware.ad.util.ScreenUtils2
import com.yy.middleware.ad.util.log.DelegatingLogger

class GdtNativeAdLoader : BaseNativeAdLoader() {

    companion object {
        private const val TAG = "GDTNativeAdLoader"
    }

    /**
     * Assigned only inside initAdEngine, so it must not be read before the first successful load.
     */
    private lateinit var nativeUnifiedAd: NativeUnifiedAD

    /**
     * Once true, initAdEngine skips creation, so every later load reuses the same SDK instance and
     * listener.
     */
    @Volatile
    private var engineInitialized = false

    /**
     * Holds the position of the most recent load; unifiedListener reads it when results arrive,
     * rather than taking it from the SDK reply.
     */
    private var adPosition: AdPosition = AdPosition.NONE

    override fun load(adPosition: AdPosition, count: Int, callback: INativeAdLoadResultListener, nativeAdParam: NativeAdParam?) {
        // A null config or an empty adId fails at once with code -2, before any state is stored or
        // the SDK is touched.
        val adId = config?.adId ?: ""
        DelegatingLogger.instance.debug(TAG) { "load, adid=$adId,count=$count,adPosition=${adPosition.typeId}" }
        if (TextUtils.isEmpty(adId)) {
            callback.onError(-2, "广告配置信息无效")
            return
        }
        // These must be stored before loadData, because the shared unifiedListener reads listener,
        // adPosition and config when the SDK replies.
        this.listener = callback
        this.adPosition = adPosition
        loadParam = nativeAdParam
        initAdEngine(adId)
        // Event 1 is reported before the request is sent; events 11 and 12 follow from the
        // listener.
        NativeAdReporter.reportAd(1, adPosition, config)
        nativeUnifiedAd.loadData(count)
    }

    /**
     * Built together with the loader and handed to the SDK in initAdEngine, so every load on this
     * instance replies here.
     */
    private val unifiedListener = object : NativeADUnifiedListener {
        override fun onADLoaded(datas: MutableList<NativeUnifiedADData>?) {
            // An empty list becomes NO_DATA_ERROR (-2) plus event 12. Any other reply goes through
            // buildAds to onSuccess, and event 11 is reported after onSuccess.
            if (datas != null && datas.isEmpty()) {
                val code = NO_DATA_ERROR.code
                val msg = NO_DATA_ERROR.msg
                listener?.onError(code, msg)
                NativeAdReporter.reportError(12, adPosition, config, errorCode = code.toString(), errorMsg = msg)
            } else {
                listener?.onSuccess(buildAds(adPosition, datas))
                NativeAdReporter.reportAd(11, adPosition, config)
            }
        }

        override fun onNoAD(error: AdError?) {
            // When the SDK gives no AdError, the code and message fall back to INNER_ERROR (-1).
            val errorCode = error?.errorCode ?: INNER_ERROR.code
            val errorMsg = error?.errorMsg ?: INNER_ERROR.msg
            listener?.onError(errorCode, errorMsg)
            NativeAdReporter.reportError(12, adPosition, config, errorCode = errorCode.toString(), errorMsg = errorMsg)
        }

    }

    /**
     * 初始化信息流广告SDK 参数
     */
    private fun initAdEngine(posId: String) {
        DelegatingLogger.instance.debug(TAG) { "initAdEngine $engineInitialized" }
        // The posId only matters on this first pass, since it is fixed into the NativeUnifiedAD
        // constructor.
        if (!engineInitialized) {
            val appid = GdtManager.appId
            DelegatingLogger.instance.debug(TAG) { "initAdEngine,appid=$appid,posId=$posId" }
            nativeUnifiedAd = NativeUnifiedAD(AppContextHolder.applicationContext, appid, posId, unifiedListener)
            //设置拉回视频时展示的视频容器
            nativeUnifiedAd.setVideoADContainerRender(1)
            // The playback policy and the video-duration bounds are set once, together with the
            // instance, and apply to every later loadData.
            nativeUnifiedAd.setVideoPlayPolicy(2)
            nativeUnifiedAd.setMinVideoDuration(5)
            nativeUnifiedAd.setMaxVideoDuration(30)
            engineInitialized = true
        }
    }

    /**
     * Maps each SDK item to a NativeAd that carries the item itself and a GdtNativeAdAction. A
     * null input list yields an empty result.
     */
    private fun buildAds(position: AdPosition, list: List<NativeUnifiedADData>?): List<NativeAd> {
        val tempA = list?.map { gdtAd ->
            val icon = gdtAd.iconUrl
            val title = gdtAd.title
            val desc = gdtAd.desc
            val appAd = gdtAd.isAppAd
            val downloadStatus = gdtAd.appStatus
            val progress = gdtAd.progress
            // Every ad in the batch shares the category from config, or 0 when there is no config.
            val category = config?.category ?: 0
            val imageList: ArrayList<String> = arrayListOf()
            // Pattern types 1, 2 and 4 contribute the single imgUrl, and type 3 contributes all of
            // imgList. For example, a type-3 item with three URLs gives three images, while any
            // other type leaves the list empty.
            when {
                gdtAd.adPatternType == 1
                        || gdtAd.adPatternType == 4
                        || gdtAd.adPatternType == 2 -> {
                    val imgUrl = gdtAd.imgUrl
                    imageList.add(imgUrl)
                }
                gdtAd.adPatternType == 3 -> {
                    //组图
                    val imgList = gdtAd.imgList
                    imageList.addAll(imgList)
                }
            }
            // The raw SDK item is kept inside the NativeAd, so the action and later callers can
            // reach the original data.
            val nativeAd = NativeAd(icon, title, desc, imageList, appAd, downloadStatus, progress, null, null, gdtAd, category, position)
            nativeAd.action = GdtNativeAdAction(nativeAd, gdtAd, config)
            nativeAd
        }
        // Copies the mapped items into a fresh ArrayList that the caller receives.
        val nativeAds = arrayListOf<NativeAd>()
        if (tempA != null) {
            for (f in tempA) {
                nativeAds.add(f)
            }
        }
        return nativeAds
    }

    /**
     * Ties one SDK item to its NativeAd. Creating it registers the event listener, so events are
     * forwarded even before bindView runs.
     */
    class GdtNativeAdAction(val nativeAd: NativeAd, val oriAd: NativeUnifiedADData, adConfig: NativeAdConfig?) : INativeAdAction {

        init {
            oriAd.setNativeAdEventListener(object : NativeADEventListener {
                override fun onADExposed() {
                    DelegatingLogger.instance.debug(TAG) { "广点通广告{${oriAd.title}}曝光展示" }
                    nativeAd.interactionCallBack?.onAdExposed(nativeAd)
                    // Exposure is reported as event 20 and click as event 30; errors reuse event
                    // 12 from loading.
                    NativeAdReporter.reportAd(20, nativeAd.adPosition, adConfig)
                }

                override fun onADError(error: AdError?) {
                    val errorCode = error?.errorCode ?: INNER_ERROR.code
                    val errorMsg = error?.errorMsg ?: INNER_ERROR.msg
                    DelegatingLogger.instance.debug(TAG) { "广点通广告{${oriAd.title}}异常，onADError=${error}" }
                    nativeAd.interactionCallBack?.onAdError(nativeAd, errorCode, errorMsg)
                    NativeAdReporter.reportError(12, nativeAd.adPosition, adConfig, errorCode = errorCode.toString(), errorMsg = errorMsg)
                }

                override fun onADClicked() {
                    DelegatingLogger.instance.debug(TAG) { "广点通广告{${oriAd.title}}被点击" }
                    nativeAd.interactionCallBack?.onAdClicked(nativeAd)
                    NativeAdReporter.reportAd(30, nativeAd.adPosition, adConfig)
                }

                override fun onADStatusChanged() {
                    // Status and progress are copied into the NativeAd before the callback runs,
                    // so the callback sees the new values.
                    nativeAd.appDownloadStatus = oriAd.appStatus
                    nativeAd.appDownloadProgress = oriAd.progress
                    nativeAd.interactionCallBack?.onADStatusChanged(nativeAd)
                    DelegatingLogger.instance.debug(TAG) { "广点通广告{${oriAd.title}},onADStatusChanged(isApp=${nativeAd.isAppAd}，DownloadStatus=${nativeAd.appDownloadStatus})" }
                }
            })
        }

        override fun bindView(view: INativeAdView): INativeAdView? {
            // The container is the parent of the content view and must be a NativeAdContainer,
            // otherwise binding throws before the SDK is called.
            val adContainer: View? = view.getAdContentView()?.parent as? View
            val clickViews: ArrayList<View> = arrayListOf()
            // Only the content view itself is registered as clickable.
            view.getAdContentView()?.let { clickViews.add(it) }
            val customClickViews: List<View> = clickViews
            if (adContainer !is NativeAdContainer) {
                throw IllegalArgumentException("GDTAdAction: ad container must have child NativeAdContainer")
            }
            // The logo is 32×12 dp, anchored at the bottom-end corner with a 3 dp margin on the
            // right and the bottom.
            val logoVideoWidth: Int = ScreenUtils2.dpToPx(32F, AppContextHolder.applicationContext).toInt()
            val logoVideoHeight: Int = ScreenUtils2.dpToPx(12F, AppContextHolder.applicationContext).toInt()
            val logoRulesParam: FrameLayout.LayoutParams = FrameLayout.LayoutParams(logoVideoWidth, logoVideoHeight)
            logoRulesParam.rightMargin = ScreenUtils2.dpToPx(3F, AppContextHolder.applicationContext).toInt()
            logoRulesParam.bottomMargin = ScreenUtils2.dpToPx(3F, AppContextHolder.applicationContext).toInt()
            logoRulesParam.gravity = Gravity.BOTTOM or Gravity.END
            // The SDK needs an Activity, so the view's context is unwrapped, and binding throws
            // when no Activity is found.
            val context = (view as? View)?.context
            val act = ActivityFinder.findActivity(context)
            DelegatingLogger.instance.warn(TAG) { "bindAdToView: context=$context， activity=$act" }
            if (act != null) {
                oriAd.bindAdToView(act, adContainer, logoRulesParam, customClickViews)
            } else {
                throw IllegalArgumentException("GDTAdAction: ad container bindAdToView,context is not activity")
            }
            // The same view is returned on success.
            return view
        }

        override fun unBindView() {
            DelegatingLogger.instance.warn(TAG) { "unBindView: ${oriAd.title}" }
            // Destroys the SDK item; the listener set in init belongs to that item.
            oriAd.destroy()
        }
    }
}
