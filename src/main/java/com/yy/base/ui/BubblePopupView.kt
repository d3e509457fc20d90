/*
 * Draws a speech-bubble popup as a vertical, transparent LinearLayout that stacks a
 * caller-supplied text view and a TriangleView pointer. setInternalTextView builds the layout,
 * with the triangle below the text when direction is ABOVE and above it otherwise, and changing
 * direction rebuilds it. The color, angle and anchor setters are passed on to the triangle, which
 * draws a pointer with its tip at the anchor's x position.
 */
package com.yy.base.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.tan

class BubblePopupView(context: Context) : LinearLayout(context) {

    interface Direction {
        companion object {
            const val ABOVE = 0
            const val BELOW = 1
        }
    }

    /* triangle height in dip*/
    var triangleHeightDP = 10
    /**
     * This is half of the tip's opening angle in degrees. The triangle's half-width is tan(angle)
     * times its height, so 45 gives a base twice as wide as the triangle is tall.
     */
    var triangleTopAngle: Double = 45.0
        set(value) {
            field = value
            mTriangleView.setAngle(value)
        }

    var direction: Int = Direction.ABOVE
        set(value) {
            field = value
            mTriangleView.direction = field
            // Re-adds the children in the new order if a text view was already set; before that,
            // only the field changes.
            this.mTextView?.run { setInternalTextView(this) }
        }

    private var mTextView: TextView? = null
    private var anchorX = 0
    private var anchorY = 0

    private val mTriangleView = TriangleView(context)

    private var mColor: Int = Color.BLACK

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dip at density 2.0 gives
         * 20.5, which becomes 20 px.
         */
        private fun dip2px(context: Context, dipValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dipValue * scale + 0.5f).toInt()
        }
    }

    /**
     * Does nothing until setInternalTextView has supplied a text view.
     */
    fun setText(txt: String) {
        mTextView?.text = txt
    }

    fun setText(txtRes: Int) {
        mTextView?.setText(txtRes)
    }

    fun setInternalTextView(txtView: TextView) {
        // Clears earlier children so that repeated calls do not stack duplicates. triangleHeightDP
        // is read only here, so a later change to it needs another call.
        removeAllViews()
        this.mTextView = txtView
        if (direction == Direction.ABOVE) {
            addView(this.mTextView, textViewLayoutParam())
            addView(mTriangleView,
                LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, triangleHeightDP.toFloat())))
        } else {
            addView(mTriangleView,
                LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, triangleHeightDP.toFloat())))
            addView(this.mTextView, textViewLayoutParam())
        }
    }

    //default param
    private fun textViewLayoutParam() = LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    fun setAnchorCoord(x: Int, y: Int) {
        this.anchorX = x
        this.anchorY = y
        // Only x reaches the triangle, as a pixel offset from its left edge; the triangle spans
        // the bubble's full width.
        mTriangleView.setAnchorCoord(this.anchorX)
    }

    fun setBubbleColor(color: Int) {
        mColor = color
        mTriangleView.setBubbleColor(mColor)
    }

    class TriangleView(context: Context) : View(context) {
        private val mPath = Path()
        private val mPaint = Paint()
        private var anchorX: Int = 0
        private var mColor: Int = Color.BLACK
        private var mAngle: Double = 45.0
        var direction: Int = Direction.ABOVE

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            val angle = mAngle
            mPaint.color = mColor
            mPaint.style = Paint.Style.FILL_AND_STROKE
            mPaint.isAntiAlias = true

            mPath.reset()
            if (direction == Direction.ABOVE) {
                val ax = anchorX.toFloat()
                val ay = (measuredHeight).toFloat()
                // The tip sits at the bottom edge (anchorX, height) and the base runs along the
                // top edge from anchorX − z to anchorX + z, so the point faces down.
                val z = tan(Math.toRadians(angle)) * measuredHeight
                val x1 = (ay - measuredHeight).toFloat()
                val y1 = (ay - measuredHeight).toFloat()

                mPath.moveTo(ax, ay)
                mPath.lineTo((ax - z).toFloat(), x1)
                mPath.lineTo((ax + z).toFloat(), y1)
                mPath.close()
            } else {
                val ax = anchorX.toFloat()
                val ay = 0.0f
                // Mirror image of the case above: the tip sits on the top edge and the base runs
                // along the bottom edge.
                val z = tan(Math.toRadians(angle)) * measuredHeight
                val x1 = (ay + measuredHeight).toFloat()
                val y1 = (ay + measuredHeight).toFloat()

                mPath.moveTo(ax, ay)
                mPath.lineTo((ax - z).toFloat(), x1)
                mPath.lineTo((ax + z).toFloat(), y1)
                mPath.close()
            }
            canvas?.drawPath(mPath, mPaint)
        }

        fun setAnchorCoord(x: Int) {
            this.anchorX = x
        }

        fun setBubbleColor(color: Int) {
            this.mColor = color
        }

        fun setAngle(angle: Double) {
            this.mAngle = angle
        }
    }
}
