/*
 * A FrameLayout that requests one advertisement for a given AdPosition through the ad service
 * looked up by router path and shows it inside itself. requestAD clears the frame and takes one of
 * two paths. For NativeContentAd_401 it inflates a native layout and loads a NativeAd, which
 * resultListener binds back onto this view. For any other position it fetches a feed ad view and
 * renders it into the frame. Ad events from both paths are forwarded to interactionListener.
 * adContentView is assigned only on the native path, so setAdInfoToView, showErrorView and
 * getAdGetImageView depend on that request having run first.
 */
package com.yy.yylite.tobemergedwithad.impl.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.appbase.service.IAdService
import com.yy.base.logger.KLog
import com.yy.base.utils.runOnUiThread
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.FeedAdData
import com.yy.middleware.ad.kinds.nativead.INativeAdInteractionListener
import com.yy.middleware.ad.kinds.nativead.INativeAdLoadResultListener
import com.yy.middleware.ad.kinds.nativead.INativeAdView
import com.yy.middleware.ad.kinds.nativead.NativeAd
import com.yy.middleware.ad.util.ActivityFinder
import com.yy.router.RouterServiceManager
import com.yy.yylite.ad.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

class FreeDialogAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr), INativeAdView {

    /**
     * Receives forwarded ad events; while it is null, every event is dropped.
     */
    var interactionListener: INativeAdInteractionListener? = null
    /**
     * Assigned only in the NativeContentAd_401 branch of requestAD; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adContentView: View
    private val resultListener: ResultListener = ResultListener()

    private inner class ResultListener : INativeAdLoadResultListener {
        // Only the first ad is bound to this view, and an empty list leaves the view unchanged
        // without showing the error view.
        override fun onSuccess(list: List<NativeAd>) {
            KLog.d(TAG) { "list=$list" }
            if (list.isNotEmpty()) {
                (RouterServiceManager.getService("/ad/AdService") as IAdService?)?.getNativeAd()?.bindView(list[0], this@FreeDialogAdView)
            }
        }

        override fun onError(code: Int, msg: String) {
            KLog.d(TAG) { "onError=$code,$msg" }
            showErrorView()
        }
    }

    init {
        init(context)
    }

    private fun init(context: Context) {

    }

    /**
     * Searches for the container by id on every call, so it returns null until the native layout
     * has been inflated.
     */
    override fun getAdContentView(): View? {
        return findViewById<LinearLayout>(R.id.gdt_native_ad_container)
    }

    /**
     * A null ad leaves every field as it was.
     */
    override fun setAdInfoToView(ad: NativeAd?) {
        if (ad != null) {
            (adContentView.findViewById(R.id.tv_ad_title) as TextView?)?.apply { text = ad.title }
            (adContentView.findViewById(R.id.tv_ad_desc) as TextView?)?.apply { text = ad.desc }
            val imageView = adContentView.findViewById<ImageView>(R.id.iv_ad_image)
            val logoView = adContentView.findViewById<ImageView>(R.id.iv_ad_logo)
            // Only the first image URL is loaded; a null or empty image list leaves the image view
            // untouched, while the logo is loaded either way.
            ad.images?.takeIf { it.isNotEmpty() }?.apply {
                val imageUrl = this[0]
                KLog.i(TAG) { "imageUrl=$imageUrl" }
                Glide.with(context).load(imageUrl).into(imageView)
            }
            Glide.with(context).load(ad.logo).into(logoView)
        }
    }

    override fun showErrorView() {
        // Clears the title and description and puts the placeholder background into the image
        // view; the logo is not reset.
        runOnUiThread {
            (adContentView.findViewById(R.id.tv_ad_title) as TextView?)?.apply { text = "" }
            (adContentView.findViewById(R.id.tv_ad_desc) as TextView?)?.apply { text = "" }
            val imageView = adContentView.findViewById(R.id.iv_ad_image) as ImageView?
            imageView?.apply { setImageResource(R.drawable.shape_ad_empty_bg) }
        }
    }

    override fun onADStatusChanged(nativeAd: NativeAd?) {
        interactionListener?.onADStatusChanged(nativeAd)
    }

    override fun onAdClicked(nativeAd: NativeAd?) {
        interactionListener?.onAdClicked(nativeAd)
    }

