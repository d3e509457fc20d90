/*
 * Paints only the four corner pieces that lie outside a rounded rectangle, in a single fill color,
 * and leaves the middle of the view undrawn. The color and radius come from the llBorderColor and
 * llBorderRadius attributes, with opaque white and 4dp as defaults. onLayout rebuilds the reused
 * mBorderPath whenever the bounds change, and onDraw fills it. Before the first layout the path is
 * empty, so nothing is painted.
 */
package com.yy.yylite.module.homepage.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.yy.yylite.R

class LiveGuideRoundRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val mPaint: Paint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE

        paint
    }
    /**
     * -0x1 is the ARGB int with every bit set, which is opaque white.
     */
    private var borderColor = -0x1
    private var borderRadius = dpToPx(4f)
    private var mBorderPath = Path()
    private fun iniAttrs(attrs: AttributeSet?, context: Context) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveGuideRoundRectView)
            borderColor = typedArray.getColor(R.styleable.LiveGuideRoundRectView_llBorderColor, borderColor)
            // getDimensionPixelSize rounds the dimension to whole pixels, so a radius read from
            // attributes is always a whole number.
            borderRadius = typedArray.getDimensionPixelSize(R.styleable.LiveGuideRoundRectView_llBorderRadius, borderRadius.toInt()).toFloat()
            typedArray.recycle()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The path is rebuilt only when the bounds change, and the radius is first capped at the
        // smaller side. For example, a 12px radius on a 20x100 view stays 12 here and becomes 10
        // after generatePath caps it at half a side.
        if (changed) {
            generatePath(limitSize(borderRadius, width.toFloat(), height.toFloat()))
        }
    }

    private fun limitSize(from: Float, width: Float, height: Float): Float {
        return Math.min(from, Math.min(width, height))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mPaint.color = borderColor
        canvas?.let {
            it.drawPath(mBorderPath, mPaint)
        }
    }

    /**
     * Each corner is built the same way: move to the point where the arc meets one edge, arc 90
     * degrees to the other edge, then draw a line to the true corner and back, which encloses the
     * sliver between the arc and the corner.
     */
    private fun generatePath(borderRadius: Float): Path {
        val inset = 0f
        mBorderPath.reset()
        val width = width
        val height = height
        val path = mBorderPath
        val rectF = RectF(inset, inset, width - inset, height - inset)
        val left = rectF.left
        val top = rectF.top
        val bottom = rectF.bottom
        val right = rectF.right
        val borderRadius = limitSize(borderRadius, rectF.width() / 2f, rectF.height() / 2f)
        val radius = Math.abs(borderRadius)
        val x = right - radius
        path.moveTo(x, top)
        var startAngle = -90f
        var sweepAngle = if (borderRadius > 0) 90f else -270f
        path.arcTo(RectF(right - radius * 2, top, right, radius * 2 + top),
                startAngle,
                sweepAngle)
        path.lineTo(right, top)
        path.lineTo(x, top)
        path.moveTo(right, bottom - radius)
        startAngle = 0f
        sweepAngle = if (radius > 0) 90f else -270f
        path.arcTo(RectF(right - radius * 2, bottom - radius * 2, right, bottom),
                startAngle,
                sweepAngle)
        path.lineTo(right, bottom)
        path.lineTo(right, bottom - radius)
        path.moveTo(left + radius, bottom)
        startAngle = 90f
        sweepAngle = if (radius > 0) 90f else -270f
        path.arcTo(RectF(left, bottom - radius * 2, left + radius * 2, bottom),
                startAngle,
                sweepAngle)
        path.lineTo(left, bottom)
        path.lineTo(left + radius, bottom)
        path.moveTo(left, top + radius)
        startAngle = 180f
        sweepAngle = if (radius > 0) 90f else -270f
        path.arcTo(RectF(left, top, left + radius * 2, top + radius * 2),
                startAngle,
                sweepAngle)
        path.lineTo(left, top)
        path.lineTo(left, top + radius)
        return mBorderPath
    }

    /**
     * This block must stay below the property declarations, because Kotlin runs initializers in
     * source order and moving it up would let the defaults overwrite the attribute values.
     */
    init {
        iniAttrs(attrs, context)
    }

    private fun dpToPx(dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dp * scale
    }
}
