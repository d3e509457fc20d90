/*
 * Shows a pre-roll advertisement: it inflates its own layout, loads the advertise image, forwards
 * clicks and runs a countdown, reporting each step through an
 * AdvertiseContract.IAdvertiseClickCallBack. A caller should call setClickCallBack before
 * setViewData, because every callback use is a safe call and events raised earlier are silently
 * dropped. setViewData stores the bean, signals loading, starts the image load, registers
 * debounced click listeners, reports the show and restarts the timer. The awaitingReady flag and
 * the countDownTimer field are shared between setViewData, the image listener and cancelCountDown.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.ImageLoadListener
import com.yy.base.image.RecycleImageView
import com.yy.base.logger.AppLogger
import com.yy.live.R
import com.yy.live.base.utils.LiveStaticsUtils
import com.yy.live.module.advertise.AdvertiseContract
import com.yy.yylite.ad.AdvertiseBean

import satellite.yy.com.Satellite

/**
 * 前贴片广告view
 *
 */
class FrontAdvertiseView : RelativeLayout {

    private val tag = "FrontAdvertiseView"
    private lateinit var thumbImage: RecycleImageView
    private lateinit var backImage: RecycleImageView
    private lateinit var countDownText: TextView
    private lateinit var tipText: TextView
    private lateinit var detailText: TextView
    private lateinit var skipView: View
    /**
     * Assigned only in setViewData, and every reader is a listener registered there, so it is set
     * before any of them can run.
     */
    private lateinit var advertiseBean: AdvertiseBean
    /**
     * Stays null until setClickCallBack is called.
     */
    private var clickCallBack: AdvertiseContract.IAdvertiseClickCallBack? = null
    /**
     * Kept so that a later setViewData or cancelCountDown can stop the running timer.
     */
    private var countDownTimer: CountDownTimer? = null
    // true until the first image of the current advertise has been loaded
    private var awaitingReady = false

    /**
     * Only this constructor logs; all three end in the same initView.
     */
    constructor(context: Context?) : super(context) {
        AppLogger.instance.log(tag) {"FrontAdvertiseView initView()"}
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
       // With attachToRoot true, inflate returns this view itself, so the lookups below search its
       // new children.
       val rootView = LayoutInflater.from(context).inflate(R.layout.layout_advertise_video, this, true)
        thumbImage = rootView.findViewById<View>(R.id.advertise_video_thumb) as RecycleImageView
        backImage = rootView.findViewById<View>(R.id.advertise_video_back) as RecycleImageView
        countDownText = rootView.findViewById<View>(R.id.advertise_video_countdown) as TextView
        tipText = rootView.findViewById<View>(R.id.advertise_video_tip) as TextView
        detailText = rootView.findViewById<View>(R.id.advertise_video_detail) as TextView
        skipView = rootView.findViewById<View>(R.id.advertise_video_skip) as View
        val color = "#1d1d1d"
        setBackgroundColor(Color.parseColor(color))
    }

    fun setViewData(advertiseBean: AdvertiseBean) {
        AppLogger.instance.log(tag) {"setViewData: $advertiseBean"}
        this.advertiseBean = advertiseBean
        // Reset for each new advertise so the next image load can report ready again.
        awaitingReady = true
        clickCallBack?.onLoadingChanged(true)
        ImageLoader.loadImage(thumbImage, advertiseBean.advertiseImage, -1, -1, object : ImageLoadListener {
            override fun onLoadFailed(e: Exception?) {
                AppLogger.instance.log(tag) {"onLoadFailed"}
                // A failed load clears the loading state but never calls onAdvertiseReady, and
                // awaitingReady stays true.
                clickCallBack?.onLoadingChanged(false)
            }

            override fun onResourceReady(resource: Any?, isFirstResource: Boolean) {
                // Limits onAdvertiseReady to at most once per setViewData, even if the loader
                // delivers more than one resource.
                if (awaitingReady) {
                    AppLogger.instance.log(tag) {"onResourceReady"}
                    awaitingReady = false
                    clickCallBack?.onAdvertiseReady(this@FrontAdvertiseView.advertiseBean)
                }
            }
        })
        // The label is shown only when isDisplayLabel() returns exactly 1.
        tipText.visibility = if (advertiseBean.isDisplayLabel() == 1) View.VISIBLE else View.GONE
        // each listener ignores clicks that follow the previous one within 250 ms
        backImage.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // lastClickTime is updated even for aborted clicks. With taps at 1000, 1200 and
                // 1400 ms, only the first passes, because each gap of 200 ms is under 250.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    clickCallBack?.onBackClick(this@FrontAdvertiseView.advertiseBean)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        skipView.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    clickCallBack?.onSkipClick(this@FrontAdvertiseView.advertiseBean)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // The thumbnail, tip and detail views all share dispatchAdvertiseClick, while back and
        // skip each have their own callback.
        thumbImage.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    dispatchAdvertiseClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        tipText.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    dispatchAdvertiseClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        detailText.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    dispatchAdvertiseClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // A show is reported on every setViewData call, including repeats with the same bean.
        LiveStaticsUtils.instance.reportAdvertiseShow(advertiseBean.advertiseId, advertiseBean.showTime)
        // timer length in seconds: countdown + 1 for exposeType 1, otherwise 4
        val totalCountDown = if (advertiseBean.exposeType == 1) advertiseBean.countdown + 1 else 4
        // The text starts at countdown even when exposeType is not 1 and the timer runs a fixed 4
        // seconds. For countdown 5 and exposeType 1, the timer runs 6000 ms.
        countDownText.text = advertiseBean.countdown.toString()
        // Cancelling first means a repeated setViewData cannot leave two timers that both call
        // onCountDownFinish.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer((totalCountDown * 1000).toLong(), 1000) {
            override fun onTick(l: Long) {
                // Integer division truncates, so 5999 ms remaining shows as 5.
                countDownText.text = (l / 1000).toString()
            }

            override fun onFinish() {
                // Fires only if the timer ran its full length without being cancelled.
                clickCallBack?.onCountDownFinish()
            }
        }.start()
    }

    private fun dispatchAdvertiseClick() {
        clickCallBack?.onAdvertiseClick(advertiseBean)
    }

    fun setClickCallBack(clickCallBack: AdvertiseContract.IAdvertiseClickCallBack) {
        this.clickCallBack = clickCallBack
    }

    fun cancelCountDown() {
        // This stops the ticks and suppresses onCountDownFinish. The reference is kept, and a
        // later setViewData cancels it again before starting a new timer.
        countDownTimer?.cancel()
    }
}
