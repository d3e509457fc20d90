/*
 * Measures and paints the span's characters as one trimmed label. getSize and draw both go through
 * measure, so the width reserved in the line matches the box drawn. Both switch the shared Paint
 * to the tag's text size and then restore the caller's size (and, in draw, its colour), so text
 * after the tag is unaffected.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * A title's tag: its text in [textColor] and [textSize] px on a rounded [bgColor] box [height] px
 * high, centred on the line.
 */
class TagSpan(
    private val bgColor: Int,
    private val textColor: Int,
    private val height: Int,
    private val textSize: Int
) : ReplacementSpan() {

    /**
     * fm is left untouched, so the line's height comes from the surrounding text, not from height.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return measure(paint, text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = measure(paint, text, start, end)
        val oldColor = paint.color
        val oldSize = paint.textSize
        // Centres the box between top and bottom: top 0, bottom 60 and height 40 give a box from
        // 10 to 50.
        val boxTop = (top + bottom - height) / 2f
        paint.color = bgColor
        // Corner radius is a quarter of the box height, so height 40 gives 10 px corners.
        canvas.drawRoundRect(RectF(x, boxTop, x + width, boxTop + height), height / 4f, height / 4f, paint)
        paint.color = textColor
        paint.textSize = textSize.toFloat()
        val metrics = paint.fontMetrics
        // Centres the glyph extent in the box: height 40, metrics.top -28 and metrics.bottom 8
        // give a baseline 30 below boxTop, so glyphs span boxTop+2 to boxTop+38.
        val baseline = boxTop + (height - metrics.bottom - metrics.top) / 2f
        canvas.drawText(text?.subSequence(start, end).toString().trim(), x + padding(), baseline, paint)
        paint.color = oldColor
        paint.textSize = oldSize
    }

    /**
     * The trimmed text width plus padding on each side: textSize 30 gives padding 10, so 20 px are
     * added.
     */
    private fun measure(paint: Paint, text: CharSequence?, start: Int, end: Int): Float {
        val oldSize = paint.textSize
        paint.textSize = textSize.toFloat()
        val width = paint.measureText(text?.subSequence(start, end).toString().trim())
        paint.textSize = oldSize
        return width + padding() * 2
    }

    private fun padding(): Float = textSize / 3f
}
