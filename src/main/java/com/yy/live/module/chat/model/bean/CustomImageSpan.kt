package com.yy.live.module.chat.model.bean

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a chat line, with room left and right of it. Alignment 2 centres the image on the
 * text line; any other keeps ImageSpan's alignment (0 bottom, 1 baseline).
 */
class CustomImageSpan @JvmOverloads constructor(
    drawable: Drawable,
    private val alignment: Int,
    private val leftMargin: Float = 0f,
    private val rightMargin: Float = 0f
) : ImageSpan(drawable, if (alignment == ALIGN_CENTER) ALIGN_BOTTOM else alignment) {

    /** The alignment given as a float, as the older callers pass it. */
    constructor(drawable: Drawable, alignment: Float) : this(drawable, alignment.toInt())

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null && alignment == ALIGN_CENTER) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val drawableHeight = rect.height()
            val centerY = fontFm.ascent + fontHeight / 2
            fm.ascent = centerY - drawableHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drawableHeight / 2
            fm.bottom = fm.descent
        } else if (fm != null) {
            super.getSize(paint, text, start, end, fm)
        }
        return (rect.right + leftMargin + rightMargin).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        if (alignment != ALIGN_CENTER) {
            canvas.save()
            canvas.translate(leftMargin, 0f)
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
            canvas.restore()
            return
        }
        val d = drawable
        canvas.save()
        val transY = (top + bottom - d.bounds.height()) / 2f
        canvas.translate(x + leftMargin, transY)
        d.draw(canvas)
        canvas.restore()
    }
}
