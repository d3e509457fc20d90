/*
 * Draws RecyclerView dividers by stretching a drawable resource over each divider's bounds, using
 * the drawable's intrinsic height as the divider thickness.
 */
package com.yy.appbase.ui.widget.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class DrawableDivider(val context: Context, @Orientation orientation: Int, val drawableId: Int)
    : BaseRecyclerViewDivider(orientation) {

    private val mDivider: Drawable?

    init {
        mDivider = ContextCompat.getDrawable(context, drawableId)
        // If the resource yields no drawable, no height is set and onDrawDivider draws nothing.
        mDivider?.let {
            setMDividerHeight(it.intrinsicHeight)
        }
    }

    override fun onDrawDivider(left: Int, top: Int, right: Int, bottom: Int, canvas: Canvas, @Orientation orientation: Int) {
        mDivider?.let {
            it.setBounds(left, top, right, bottom)
            it.draw(canvas)
        }
    }
}
