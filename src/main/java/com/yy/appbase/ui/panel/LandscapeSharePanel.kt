/*
 * Places the share panel at the right edge as a fixed-width column the height of the screen,
 * sliding in with a right-to-middle animation and laying items out in two columns. It always
 * passes style 1, so it uses panel colours and no shadow.
 */
package com.yy.appbase.ui.panel

import android.view.Gravity

import com.yy.appbase.R
import com.yy.base.utils.DimenUtils
import com.yy.base.utils.ScreenUtils

class LandscapeSharePanel(mPanelItemClick : PanelItemClickListener) : AbstractSharePanel(mPanelItemClick, 1L) {

    /**
     * The height is always the current screen height, whatever the base class returns.
     */
    override fun getWindowHeight(): Int? {
        super.getWindowHeight()
        var width = ScreenUtils.getInstance()
        return width.getScreenHeight()
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

   override fun getWindowWidth(): Int? {
        return DimenUtils.getDimension(R.dimen.share_landscape_panel_width)!!
    }
    override fun getWindowGravity(): Int {
        return Gravity.RIGHT
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getColumnCount(): Int {
        return 2
    }
}
