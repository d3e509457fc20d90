/*
 * A landscape variant of the share panel that always uses the black style and lays items out in
 * two columns. Its dialog window is fullscreen-flagged and anchored to the right edge. It is as
 * tall as the screen and as wide as a dimension resource, and it slides in with a right-to-middle
 * animation style.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.lite.bizapi.R

class LandscapeSharePanel(mPanelItemClick: IPanelItemClick) : AbstractSharePanel(mPanelItemClick, STYLE_BLACK) {
    override fun getDefaultGrivaty(): Int = Gravity.RIGHT

    override fun getDefaultHeight(): Int? {
        // The base result is computed but then replaced by the screen height in pixels.
        super.getDefaultHeight()
        return ScreenUtils.getInstance().heightPixels
    }

    override fun getDefaultWidth(): Int? = ResourceUtils.getDimen(R.dimen.share_landscape_panel_width)

    override fun getDefaultAnimationStyle(): Int = R.style.DialogRightToMiddle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        if (window != null) {
            // Sets the fullscreen flag on the window the base dialog created; a null window is
            // skipped.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        return dialog
    }

    override fun getNumColumns(): Int = 2

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
