/*
 * Bottom-anchored share panel with four item columns that passes its style to AbstractSharePanel,
 * defaulting to 1L.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

import android.view.Gravity

class VerticalBottomSharePanel(mPanelItemClick: IPanelItemClick,
                               style: Long = 1L)
    : AbstractSharePanel(mPanelItemClick, style) {
    override fun getNumColumns(): Int {
        return 4
    }

    protected override fun getDefaultGrivaty(): Int {
        return Gravity.BOTTOM
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
