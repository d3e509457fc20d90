/*
 * Horizontal drag-to-seek overlay for a video item. onInterceptTouchEvent records the touch-down
 * point and snapshots the duration and position from SeekCallback. While the drag stays mainly
 * horizontal it shows a centered tip with the target time, and on release it seeks through the
 * callback. A mainly vertical drag abandons the gesture and hands touches back to the parent. The
 * tip view is created lazily and reused, and showing or hiding it also toggles setTouchSeeking on
 * the callback.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.base.utils.DateFormatUtils
import com.yy.base.utils.DensityUtils
import com.yy.base.utils.DimenUtils
import com.yy.yylite.R
import kotlin.math.abs

class VideoSeekTouchView : FrameLayout {
    interface SeekCallback {
        fun canSeek(): Boolean
        fun getTotalSeconds(): Int
        fun getCurrentSeconds(): Int
        fun seekTo(pos: Long)
        fun getSeekRatio(): Float
        fun setTouchSeeking(value: Boolean)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var downX = 0f
    private var downY = 0f
    private var deltaX = 0f
    private var deltaY = 0f
    private var absDeltaX = 0f
    private var absDeltaY = 0f
    /**
     * Set once a drag turns vertical, so later MOVE events of the same gesture are ignored until
     * the next DOWN.
     */
    private var seekAbandoned = false

    private var totalSeconds = 0
    private var currentSeconds = 0
    private var totalTimeText = ""

    private val defaultSeekRatio = 0.2f

    var mCallBack: SeekCallback? = null

    /**
     * Dead zone: until the drag passes 20dp horizontally or 30dp vertically, MOVE events neither
     * show the tip nor abandon the gesture.
     */
    var mTouchMoveMinXDistance = DensityUtils.dpToPx(20f)
    var mTouchMoveMinYDistance = DensityUtils.dpToPx(30f)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Gestures are only tracked while the callback allows seeking and the event lies
            // within the view's bounds; otherwise a visible tip is hidden and the parent is
            // released.
            if (mCallBack?.canSeek() == true && isInsideView(ev)) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        downY = ev.y
                        seekAbandoned = false
                        // Keeps ancestors from intercepting the drag; resetTouch undoes this when
                        // the gesture ends or is abandoned.
                        parent.requestDisallowInterceptTouchEvent(true)
                        updateSeekRange()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (seekAbandoned) return false
                        deltaX = ev.x - downX
                        deltaY = ev.y - downY
                        absDeltaX = abs(deltaX)
                        absDeltaY = abs(deltaY)
                        // Once either threshold is crossed, the dominant axis decides: horizontal
                        // updates the tip preview, vertical ends seeking for this gesture.
                        if (!(absDeltaX < mTouchMoveMinXDistance && absDeltaY < mTouchMoveMinYDistance)) {
                            if (absDeltaX > absDeltaY) {
                                showSeekProgress(deltaX)
                            } else {
                                hideTip()
                                resetTouch()
                                seekAbandoned = true
                                return false
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Uses the deltas from the last MOVE; after an abandoned drag or a plain
                        // tap they are zero, so no seek happens. Returning true intercepts the
                        // release, so the child gets a cancel instead of the UP.
                        val shouldSeek =
                            (absDeltaX >= mTouchMoveMinXDistance || absDeltaY >= mTouchMoveMinYDistance) &&
                                    absDeltaX > absDeltaY
                        if (shouldSeek) {
                            seekBy(deltaX)
                        }
                        hideTip()
                        resetTouch()
                        if (shouldSeek) {
                            return true
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        hideTip()
                        resetTouch()
                    }
                }
            } else {
                if (getTipTv().visibility == View.VISIBLE) {
                    hideTip()
                    resetTouch()
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Taken at touch-down, so the whole drag is measured from the position the video had when the
     * finger went down.
     */
    private fun updateSeekRange() {
        mCallBack?.let {
            totalSeconds = it.getTotalSeconds()
            currentSeconds = it.getCurrentSeconds()
            totalTimeText = DateFormatUtils.toMinuteSecond(totalSeconds)
        }
    }

    private fun showSeekProgress(dx: Float) {
        showTip(dx > 0, DateFormatUtils.toMinuteSecond(calcSeekTarget(dx).toInt()) + "/" + totalTimeText)
    }

    private fun seekBy(dx: Float) {
        mCallBack?.seekTo(calcSeekTarget(dx))
    }

    private fun isInsideView(ev: MotionEvent): Boolean {
        return ev.x in 0f..width.toFloat() &&
                ev.y in 0f..height.toFloat()
    }

    /**
     * The drag's share of the view width scales the whole duration by the seek ratio, and the
     * result is clamped to 0..total. Example: width 1000px, dx 250, total 600s, ratio 0.2 and
     * current 100s give 100 + 0.25 * 600 * 0.2 = 130s. With dx -1000 from 100s the sum is -20,
     * which is clamped to 0.
     */
    private fun calcSeekTarget(dx: Float): Long {
        var seekTo = currentSeconds + dx / width * totalSeconds *
                (mCallBack?.getSeekRatio() ?: defaultSeekRatio)
        if (seekTo > totalSeconds) seekTo = totalSeconds.toFloat()
        if (seekTo < 0) seekTo = 0f
        return seekTo.toLong()
    }

    private fun showTip(isRight: Boolean, tagAndTotalTime: String) {
        val tipTv = getTipTv()
        tipTv.setCompoundDrawablesWithIntrinsicBounds(
            if (isRight) R.drawable.play_status_btn_right else R.drawable.play_status_btn_left,
            0,
            0,
            0
        )
        // The part from the slash to the end is colored white, while the current time keeps the
        // tip's yellow text color; both callers here build text containing a slash.
        val spannableString = SpannableString(tagAndTotalTime)
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            tagAndTotalTime.indexOf("/"),
            tagAndTotalTime.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        tipTv.text = spannableString
        tipTv.visibility = View.VISIBLE
        mCallBack?.setTouchSeeking(true)
    }

    /**
     * Shows the tip from explicit second values instead of a drag.
     */
    fun showTipTime(isRight: Boolean, seek: Int, total: Int) {
        showTip(isRight, DateFormatUtils.toMinuteSecond(seek) + "/" + DateFormatUtils.toMinuteSecond(total))
    }

    fun hideTip() {
        getTipTv().visibility = View.GONE
        mCallBack?.setTouchSeeking(false)
    }

    private var tipTv: TextView? = null
    /**
     * Builds the tip once, adds it centered in this layout and caches it, so later calls return
     * the same view.
     */
    private fun getTipTv(): TextView {
        tipTv?.let { return it }
        val view = TextView(context)
        view.compoundDrawablePadding = DensityUtils.dpToPx(15f)
        view.setTextColor(DimenUtils.getColor(R.color.btn_yellow_nor))
        view.textSize = 15f
        view.setPadding(
            DensityUtils.dpToPx(16f), DensityUtils.dpToPx(10f),
            DensityUtils.dpToPx(16f), DensityUtils.dpToPx(10f)
        )
        view.setBackgroundResource(R.drawable.swipe_tip_bg)
        view.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also { it.gravity = Gravity.CENTER }
        addView(view)
        tipTv = view
        return view
    }

    private fun resetTouch() {
        parent.requestDisallowInterceptTouchEvent(false)
        downX = 0f
        downY = 0f
        deltaX = 0f
        deltaY = 0f
        absDeltaX = 0f
        absDeltaY = 0f
    }
}
