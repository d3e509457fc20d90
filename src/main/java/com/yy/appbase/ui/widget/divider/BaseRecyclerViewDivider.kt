/*
 * Reserves space for a divider in getItemOffsets and paints into that space in onDraw, handing
 * each gap's rectangle to the subclass. Both passes skip the same views through isLast, so the
 * reserved space and the drawing stay in step.
 */
package com.yy.appbase.ui.widget.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider after every item but the last of a list: vertical lists get it below each item,
 * horizontal lists to the right. Subclasses draw it in [onDrawDivider]; its thickness is
 * [setMDividerHeight] (0 until set, and a negative value counts as 0).
 */
abstract class BaseRecyclerViewDivider(@Orientation val orientation: Int) : RecyclerView.ItemDecoration() {

    private var mDividerHeight = 0

    fun setMDividerHeight(height: Int) {
        mDividerHeight = if (height > 0) height else 0
    }

    fun getMDividerHeight(): Int = mDividerHeight

    abstract fun onDrawDivider(left: Int, top: Int, right: Int, bottom: Int, canvas: Canvas, @Orientation orientation: Int)

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A view counts as last when its position is itemCount - 1 or more, or when it has no
        // adapter position (such as a view being removed); with no adapter the count is 0 and
        // every child counts as last.
        return position == RecyclerView.NO_POSITION || position >= count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, mDividerHeight, 0)
        } else {
            outRect.set(0, 0, 0, mDividerHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets are still applied when the thickness is 0, but there is nothing to draw, so the
        // loop is skipped.
        if (mDividerHeight <= 0) {
            return
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) {
                continue
            }
            // The margin is added because RecyclerView lays out the reserved offset outside the
            // child's margin, so the divider starts where that space begins.
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == RecyclerView.HORIZONTAL) {
                val left = child.right + params.rightMargin
                // A horizontal gap spans the parent's height inside its vertical padding; a child
                // ending at x = 200 with a 4 px right margin and a thickness of 2 gets the columns
                // 204 to 206.
                onDrawDivider(left, parent.paddingTop, left + mDividerHeight, parent.height - parent.paddingBottom, c, orientation)
            } else {
                val top = child.bottom + params.bottomMargin
                onDrawDivider(parent.paddingLeft, top, parent.width - parent.paddingRight, top + mDividerHeight, c, orientation)
            }
        }
    }
}
