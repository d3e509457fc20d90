/*
 * Draws a rounded tab background behind the text: filled in the primary color when selected,
 * outlined when not. The LEFT or RIGHT type pushes one side of the shape past the view's edge, so
 * only the outer corners appear rounded.
 */
package com.yy.live.module.channel.tabview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView

import com.yy.base.utils.PrimaryColorUtil
import com.yy.base.utils.ResolutionUtils

class CoupleTabTextView : TextView {
    private val DEFAULT_RADIUS = ResolutionUtils.dip2Px(15f).toFloat()
    private val DEFAULT_STROKE_WIDTH = ResolutionUtils.dip2Px(2f).toFloat()
    private val mPaint: Paint = Paint()
    private var mRectF: RectF = RectF()
    private var mType: CoupleTabView.TAB = CoupleTabView.TAB.LEFT

    constructor(context: Context?) : super(context) {
        mPaint.color = PrimaryColorUtil.getPrimaryColorInt()
        mPaint.strokeWidth = DEFAULT_STROKE_WIDTH
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mPaint.color = PrimaryColorUtil.getPrimaryColorInt()
        mPaint.strokeWidth = DEFAULT_STROKE_WIDTH
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mPaint.color = PrimaryColorUtil.getPrimaryColorInt()
        mPaint.strokeWidth = DEFAULT_STROKE_WIDTH
    }

    override fun onDraw(canvas: Canvas?) {
        // The rect is inset by the full stroke width on every side, so the stroke stays inside the
        // measured bounds.
        mRectF.left = DEFAULT_STROKE_WIDTH
        mRectF.right = measuredWidth.toFloat() - DEFAULT_STROKE_WIDTH
        mRectF.top = DEFAULT_STROKE_WIDTH
        mRectF.bottom = measuredHeight.toFloat() - DEFAULT_STROKE_WIDTH
        if(isSelected){
            mPaint.style = Paint.Style.FILL_AND_STROKE
        } else {
            mPaint.style = Paint.Style.STROKE
        }
        when(mType){
            CoupleTabView.TAB.LEFT-> {
                // Doubling right puts that edge far outside the view, so its right corners are not
                // shown. With width 200 and stroke 6, right goes from 194 to 388.
                mRectF.right += mRectF.right
            }
            CoupleTabView.TAB.RIGHT-> {
                // Same idea, mirrored: in that example left becomes 6 - 194 = -188, so the left
                // corners fall outside the view.
                mRectF.left -= mRectF.right
            }
        }
        canvas?.drawRoundRect(mRectF, DEFAULT_RADIUS, DEFAULT_RADIUS, mPaint)
        // The text is drawn after the background, so it sits on top of the shape.
        super.onDraw(canvas)
    }

    fun setType(type: CoupleTabView.TAB) {
        mType = type
    }
}
