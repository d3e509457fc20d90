/*
 * Two-column share panel as tall as the screen and as wide as a fixed dimension, opening with the
 * DialogRightToMiddle animation.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.lite.bizapi.R

class VerticalSharePanel(mPanelItemClick: IPanelItemClick) : AbstractSharePanel(mPanelItemClick) {
    override fun getNumColumns(): Int {
        return 2
    }

    override fun getDefaultHeight(): Int? {
        // Full screen height in pixels.
        return ScreenUtils.getInstance().heightPixels
    }

    override fun getDefaultWidth(): Int? {
        return ResourceUtils.getDimen(R.dimen.share_vertical_panel_width)
    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
