package com.yy.framework.core.ui.statusbar

/**
 * Sizes of the system bars, in pixels.
 */
object StatusBarDimens {

    @JvmStatic
    fun getStatusBarHeight(): Int = SystemUI.getStatusBarHeight()
}
