/*
 * Draws a filled, full-height bar that widens from the horizontal center out to the full width,
 * starting again from zero on every repeat while the view is attached. A lazily built
 * ValueAnimator moves present from 0 to 1 and invalidates on each frame, and onDraw turns that
 * fraction into the rect's left and right edges.
 */
package com.yy.appbase.ui.widget.status

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.yy.lite.baseapi.R

class VideoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var present = 0f

    /**
     * Setting the color also updates the paint, so later frames draw with it.
     */
    var mLoadingColor: Int = context.resources.getColor(R.color.white)
        set(value) {
            mPaint.color = value
            field = value
        }

    /**
     * Also pushes the new duration into the animator.
     */
    var mAnimDuration: Long = 500
        set(value) {
            mAnimator.duration = value
            field = value
        }

    private val mDrawRect: Rect by lazy { Rect() }

    private val mPaint: Paint by lazy {
        Paint().apply {
            color = mLoadingColor
            style = Paint.Style.FILL
        }
    }

    private val mAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@VideoLoadingView.mAnimDuration
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { valueAnimator ->
                present = valueAnimator.animatedValue as Float
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the endless animation, so it no longer invalidates a detached view.
        mAnimator.cancel()
    }


    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            mDrawRect.apply {
                top = 0
                bottom = measuredHeight

                // Example: width 200 and present 0.25 give left 75 and right 125, a 50-pixel bar
                // centered in the view.
                left = (measuredWidth / 2 * (1 - present)).toInt()
                right = (measuredWidth / 2 * (1 + present)).toInt()
            }
            drawRect(mDrawRect, mPaint)
        }
    }
}
