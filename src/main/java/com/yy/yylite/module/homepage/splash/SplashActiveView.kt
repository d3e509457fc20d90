/*
 * Shows a splash ad image with a countdown skip ring, and reports clicks, display and closing to a
 * listener. The caller passes the ad data with setSplashData, sets the listener, then calls
 * show(). show() loads the image asynchronously; only once it arrives does the ring animator
 * start, and its end closes the ad. hide(), which also runs on detach, sets the hidden flag,
 * cancels the animator and clears the child views. A load failure closes the ad at once.
 */
package com.yy.yylite.module.homepage.splash

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.yy.appbase.R
import com.yy.appbase.ui.widget.SplashSkipProgressBar
import com.yy.base.imageloader.ImageLoader
import com.yy.base.image.RecycleImageView
import com.yy.base.logger.AppLogger
import com.yy.yylite.ad.SplashAdBean

import satellite.yy.com.Satellite

/**
 * [com.yy.yylite.module.homepage.splash.SplashActiveView]
 *
 * @description 带读秒跳过进度的闪屏图片
 */
class SplashActiveView : FrameLayout {

    private val tag = "SplashActiveView"

    /**
     * Fallback countdown in seconds, used when the bean's countdown is zero or negative, e.g.
     * countdown 0 gives 5 * 1000 = 5000 ms.
     */
    private val defaultCountdown = 5;
    private var progressAnimator: ValueAnimator? = null // 跳过进度条的 viewAnimator
    private var listener: SplashActiveAdListener? = null // 状态和交互监听
    /**
     * Checked when the image arrives, so a load that finishes after hide() neither starts the ring
     * nor reports the ad as shown.
     */
    private var hidden = false // set once hide() has run

    private lateinit var adImageView: RecycleImageView
    private lateinit var skipProgressBar: SplashSkipProgressBar
    /**
     * Must be set through setSplashData before show(), because show() reads it without a check.
     */
    private lateinit var splashAdBean: SplashAdBean
    private lateinit var skipView: View
    private lateinit var adLabel: TextView

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Inflates the layout into this view and binds its children. It then builds the animator
     * before any show() call, since show() only sets the duration and starts it.
     */
    private fun init(context: Context?) {
        AppLogger.info(tag) {
            "init"
        }
        LayoutInflater.from(context).inflate(R.layout.layout_splash_active_view, this, true)
        adImageView = findViewById(R.id.mSplashAdImageView)
        skipView = findViewById(R.id.mSplashSkipView)
        skipProgressBar = findViewById(R.id.mSplashSkipProgressBar)
        adLabel = findViewById(R.id.mAdLabel)
        initProgressAnimator()
        // clicks within 250 ms of the previous one are ignored
        adImageView.setOnClickListener(object : View.OnClickListener{
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!");
                // Every tap updates lastClickTime, even a dropped one, so a burst of taps each
                // under 250 ms apart fires only the first.
                if (System.currentTimeMillis() - lastClickTime  < 250) {
                    Log.d("ViewPlugin","click abort!");
                    lastClickTime = System.currentTimeMillis()
                    return
                }

                AppLogger.info(tag) {
                    "mSplashAdImageView click"
                }
                listener?.onImageClicked()
                lastClickTime = System.currentTimeMillis()
            }

        })
        skipView.setOnClickListener(object : View.OnClickListener{
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!");
                // Same debounce as the image click, kept separately, so a skip tap right after an
                // image tap is not dropped.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!");
                    lastClickTime = System.currentTimeMillis()
                    return;
                }
                AppLogger.info(tag) {
                    "mSplashSkipView skip"
                }
                listener?.onSkipClicked();
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    private fun initProgressAnimator() {
        // Emits whole values from 0 to 360 to the skip progress bar over the duration that show()
        // sets.
        progressAnimator = ValueAnimator.ofInt(0, 360)
        progressAnimator?.addUpdateListener { animation ->
            skipProgressBar.updateProgress(animation.getAnimatedValue() as Int);
        }
        progressAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                AppLogger.info(tag) {
                    "progressAnimator::onAnimationStart()"
                }
            }

            // A ValueAnimator's cancel() also calls onAnimationEnd, so hide() cancelling a running
            // countdown still sends onAdClosed.
            override fun onAnimationEnd(animation: Animator) {
                AppLogger.info(tag) {
                    "progressAnimator::onAnimationEnd()"
                }
                listener?.onAdClosed()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * 设置闪屏数据
     *
     * @param showedSplashAdBean 广告数据
     */
    fun setSplashData(showedSplashAdBean: SplashAdBean) {
        AppLogger.info(tag) {
            "showedSplashAdBeanList:${showedSplashAdBean}"
        }

        this.splashAdBean = showedSplashAdBean
        updateLabelVisibility()
    }

    private fun updateLabelVisibility() {
        // Shows the label only when isDisplayLabel equals 1; any other value removes it from
        // layout with GONE.
        adLabel.visibility = if (splashAdBean.isDisplayLabel == 1) View.VISIBLE else View.GONE
    }

    fun setSplashListener(splashActiveAdListener: SplashActiveAdListener) {
        this.listener = splashActiveAdListener
    }

    fun show() {
        AppLogger.info(tag) {
            "show"
        }
        // The load is asynchronous, so the countdown and onAdShown happen only after the drawable
        // is ready, not when show() returns.
        ImageLoader.loadImage(splashAdBean.advertiseImage, null, object: SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable?, transition: GlideAnimation<in Drawable>?) {
                AppLogger.info(tag) {
                    "onResourceReady"
                }
                if (hidden) {
                    return
                }
                adImageView.setImageDrawable(resource)
                progressAnimator?.run {
                    // Converts seconds to milliseconds, e.g. countdown 3 gives a 3000 ms run of
                    // the ring from 0 to 360.
                    duration = (if(splashAdBean.countdown > 0) splashAdBean.countdown else defaultCountdown) * 1000L
                    start()
                }
                listener?.onAdShown()
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                AppLogger.error(tag ,e) {
                    "onLoadFailed"
                }
                // Reports closing without a prior onAdShown, and does so even if hide() has
                // already run, since this path does not check the hidden flag.
                listener?.onAdClosed();
            }
        })
    }

    fun hide() {
        AppLogger.info(tag) {
            "hide"
        }
        hidden = true
        progressAnimator?.cancel()
        // Removes the inflated children, and nothing re-inflates them, so the view cannot be shown
        // again after hide().
        if(childCount != 0) {
            removeAllViews()
        }
    }

    override fun onDetachedFromWindow() {
        AppLogger.info(tag) {
            "onDetachedFromWindow"
        }
        // Runs hide() before the superclass detach so the animator stops and no late image load
        // starts it.
        hide();
        super.onDetachedFromWindow()
    }

    /**
     * Callbacks for this view; onAdClosed comes from the countdown ending, from a cancel, or from
     * a failed image load.
     */
    interface SplashActiveAdListener {
        fun onImageClicked()

        fun onAdShown()

        fun onSkipClicked()

        fun onAdClosed()
    }
}
