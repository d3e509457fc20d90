/*
 * Places an app-supplied ad view inside the container its ad platform expects, forwards the ad's
 * interaction events to that view, and unbinds the ad when it is replaced or detached. setAdInfo
 * must run on the main thread. It installs the event listener and then binds. Binding unbinds any
 * earlier ad, fills the view, creates a new container and swaps it into the content view's slot in
 * the hierarchy. It then moves the content inside the container and lets the ad's action bind to
 * the view. nativeAd and adContainer carry state from one bind to the next, and onDestroy clears
 * the bound ad.
 */
package com.yy.middleware.ad.kinds.nativea

import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.ads.nativ.widget.ViewStatusListener
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.kinds.nativead.INativeAdInteractionListener
import com.yy.middleware.ad.kinds.nativead.INativeAdView
import com.yy.middleware.ad.kinds.nativead.NativeAd
import com.yy.middleware.ad.util.log.DelegatingLogger

class MiddlewareNativeAdViewWrapper(private val context: Context, private val nativeAdView: INativeAdView) {

    /**
     * The ad whose action is currently bound. Non-null means it must be unbound before another ad
     * is bound.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Container inserted by the last bind, kept so a rebind can recognize it and replace it
     * instead of nesting inside it.
     */
    private var adContainer: ViewGroup? = null

    fun setAdInfo(ad: NativeAd) {
        Log.d(TAG, "setAdInfo=$ad")
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalArgumentException("setAdInfo must run in main")
        }
        // Each event is logged and passed unchanged to the view. This replaces whatever listener
        // the ad held before.
        ad.interactionCallBack = (object : INativeAdInteractionListener {
            override fun onADStatusChanged(nativeAd: NativeAd?) {
                Log.d(TAG, "onADStatusChanged,ad=$nativeAd")
                nativeAdView.onADStatusChanged(nativeAd)
            }

            override fun onAdExposed(nativeAd: NativeAd?) {
                Log.d(TAG, "onAdExposed,ad=$nativeAd")
                nativeAdView.onAdExposed(nativeAd)
            }

            override fun onAdClicked(nativeAd: NativeAd?) {
                Log.d(TAG, "onAdClicked,ad=$nativeAd")
                nativeAdView.onAdClicked(nativeAd)
            }

            override fun onAdError(nativeAd: NativeAd?, errorCode: Int, errorMsg: String) {
                Log.d(TAG, "onAdError,ad=$nativeAd,$errorCode,$errorMsg")
                nativeAdView.onAdError(nativeAd, errorCode, errorMsg)
            }
        })
        // The listener is set before binding, so it is already in place when the ad's action binds
        // to the view.
        bindView(ad)
    }

    private fun bindView(ad: NativeAd) {
        DelegatingLogger.debug(TAG) { "bindView" }
        // An earlier ad's action is unbound first, so two ads never stay bound through this
        // wrapper.
        if (nativeAd != null) {
            onDestroy()
        }
        nativeAd = ad

        //设置UI内容
        nativeAdView.setAdInfoToView(ad)

        //用平台对应的容器包住广告内容view
        val rootLayout: ViewGroup? = getAdContainerParentView(ad)
        if (rootLayout != null) {
            DelegatingLogger.debug(TAG) { "bindView ${ad.title}, $rootLayout" }
            val contentLayout: View? = nativeAdView.getAdContentView()
            val contentParent: ViewGroup? = contentLayout?.parent as? ViewGroup
            // A container from an earlier bind is replaced in its own slot.
            val slotView: View? = if (contentParent != null && contentParent === adContainer) contentParent else contentLayout
            val slotParent: ViewGroup? = slotView?.parent as? ViewGroup
            val layoutParams: ViewGroup.LayoutParams? = slotView?.layoutParams
            //子view被变换父view引用
            if (slotParent != null) {
                // Only the content view (or earlier container) is removed from its parent. The
                // container takes over its layout params and slot.
                val index = slotParent.indexOfChild(slotView)
                slotParent.removeViewAt(index)
                slotParent.addView(rootLayout, index, layoutParams)
            }
            (contentLayout?.parent as? ViewGroup)?.removeView(contentLayout)
            adContainer = rootLayout

            //父容器变换了
            if (contentLayout != null) {
                rootLayout.removeAllViews()
                rootLayout.addView(contentLayout)
                // An ad without an action keeps its container and content, but no interaction
                // binding is made.
                val vir = ad.action ?: return
                vir.bindView(nativeAdView)
            }
        }
    }

    /**
     * A new container is built on every call. Only the GDT container reports detach, which
     * triggers onDestroy. Other categories get a FrameLayout, with match-parent params except in
     * the else case.
     */
    private fun getAdContainerParentView(ad: NativeAd): ViewGroup {
        return when (ad.adCategory) {
            AdUnionCategory.GDT.id -> {
                NativeAdContainer(context).apply {
                    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setViewStatusListener(gdtViewStatusListener)
                    this.layoutParams = layoutParams
                }
            }
            AdUnionCategory.ADM.id -> {
                FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
            }
            AdUnionCategory.TT.id -> {
                FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
            }
            else -> FrameLayout(context)
        }
    }

    /**
     * Of these callbacks, only detach does anything: it unbinds the current ad.
     */
    private val gdtViewStatusListener = object : ViewStatusListener {
        override fun onAttachToWindow() {

        }

        override fun onDispatchTouchEvent(ev: MotionEvent?) {

        }

        override fun onWindowVisibilityChanged(visibility: Int) {

        }

        override fun onWindowFocusChanged(hasWindowFocus: Boolean) {


        }

        override fun onDetachFromWindow() {
            DelegatingLogger.debug(TAG) { "onDetachFromWindow" }

            onDestroy()
        }
    }

    fun showErrorView() {
        DelegatingLogger.debug(TAG) { "showErrorView" }

        nativeAdView.showErrorView()

    }

    /**
     * Unbinds the action and forgets the ad but leaves the container and content in the hierarchy.
     * A second call does nothing more, because nativeAd is already null.
     */
    fun onDestroy() {
        DelegatingLogger.debug(TAG) { "onDestroy" }
        nativeAd?.action?.unBindView()
        nativeAd = null
    }

    companion object {
        private const val TAG = "MiddlewareNativeAdView"
    }
}
