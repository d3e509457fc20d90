/*
 * Shows a non-negative number as a row of digit drawables with an "x" in front. setValue and reset
 * rebuild the character list, then ask for a new layout and a redraw. onMeasure sizes the view
 * exactly to the summed glyph widths plus padding, taking its height from the last glyph. onDraw
 * places the glyphs left to right from x = 0.
 */
package com.yy.live.module.teampk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.IntRange

import com.yy.live.module.teampk.utils.DrawableUtils
import com.yyproto.utils.CollectionUtils

class GiftValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val TAG = "[151-团战PK-GiftValueView]"

    /**
     * 当前
     */
    private var mCurNum = 0L

    /**
     * 绘制用
     */
    private val mNumCharList = mutableListOf<Char>()

    /**
     * Holds the drawable of the glyph being drawn only while onDraw runs; it is set back to null
     * at the end of each draw.
     */
    private var mCacheDrwable: Drawable? = null
    /**
     * One rect is reused for every glyph, and each glyph overwrites all four edges before use.
     */
    private val mCacheBounds = RectF()

    /**
     * 设置需要显示的数值
     */

    fun setValue(@IntRange(from = 0) num: Long) {
        // An equal value skips the rebuild, so repeating setValue with the same number triggers no
        // layout pass.
        if (mCurNum != num) {
            mCurNum = num
            ensureNumChars()
        }
    }

    fun reset() {
        // reset always rebuilds, even when the value is already 0, so the view shows "x0" rather
        // than going empty.
        mCurNum = 0L
        ensureNumChars()
    }

    private fun ensureNumChars() {
        // Clearing first matters: going from 123 to 7 must give "x7", not leftover characters
        // after it.
        mNumCharList.clear()
        formatNum(mCurNum).forEach {
            mNumCharList.add(it)
        }
        // requestLayout is needed because the width depends on how many characters there are;
        // invalidate alone would keep the old size.
        requestLayout()
        invalidate()
    }

    private fun formatNum(num: Long): String {
        // For example, 25 becomes "x25", which is three glyphs: 'x', '2' and '5'.
        return "x${num}"
    }

    private fun getNumDrawable(context: Context, numChar: Char): Drawable? {
        // The glyph is looked up in DrawableUtils by character alone; a null result counts as zero
        // width and is skipped when drawing.
        return DrawableUtils.getNumDrawable(numChar)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        if (CollectionUtils.isEmpty(mNumCharList).not()) {
            val ctx = context!!
            // The height comes from the last glyph alone; the other glyphs' heights are not looked
            // at.
            val d = getNumDrawable(ctx, mNumCharList.last())
            val h = d?.intrinsicHeight ?: 0
            var w = 0
            for (numChar in mNumCharList) {
                // Worked example: glyph widths 10, 12 and 12 give w = 34, and 4 px of padding on
                // each side makes the width 42.
                w += getNumDrawable(ctx, numChar)?.intrinsicWidth ?: 0
            }

            // calculate width
            widthSpec = View.MeasureSpec.makeMeasureSpec(w + this.paddingLeft + this.paddingRight, View.MeasureSpec.EXACTLY)
            // calculate height
            heightSpec = View.MeasureSpec.makeMeasureSpec(h + this.paddingBottom + this.paddingTop, View.MeasureSpec.EXACTLY)
        }
        setMeasuredDimension(widthSpec, heightSpec)
    }

    override fun onDraw(canvas: Canvas) {
        var x = 0F
        val ctx = context
        mNumCharList.forEach {
            mCacheDrwable = getNumDrawable(ctx, it)
            if (mCacheDrwable != null) {
                val w = mCacheDrwable!!.intrinsicWidth.toFloat()
                val h = mCacheDrwable!!.intrinsicHeight.toFloat()

                mCacheBounds.apply {
                    top = 0F
                    left = x
                    right = left + w
                    bottom = h
                }

                mCacheDrwable!!.setBounds(mCacheBounds.left.toInt(), mCacheBounds.top.toInt(), mCacheBounds.right.toInt(), mCacheBounds.bottom.toInt())
                mCacheDrwable!!.draw(canvas)

                // Each glyph starts where the last one ended, so a glyph with no drawable adds no
                // gap.
                x = mCacheBounds.right
            }
        }
        mCacheDrwable = null
    }
}
