/*
 * Shows a tip card that slides in from the right edge with a fade, stays for three seconds and
 * then slides out to the left, unless the user taps it or drags it sideways first. show() builds
 * the timed sequence and keeps it in animatorSet; the tap and swipe-dismiss paths cancel it.
 * onTouchEvent moves the card with the finger, and onUp then flies it off-screen or snaps it back.
 * Every dismissal hides the view and calls onClose; a tap calls onItemClicked first.
 */
package com.yy.appbase.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.appbase.R
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils

import satellite.yy.com.Satellite

/**
 * 浮动提示 view, 展示后自动滑出, 可横向滑动关闭
 */
class FloatTipView(context: Context?, private val onItemClicked: () -> Unit, private val onClose: () -> Unit) : RelativeLayout(context) {
    private val TAG = "FloatTipView"

    /**
     * Passed to disappearIfMoveUp: DIRECTION_LEFT animates to +screen width, any other value to
     * -screen width.
     */
    private val DIRECTION_LEFT = 1
    private val DIRECTION_RIGHT = 2

    /**
     * The running auto show sequence, kept so the tap and swipe paths can stop it before closing.
     */
    private var animatorSet: AnimatorSet? = null
    private lateinit var mMainTitle: TextView
    private lateinit var mSecondTitle: TextView
    private lateinit var mImg: RecycleImageView
    private lateinit var mExtendText: TextView

    /**
     * downX is the raw x at touch-down, used for total drag distance; lastX is the raw x of the
     * previous event, used for per-event deltas.
     */
    private var downX = 0F
    private var lastX = 0F
    private var mTouchSlop = 0
    private var isMove = false
    /**
     * The last snap-back animation, kept so the exit animation can cancel it.
     */
    private var resetAnimator: ObjectAnimator? = null

    init {
        KLog.i(TAG) { "init" }
        val mView = LayoutInflater.from(context).inflate(R.layout.layout_float_tip_view, this, true)
        mMainTitle = mView.findViewById(R.id.float_main_title)
        mSecondTitle = mView.findViewById(R.id.float_second_title)
        mImg = mView.findViewById(R.id.float_img)
        mExtendText = mView.findViewById(R.id.float_extend_text)
        val con = ViewConfiguration.get(context)
        mTouchSlop = con.scaledTouchSlop
        setOnClickListener(object : View.OnClickListener {
            // The time is updated even on ignored taps, so a burst of taps each under 250 ms apart
            // keeps being ignored.
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                // 上报sat
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // 250ms 内的重复点击忽略
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    KLog.i(TAG) { "setOnClickListener" }
                    visibility = View.GONE
                    animatorSet?.cancel()
                    onItemClicked()
                    onClose()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        KLog.d(TAG) { "onTouchEvent:event=$event" }
        // Masking removes the pointer index, so the matches below also work when other fingers are
        // down.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-local coordinates.
                downX = event.rawX
                isMove = false
                lastX = event.rawX
            }

            MotionEvent.ACTION_MOVE -> {
                //移动超过 touchSlop 视为滑动
                if (Math.abs(event.rawX - lastX) > mTouchSlop) {
                    isMove = true
                }
                // The view follows the finger only horizontally, by the per-event delta.
                x += event.rawX - lastX
                KLog.d(TAG) { "MotionEvent.ACTION_MOVE-> $x" }
                lastX = event.rawX
            }

            MotionEvent.ACTION_UP -> {
                // Example with touchSlop 8: a slow drag of 20 px in 2 px steps never sets isMove,
                // but 20 > 8 still counts it as a swipe.
                if (isMove || Math.abs(event.rawX - downX) > mTouchSlop) {
                    //处理手指抬起
                    onUp(event)
                } else {
                    // A release within slop counts as a tap; performClick runs the click listener
                    // registered in init.
                    performClick()
                    return false
                }
            }
        }
        // Returning true consumes ACTION_DOWN so that the later move and up events reach this
        // view.
        return true
    }

