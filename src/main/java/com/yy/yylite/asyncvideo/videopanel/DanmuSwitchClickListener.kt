/*
 * Toggles danmu from its button, where the selected state means danmu is off: it hides or shows
 * the panel's danmu view, shows a matching toast, and notifies the presenter only on closing.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.live.base.utils.ToastHelper
import com.yy.yylite.asyncvideo.R

/**
 * 弹幕开关按钮点击事件
 */
internal class DanmuSwitchClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val btnDanmuSwitch = panel.findViewById<YYImageView>(R.id.mBtnDanmuSwitch)
        btnDanmuSwitch.isSelected = !btnDanmuSwitch.isSelected
        // The logged value is the inverse of the selection, so it reads true when danmu is on.
        Logger.instance.logWithTag("VideoPanel") {
            "danmu switch: ${!btnDanmuSwitch.isSelected}"
        }
        if (btnDanmuSwitch.isSelected) {
            ToastHelper.showToast(R.string.danmu_is_closed)
            VideoPanel.getDanmuViewNullable(panel)?.visibility = View.GONE
            panel.mVideoPanelPresenter.onDanmuClosed()
        } else {
            ToastHelper.showToast(R.string.danmu_is_open)
            VideoPanel.getDanmuViewNullable(panel)?.visibility = View.VISIBLE
        }
    }
}
