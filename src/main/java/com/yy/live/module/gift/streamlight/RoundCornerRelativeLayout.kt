/*
 * Clips its children to a rounded rectangle inset by the padding. The path is rebuilt whenever the
 * size changes. Each draw puts the children into an offscreen layer, then paints that path with a
 * DST_IN paint, so only child pixels under the path survive when the layer is merged back.
 */
package com.yy.live.module.gift.streamlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * 圆角裁剪子视图的 RelativeLayout
 */
class RoundCornerRelativeLayout : RelativeLayout {
    private val mRectF = RectF()
    private var mRoundCornerRadius = 70f
    private val mPaint = Paint()
    /**
     * Holds an x and a y radius for each of the four corners, all taken from the radius value when
     * the view is built.
     */
    private val radii = FloatArray(8) { mRoundCornerRadius }
    private var mPath = Path()

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mPaint.isAntiAlias = true
        mPaint.color = -0x1
        mPaint.style = Paint.Style.FILL
        // DST_IN keeps the layer pixels where the opaque path is painted and clears the rest.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRectF.left = paddingLeft.toFloat()
        mRectF.top = paddingTop.toFloat()
        mRectF.right = w.toFloat() - paddingRight
        mRectF.bottom = h.toFloat() - paddingBottom

        mPath.reset()
        mPath.addRoundRect(mRectF, radii, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The separate layer keeps DST_IN from erasing whatever lies beneath this view on the
        // canvas.
        canvas.saveLayer(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
                null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        canvas.drawPath(mPath, mPaint)
        canvas.restore()
    }

}
