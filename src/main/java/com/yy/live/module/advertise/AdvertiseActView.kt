/*
 * Shows one advertisement as a thumbnail with a close button and an optional label, and sends its
 * events to a single callback. Each constructor inflates the layout and binds the three child
 * views. setViewData then loads the image, sets the label's visibility, installs debounced click
 * listeners, reports the show and, for countdown ads, starts a timer. Events reach the callback
 * only if setAdvertiseClickCallBack was called first, because every call goes through a null-safe
 * reference. cancelCountDown stops the timer the view currently holds.
 */
package com.yy.live.module.advertise

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.base.imageloader.ImageLoadCallback
import com.yy.base.imageloader.ImageLoader
import com.yy.base.image.RecycleImageView
import com.yy.base.logger.AppLogger
import com.yy.live.R
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.yylite.ad.AdvertiseBean

import satellite.yy.com.Satellite

class AdvertiseActView : RelativeLayout {

    constructor (context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private val tag = "AdvertiseActView"
    private lateinit var thumbView: RecycleImageView
    private lateinit var deleteView: RecycleImageView
    private lateinit var tipView: TextView
    /**
     * Set by setViewData and read through this field by the listeners and the image callback, so
     * an image load finishing after a later setViewData call reports the newer bean.
     */
    private lateinit var advertiseBean: AdvertiseBean
    private var clickCallBack: AdvertiseCallbacks.IAdvertiseClickCallBack? = null
    /**
     * Holds only the timer from the most recent countdown ad, so it can be cancelled before a new
     * one starts or from cancelCountDown.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun initView() {
        // Inflating with this view as root attaches the layout to it, so the lookups below find
        // the children inside this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_advertise_act, this)
        thumbView = view.findViewById<View>(R.id.advertise_live_thumb) as RecycleImageView
        deleteView = view.findViewById<View>(R.id.advertise_live_delete) as RecycleImageView
        tipView = view.findViewById<View>(R.id.advertise_live_tip) as TextView
    }

    fun setViewData(advertiseBean: AdvertiseBean) {
        AppLogger.info(tag) { "setViewData: ${advertiseBean}" }
        this.advertiseBean = advertiseBean
        // onAdvertiseShow is raised only once the image resource is ready; a failed load just
        // logs.
        ImageLoader.loadImage(thumbView, advertiseBean.advertiseImage, -1, -1, object : ImageLoadCallback {
            override fun onResourceReady(resource: Any?, isFirstResource: Boolean) {
                AppLogger.info(tag) { "onResourceReady" }
                clickCallBack?.onAdvertiseShow(this@AdvertiseActView.advertiseBean)
            }

            override fun onLoadFailed(e: Exception?) {
                AppLogger.info(tag) { "onLoadFailed" }
            }

        })
        //是否显示广告标记
        tipView.setVisibility(if (advertiseBean.isDisplayLabel == 1) View.VISIBLE else View.GONE)
        // Each listener is tracked and ignores clicks within 250 ms of the previous one
        deleteView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.INSTANCE.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // lastClickTime is refreshed even when a click is dropped, so after the first tap,
                // taps kept under 250 ms apart are all ignored. The initial zero lets the first
                // click through.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    clickCallBack?.onDeleteClick(this@AdvertiseActView.advertiseBean)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        thumbView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.INSTANCE.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    clickCallBack?.onThumbClick(this@AdvertiseActView.advertiseBean)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // The label reports onThumbClick, the same event as the thumbnail.
        tipView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.INSTANCE.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    clickCallBack?.onThumbClick(this@AdvertiseActView.advertiseBean)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //广告展示统计
        LiveStaticsUtils.reportAdvertiseShow(advertiseBean.advertiseId, advertiseBean.showTime)
        //有倒计时才启动
        if (advertiseBean.exposeType == 1) {
            // Drops any timer left from an earlier countdown ad, so two countdowns from this view
            // do not run together.
            countDownTimer?.cancel()
            // The duration adds one second to countdown. For example, a countdown of 5 gives 6000
            // ms, ticking every 1000 ms, before onCountdownFinish fires.
            countDownTimer = object : CountDownTimer(((advertiseBean.countdown + 1) * 1000).toLong(), 1000) {
                override fun onTick(l: Long) {
                    AppLogger.info(tag) { "onTick $l" }
                }

                override fun onFinish() {
                    AppLogger.info(tag) { "onFinish" }
                    clickCallBack?.onCountdownFinish()
                }
            }.also {
                it.start()
            }
        }
    }

    /**
     * Replaces any earlier callback. Events raised before this call are lost.
     */
    fun setAdvertiseClickCallBack(iAdvertiseClickCallBack: AdvertiseCallbacks.IAdvertiseClickCallBack) {
        this.clickCallBack = iAdvertiseClickCallBack
    }

    fun cancelCountDown() {
        // Does nothing if no countdown timer has been created yet.
        countDownTimer?.cancel()
    }
}
