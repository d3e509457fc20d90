package com.yy.yylite.asyncvideo.videoshare.panel.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a panel's items apart: every item after the first gets [verticalSpace] above it and
 * [horizontalSpace] before it.
 */
class PanelSpacesItemDecoration(private val verticalSpace: Int, private val horizontalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = verticalSpace
            outRect.left = horizontalSpace
        }
    }
}
