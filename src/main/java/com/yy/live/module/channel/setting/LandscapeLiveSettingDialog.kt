/*
 * A landscape variant that slides in from the right as a full-height panel 400dp wide, with a 78dp
 * dismiss gap and both the clarity and danmu tabs.
 */
package com.yy.live.module.channel.setting

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.yy.base.utils.ResolutionUtils
import com.yy.lite.plugin.live.R

class LandscapeLiveSettingDialog : BaseLiveSettingDialog() {

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    override fun getDefaultWidth(): Int? {
        return ResolutionUtils.dip2Px(400f)
    }

    override fun getDefaultHeight(): Int? {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.RIGHT
    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogRightToMiddle
    }

    override val marginLeftDp: Float
        get() = 78f

    override val bgDrawableRes: Int
        get() = R.drawable.live_setting_landscape_bg

    override val mTabCount: Int
        get() = 2

    /**
     * The dialog window is given FLAG_FULLSCREEN so the status bar stays hidden while the panel is
     * open.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        return dialog
    }
}