    private fun onUp(event: MotionEvent) {
        KLog.d(TAG) { "onUp:event=$event" }
        // Example with width 900: x > 300 flies off to the right, x < -300 flies off to the left,
        // anything in between snaps back to 0.
        if (x > width / 3) {
            disappearIfMoveUp(DIRECTION_LEFT)
        } else if (x + width < width * 2 / 3) {
            disappearIfMoveUp(DIRECTION_RIGHT)
        } else {
            resetIfMoveUp()
        }
    }

    private fun resetIfMoveUp() {
        KLog.i(TAG) { "reset" }
        val toX = x
        // Animates from the current x back to 0 in 100 ms.
        val set = ObjectAnimator.ofFloat(this, "x", toX, 0F)
        set.duration = 100
        set.start()
        resetAnimator = set
    }

    private fun disappearIfMoveUp(dir: Int) {
        KLog.i(TAG) { "disappear" }
        val toX = if (dir == DIRECTION_LEFT) ResolutionUtils.getScreenWidth(context).toFloat() else -(ResolutionUtils.getScreenWidth(context).toFloat())
        val set = ObjectAnimator.ofFloat(this, "x", x, toX)
        set.duration = 200
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Stops the timed sequence so that its exit animation does not also run after a
                // swipe.
                animatorSet?.cancel()
            }

            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                onClose()
            }
        })
        set.start()
    }

    fun show() {
        // A call made while the view is already VISIBLE is ignored, so the view must be hidden or
        // gone before show() is called.
        if (visibility == View.VISIBLE) return
        KLog.i(TAG) { "width::" + ResolutionUtils.getScreenWidth(context) }

        //进场动画
        val enter = ObjectAnimator.ofFloat(this, "x", ResolutionUtils.getScreenWidth(context).toFloat(), 0f)
        enter.duration = 600L
        //透明度动画
        val alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        alpha.duration = 600L
        // Only a target value is given, so the exit starts from whatever x the view has when it
        // begins, e.g. after a drag.
        val exit = ObjectAnimator.ofFloat(this, "x", -ResolutionUtils.getScreenWidth(context).toFloat())
        exit.duration = 800L
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Stops a pending snap-back so it cannot pull the view back while the exit runs.
                resetAnimator?.cancel()
            }

            // Set once the exit is cancelled, so a cancelled exit does not hide the view or call
            // onClose a second time.
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (cancelled) return
                visibility = View.GONE
                onClose()
            }
        })

        //停留3秒的空动画
        val middle = ValueAnimator.ofFloat(0.0f, 1.0f)
        // Has no listener; it only delays the exit.
        middle.duration = 3000

        //动画集合
        val set = AnimatorSet()
        // Timeline: enter and alpha run together for 600 ms, then 3000 ms idle, then an 800 ms
        // exit, 4400 ms in all.
        set.play(enter).with(alpha)
        set.play(middle).after(enter)
        set.play(exit).after(middle)
        set.start()

        visibility = View.VISIBLE
        animatorSet = set
    }

    /**
     * Only the second title and extendText are parsed as HTML. A non-empty extendText narrows the
     * second title to 260 dp to make room, otherwise it gets 320 dp. An empty iconUrl loads the
     * bundled float_view_img drawable.
     */
    fun setContent(mainTitle: String, secondTitle: String, iconUrl: String, extendText: String) {
        KLog.i(TAG) { "mainTitle:$mMainTitle secondTitle:$mSecondTitle" }
        mMainTitle.text = mainTitle
        mSecondTitle.text = Html.fromHtml(secondTitle)
        if (!TextUtils.isEmpty(extendText)) {
            mExtendText.text = Html.fromHtml(extendText)
            mExtendText.visibility = View.VISIBLE
            val mIcParams = mSecondTitle.layoutParams
            mIcParams.width = ResolutionUtils.dip2Px(260f)
        } else {
            mExtendText.visibility = View.GONE
            val mIcParams = mSecondTitle.layoutParams
            mIcParams.width = ResolutionUtils.dip2Px(320f)
        }
        if (!TextUtils.isEmpty(iconUrl)) ImageLoader.loadImage(mImg, iconUrl) else ImageLoader.loadImage(mImg, R.drawable.float_view_img)
    }
}
