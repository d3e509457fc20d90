/*
 * Loading overlay that builds a rotating progress indicator above a tip text on the first start,
 * then switches its animation on and off. A start/stop flag keeps repeated calls from restarting
 * the animation or stopping it twice.
 */
package com.yy.live.module.channel.window

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.ui.BallRotationProgressBar
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.lite.plugin.live.R

/**
 * 类描述：视频加载loading动画
 */
class VideoLoadingView : YYLinearLayout {
    private var mLoadingView: BallRotationProgressBar? = null
    private var mLoadingTipTv: TextView? = null
    /**
     * True between a start and the matching stop. This keeps startAnimator and stopAnimator
     * idempotent.
     */
    private var mAniming = false
    /**
     * Set once initView has added the children, so they are created only on the first
     * startAnimator call.
     */
    private var mViewInit = false

    constructor(context: Context?) : super(context) {}

    private fun initView() {
        if (!mViewInit) {
            mLoadingView = BallRotationProgressBar(context)
            mLoadingTipTv = TextView(context)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtils.getDimen(R.dimen.live_room_state_loading_ani_height))
            addView(mLoadingView, layoutParams)
            val tipTVLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tipTVLp.topMargin = ResolutionUtils.dip2Px(10F)
            mLoadingTipTv!!.text = ResourceUtils.getString(R.string.live_video_loading_tip)
            mLoadingTipTv!!.setTextColor(Color.WHITE)
            mLoadingTipTv!!.setTextSize(15.0f)
            addView(mLoadingTipTv, tipTVLp)
            mViewInit = true
        }
    }

    /**
     * @param loadingType 0视频流加载动画开始  1换流时的动画
     */
    fun startAnimator(loadingType: Int) {
        // Building the views waits until here. A stopAnimator call before any start finds mAniming
        // false and does nothing.
        initView()
        // The tip text is refreshed on every call, even while the animation is already running, so
        // a later call can change the message.
        setUpLoadingTip(loadingType)
        if (!mAniming) {
            mLoadingView?.startAnimator()
            mAniming = true
        }
    }

    fun stopAnimator() {
        if (mAniming) {
            mLoadingView?.stopAnimator()
            mAniming = false
        }
    }

    private fun setUpLoadingTip(loadingType: Int) {
        // Type 1 selects the stream-switch tip. Type 0 and any other value fall back to the
        // default loading tip.
        mLoadingTipTv?.text = ResourceUtils.getString(if (1 == loadingType) R.string.live_switch_video_loading_tip else R.string.live_video_loading_tip)
    }
}