    override fun onAdError(nativeAd: NativeAd?, errorCode: Int, errorMsg: String) {
        interactionListener?.onAdError(nativeAd, errorCode, errorMsg)
    }

    override fun onAdExposed(nativeAd: NativeAd?) {
        interactionListener?.onAdExposed(nativeAd)
    }

    /**
     * Needs the native layout, because it reads its child from adContentView.
     */
    fun getAdGetImageView(): ImageView? {
        return adContentView.findViewById(R.id.iv_ad_get)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.i(TAG) { "onAttachedToWindow $this" }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.i(TAG) { "onDetachedFromWindow $this" }
    }

    fun requestAD(adPosition: AdPosition) {
        KLog.d(TAG) { "requestAD adPosition=$adPosition" }
        // Drops any previous ad content so that repeated requests replace the old ad instead of
        // stacking views.
        removeAllViews()
        val adService = RouterServiceManager.getService("/ad/AdService") as IAdService?
        KLog.d(TAG) { "adService=$adService" }
        // Without the service nothing is requested and the frame stays empty.
        if (adService != null) {
            when (adPosition) {
                AdPosition.ContentAD_202 -> {
                    requestSDKAd(adService, adPosition)
                }
                AdPosition.ContentAD_203->{
                    requestSDKAd(adService, adPosition)
                }
                // The only branch that inflates the native layout and sets adContentView.
                AdPosition.NativeContentAd_401 -> {
                    LayoutInflater.from(context).inflate(R.layout.layout_gdt_native_view, this)
                    adContentView = findViewById<LinearLayout>(R.id.gdt_native_ad_container)
                    requestNativeAd(adService)
                }
                else -> {
                    requestSDKAd(adService, adPosition)
                }
            }
        }
    }

    private fun requestSDKAd(adService: IAdService?, adPosition: AdPosition) {
        KLog.d(TAG) { "requestSDKAd" }
        // Needs a host activity and returns silently when none is found for this view.
        val activity = ActivityFinder.findActivity(this) ?: return
        CoroutineScope(UI).launch {
            // Asks for REQUEST_COUNT ads at the frame's current height, which is 0 if the view has
            // not been laid out yet.
            adService?.getFeedVideoAd()?.fetch(activity, adPosition, "", REQUEST_COUNT, height)
                    ?.let { adView ->
                        // event codes: 1 clicked, 2 closed, 3 render failed, 4 exposed
                        adView.showOn { position: Int, data: FeedAdData ->
                            when (position) {
                                // The feed path has no NativeAd object, so exposure, click and
                                // error are forwarded with a null ad.
                                4 -> {
                                    KLog.d(TAG) { "onAdExposed,data=$data" }
                                    interactionListener?.onAdExposed(null)
                                }
                                1 -> {
                                    KLog.d(TAG) { "onAdClicked,data=$data" }
                                    interactionListener?.onAdClicked(null)
                                }
                                // A close event is only logged and never forwarded.
                                2 -> {
                                    KLog.d(TAG) { "onAdClose,data=$data" }
                                }
                                // A render failure is forwarded as error code -1.
                                3 -> {
                                    KLog.d(TAG) { "onAdFailed,data=$data" }
                                    interactionListener?.onAdError(null, -1, "原生广告渲染出错")
                                }
                            }
                        }
                        // Clears the frame again just before rendering so that only the fetched ad
                        // view remains.
                        removeAllViews()
                        KLog.d(TAG) { "renderAdView" }
                        adView.renderAdView(this@FreeDialogAdView)
                    }
        }
    }

    private fun requestNativeAd(adService: IAdService?) {
        KLog.d(TAG) { "requestNativeAd" }
        // Results arrive at resultListener, which binds the first ad back onto this view or shows
        // the error view.
        adService?.getNativeAd()?.load(AdPosition.NativeContentAd_401, REQUEST_COUNT, resultListener)
    }

    /**
     * Removes all children, but adContentView still refers to the removed container.
     */
    fun onDestroyView() {
        KLog.d(TAG) { "onDestroyView" }
        removeAllViews()
    }

    companion object {
        private const val TAG = "FreeDialogAdView"
        /**
         * One ad is asked for on both request paths.
         */
        private const val REQUEST_COUNT = 1

    }
}
