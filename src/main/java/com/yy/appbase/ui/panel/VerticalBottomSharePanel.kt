/*
 * Anchors the share panel to the bottom of the window with four items per row, passing style
 * through to the base panel with 1 as the default.
 */
package com.yy.appbase.ui.panel

import android.view.Gravity

class VerticalBottomSharePanel(mPanelItemClick: PanelItemClickListener, style : Long = 1L) : AbstractSharePanel(mPanelItemClick, style) {

    override fun getColumnCount(): Int {
        return 4
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
