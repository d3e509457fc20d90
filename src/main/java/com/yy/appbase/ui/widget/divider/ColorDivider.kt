/*
 * Draws RecyclerView dividers as solid rectangles of one colour. The constructor builds an
 * anti-aliased fill paint once and passes the thickness to the base class, which then calls
 * onDrawDivider with each divider's bounds.
 */
package com.yy.appbase.ui.widget.divider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class ColorDivider : BaseRecyclerViewDivider {

    private val mPaint: Paint

    val dividerHeight: Int

    val dividerColor: Int

    constructor(@Orientation orientation: Int, dividerHeight: Int = 1, dividerColor: Int = Color.GRAY) : super(orientation) {
        this.dividerHeight = dividerHeight
        this.dividerColor = dividerColor
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = dividerColor
            style = Paint.Style.FILL
        }
        // The base class takes the thickness from here; with the defaults this is a gray divider
        // of height 1.
        setMDividerHeight(dividerHeight)
    }

    override fun onDrawDivider(left: Int, top: Int, right: Int, bottom: Int, canvas: Canvas, @Orientation orientation: Int) {
        val leftF = left.toFloat()
        val topF = top.toFloat()
        val rightF = right.toFloat()
        val bottomF = bottom.toFloat()

        canvas.drawRect(leftF, topF, rightF, bottomF, mPaint)
    }
}
