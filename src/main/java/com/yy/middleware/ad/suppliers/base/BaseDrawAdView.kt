/*
 * Base for a draw ad view wrapping a third-party ad object of type T; subclasses supply the ad
 * object, platform name, ad view and resource release. renderAdView moves the ad view into a
 * caller's container, running the onAttachAdView hook just before adding it. showOn stores a
 * callback, and the report methods forward numeric event codes to it, with click and show also
 * sent to DrawAdViewReport. onDestroy releases subclass resources, then detaches the view from its
 * parent.
 */
package com.yy.middleware.ad.suppliers.base

import android.view.View
import android.view.ViewGroup
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.kinds.draw.DrawAdViewReport
import com.yy.middleware.ad.kinds.draw.IDrawAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 * 抽象基础类，实现相应的接口方法.
 *
 * @param T 广告源对象类型
 */
abstract class BaseDrawAdView<T> : IDrawAdView{

    /**
     * Set only by showOn; while null, report methods still log and report but send no event.
     */
    private var eventCall: ((Int) -> Unit)? = null
    /**
     * Set only by reportRenderFail and never reset, so one failure sticks for the instance's
     * lifetime.
     */
    private var renderFailed = false  // 渲染状态，如果为true 代表渲染错误

    /**
     * 广告源对象
     */
    abstract fun getAdObject(): T

    /***
     * 第三方SDK名称
     */
    protected abstract fun getPlatformName(): String

    /**
     * 是否渲染失败
     */
    override fun isRenderFail(): Boolean {
        return renderFailed
    }

    protected fun log(s: String) {
        // The message lambda reads getAdData() three times to build adId, position and pageId.
        DelegatingLogger.debug("ad_draw") { "${getPlatformName()} , $s -- adId=${getAdData().adId} , pos=${getAdData().position} , pageId=${getAdData().pageId}" }
    }

    override fun showOn(eventCall: ((Int) -> Unit)) {
        this.eventCall = eventCall
    }

    override fun renderAdView(container: ViewGroup, pos: Int) {
        // A negative pos such as -1 keeps the stored position; 0 or above overwrites it.
        if (pos > -1) {
            getAdData().position = pos
        }

        // With no ad view the container is left untouched.
        val adView = getAdView() ?: return

        // When the container already holds exactly this view, the remove and re-add are skipped.
        if (container.childCount == 1 && adView == container.getChildAt(0)) {
            log("renderAdView is same child return")
            return
        }

        try {
            log("renderAdView start")
            // A view can have only one parent, so it is detached from any old parent before
            // addView.
            clearChildViews(container)
            val adViewParent = adView.parent
            if (adViewParent is ViewGroup) {
                adViewParent.removeView(adView)
            }

            // Runs after the view is detached and the container emptied, but before the view is
            // added.
            onAttachAdView(container, adView)

            container.addView(adView)
            log("renderAdView success")
        } catch (e: Exception) {
            e.printStackTrace()
            DelegatingLogger.verbose("ad_draw") { "${getPlatformName()} ::: renderAdView  error, ${e.message}" }
        }
    }

    /**
     * adView添加到容器前的回调，可以做一些模板渲染操作
     */
    protected open fun onAttachAdView(adParent: ViewGroup, adView: View) {

    }

    private fun clearChildViews(group: ViewGroup) {
        if (group.childCount > 0) {
            group.removeAllViews()
        }
    }

    /**
     * 释放资源并将adView从父容器移除
     */
    override fun onDestroy() {
        log("onDestroy")
        release()
    }

    override fun render() {
        log("render")
    }

    /**
     * 释放当前实例所持有的资源，并将adView从父容器移除
     */
    private fun release() {
        log("onRelease")
        // Subclass resources are released before the view leaves its parent.
        releaseResources()

        val adView = getAdView()
        adView ?: return

        val adViewParent = adView.parent
        if (adViewParent is ViewGroup) {
            log("release remove adView ")
            adViewParent.removeView(adView)
        }
    }

    /**
     * 提供给释放资源的钩子
     */
    abstract fun releaseResources()

    ////////////////////////////////////////////////////////////////
    //                  事件通知处理
    ////////////////////////////////////////////////////////////////

    fun reportAdClick(config: AdPlatformConfig) {
        log("onAdClick")
        // Event codes sent here: click 1, show 4, video load 5, start 6, pause 7, complete 8,
        // render fail 9.
        eventCall?.invoke(1)
        DrawAdViewReport.reportSDKAdClick(getAdData().pageId, getAdData().typeId, config)
    }

    fun reportAdShow(config: AdPlatformConfig) {
        log("onADShow")
        eventCall?.invoke(4)
        DrawAdViewReport.reportSDKAdExpose(getAdData().pageId, getAdData().typeId, config)
    }

    /**
     * 渲染失败也是一种广告失败情况。
     */
    fun reportRenderFail() {
        log("onRenderFail")
        // The flag is set before the callback, so isRenderFail already returns true inside it.
        renderFailed = true
        eventCall?.invoke(9)
    }

    fun reportVideoAdPaused() {
        log("onVideoAdPaused")
        eventCall?.invoke(7)
    }

    fun reportVideoAdLoad() {
        log("onVideoLoad")
        eventCall?.invoke(5)
    }

    fun reportVideoAdError(code: Int, extractCode: Int, message: String = "") {
        log("onVideoAdError")
        // Errors are only logged; no event code reaches the callback.
        DelegatingLogger.debug("ad_draw") { "${getPlatformName()} onVideoError errorCode=$code, extract=$extractCode , message=$message" }
    }

    fun reportVideoAdStartPlay() {
        log("onVideoAdStartPlay")
        eventCall?.invoke(6)
    }

    fun reportVideoAdComplete() {
        log("onVideoAdComplete")
        eventCall?.invoke(8)
    }

    ////////////////////////////////////////////////////////////////
    //                  公共方法
    ////////////////////////////////////////////////////////////////

    /**
     * 设置View的margin值
     * @receiver View
     */
    fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        // Missing params become MATCH_PARENT margin params; params of a non-margin type cause an
        // early return.
        if (layoutParams == null) layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT)
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        log("setMargin")
        top?.let { params.topMargin = it }
        left?.let { params.leftMargin = it }
        bottom?.let { params.bottomMargin = it }
        right?.let { params.rightMargin = it }
        // Only non-null arguments change a margin; reassigning layoutParams applies the edits.
        layoutParams = params
    }
}
