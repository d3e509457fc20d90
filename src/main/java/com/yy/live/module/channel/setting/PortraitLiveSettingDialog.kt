/*
 * A portrait variant anchored to the bottom, full width and 42.5% of screen height through
 * ScreenUtils.percentHeight, with no side gap.
 */
package com.yy.live.module.channel.setting

import android.view.Gravity
import android.view.WindowManager

import com.yy.base.utils.ScreenUtils
import com.yy.lite.plugin.live.R

class PortraitLiveSettingDialog : BaseLiveSettingDialog() {

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    override fun getDefaultWidth(): Int? {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultHeight(): Int? {
        return ScreenUtils.getInstance().percentHeight(0.425f)
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.BOTTOM
    }

    override val marginLeftDp: Float
        get() = 0f

    override val bgDrawableRes: Int
        get() = R.drawable.live_portrait_setting_dialog_bg

    /**
     * With 1, initView hides the danmu label and the pager holds only the clarity page.
     */
    override val mTabCount: Int
        get() = 1
}
