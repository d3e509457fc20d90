/*
 * A ConstraintLayout that asks the routed ad service for one native ad, binds the first result to
 * itself, and fills in its title, description, logo and main image, hiding itself when an error is
 * reported. All binding and rendering runs in a UI-dispatcher coroutine scope that is cancelled on
 * detach and rebuilt on the next attach. As a result, callbacks that arrive while the view is
 * detached do not touch its children. autoRequestNativeAd starts a request; setAdInfoToView,
 * showErrorView and onAdError are the INativeAdView callbacks that show or hide it.
 * hasRequestAdSuccess, set on render and cleared on error, blocks repeat requests once an ad is
 * displayed.
 */
package com.yy.yylite.module.my.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.appbase.service.IAdService
import com.yy.base.imageloader.ImageLoadListener
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.lite.api.ApiHolder
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.nativead.INativeAdLoadResultListener
import com.yy.middleware.ad.kinds.nativead.INativeAdView
import com.yy.middleware.ad.kinds.nativead.NativeAd
import com.yy.middleware.ad.kinds.nativead.NativeAdParam
import com.yy.router.RouterServiceManager
import com.yy.yylite.R

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import satellite.yy.com.Satellite

/**
 * 个人中心 Banner 广告展示位
 * */
class MineAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), INativeAdView {

    private val TAG = "MineAdView"
    /**
     * Set to true only inside setAdInfoToView's coroutine and to false in showErrorView; while it
     * is true, autoRequestNativeAd returns without loading.
     */
    private var hasRequestAdSuccess = false  // 是否请求到广告
    /**
     * Nullable because onDetachedFromWindow cancels and clears it; any launch made while it is
     * null is skipped through the ?. call. SupervisorJob keeps one failed child from cancelling
     * the others.
     */
    private var lifecycleScope: CoroutineScope? = CoroutineScope(UI + SupervisorJob())

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_mine_ad_view, this)
        // The see button forwards to mine_ad_layout's click listener, so tapping it acts as a tap
        // on the ad layout.
        findViewById<TextView>(R.id.mine_ad_see_btn).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms 内的重复点击忽略
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    (findViewById<RoundRectView>(R.id.mine_ad_layout)).callOnClick()
                }
                // This is updated on every tap, including ignored ones. Taps 200ms apart therefore
                // keep being dropped, because each gap is measured from the previous tap, not the
                // last accepted one.
                lastClickTime = System.currentTimeMillis()
            }
        })
        findViewById<ImageView>(R.id.mine_close_ad).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms 内的重复点击忽略
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // Removing the view from its parent detaches it if it was attached, which runs
                    // onDetachedFromWindow and cancels pending rendering.
                    KLog.i(TAG) { "click close btn ,remove ad view" }
                    (parent as? ViewGroup)?.removeView(this@MineAdView)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * A null scope (after detach) counts as inactive, so onAttachedToWindow builds a new one.
     */
    private fun isActive(scope: CoroutineScope?): Boolean {
        return scope?.isActive ?: false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled scope runs no new launches, so re-attaching after a detach needs a fresh
        // scope; on the first attach the constructor's scope is still active and is kept.
        if (!isActive(lifecycleScope)) {
            lifecycleScope = CoroutineScope(UI + SupervisorJob())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleScope?.cancel()
        lifecycleScope = null
    }

    /**
     * 请求广告（广告位和尺寸在这里写死）
     * */
    fun autoRequestNativeAd() {
        KLog.i(TAG) { "request AdView, hasRequestAdSuccess=$hasRequestAdSuccess" }
        if (hasRequestAdSuccess) {
            return
        }
        // A fixed ad position and a 330x185 dp size, converted to pixels for the request.
        val adId = AdPosition.NativeContentAd_400
        val nativeAdParam = NativeAdParam(DensityUtil.dp2px(330.0f), DensityUtil.dp2px(185.0f))

        (RouterServiceManager.getService("/ad/AdService") as IAdService?)?.run {
            this.getNativeAd().load(adId, 1, object : INativeAdLoadResultListener {
                override fun onError(errorCode: Int, msg: String) {
                    KLog.d(TAG) { "request AdView error" }
                    showErrorView()
                }

                override fun onSuccess(adList: List<NativeAd>) {
                    // bindView runs through the UI scope, so it is skipped once the view has been
                    // detached. An empty list leaves hasRequestAdSuccess false, so a later call
                    // requests again.
                    lifecycleScope?.launch {
                        // Throws CancellationException if the scope was cancelled between launch
                        // and start.
                        ensureActive()
                        KLog.d(TAG) { "request AdView getAdList=$adList" }
                        if (adList.isNotEmpty()) {
                            this@run.getNativeAd().bindView(adList[0], this@MineAdView)
                        }
                    }

                }
            }, nativeAdParam)
        }
    }

    override fun onADStatusChanged(ad: NativeAd?) {
    }

    @ExperimentalCoroutinesApi
    override fun setAdInfoToView(ad: NativeAd?) {
        // A null ad changes nothing.
        ad?.let {
            lifecycleScope?.launch {
                ensureActive()
                hasRequestAdSuccess = true  // 标记已成功请求广告
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.mine_ad_name).text = it.title
                findViewById<TextView>(R.id.mine_ad_title).text = it.desc
                ImageLoader.loadImage(findViewById<ImageView>(R.id.mine_ad_logo), it.logo, R.drawable.shape_ad_empty_bg, R.drawable.shape_ad_empty_bg)
                // Only the first image URL is used; a null list or an empty URL skips the main
                // image.
                val imageUrl = it.images?.firstOrNull()
                if (!imageUrl.isNullOrEmpty()) {
                    // For example, if attempt i=0 fails it reports true and attempt i=1 runs; if
                    // that succeeds it reports false and no third attempt is made.
                    retry(3) { i, needRetry ->
                        KLog.i(TAG) { "setAdInfoToView imageUrl=$imageUrl" }
                        ApiHolder.getInstance().loadImage(findViewById<ImageView>(R.id.mine_ad_image), imageUrl, R.drawable.shape_ad_empty_bg, R.drawable.shape_ad_empty_bg, object : ImageLoadListener {
                            override fun onResourceReady(resource: Any?, isNetwork: Boolean) {
                                needRetry(false)
                            }

                            override fun onLoadFailed(t: Exception?) {
                                KLog.i(TAG) { " setAdInfoToView load image fail , retryCount=$i " }
                                needRetry(true)
                            }
                        })
                    }
                }
            }

        }

    }

    override fun showErrorView() {
        KLog.i(TAG) { "showErrorView" }
        // GONE also frees the view's layout space.
        visibility = View.GONE
        hasRequestAdSuccess = false  // 标记广告请求失败，下次需要重新请求
    }

    /**
     * Returns null if the inflated layout has no mine_ad_view child.
     */
    override fun getAdContentView(): View? {
        return this.findViewById(R.id.mine_ad_view)
    }

    override fun onAdExposed(ad: NativeAd?) {
    }

    override fun onAdError(ad: NativeAd?, errorCode: Int, errorMsg: String) {
        KLog.i(TAG) { "onAdError , errorCode=$errorCode , errorMsg=$errorMsg" }
        showErrorView()
    }

    override fun onAdClicked(ad: NativeAd?) {
    }

    /**
     * 在主线程依次执行 task 最多 count 次，task 回调 false 时不再重试
     * */
    @ExperimentalCoroutinesApi
    private suspend fun retry(count: Int, task: (Int, (isRetry: Boolean) -> Unit) -> Unit) {
        coroutineScope {
            for (i in 0 until count) {
                withContext(UI) {
                    val needRetry = suspendCancellableCoroutine<Boolean> {

                        // This isActive refers to the withContext scope; when it is already
                        // cancelled, the task is not started and the pending continuation is
                        // cancelled along with the scope.
                        if (isActive) {
                            task(i, { status ->
                                if (!it.isCancelled && it.isActive) {
                                    it.resume(status)
                                } else {
                                    it.cancel()
                                    cancel()
                                }
                            })
                        } else {
                            cancel()
                        }

                    }
                    // This cancels the withContext scope, so CancellationException escapes retry
                    // and also ends the calling coroutine. Any code placed after a retry call in
                    // that coroutine would not run after a successful load.
                    if (!needRetry) {
                        cancel()
                    }
                }
            }
        }
    }

}
