/*
 * Reacts to a clarity choice in the settings dialog. It logs the chosen route and quality, closes
 * the dialog, and then passes the choice to the presenter.
 */
package com.yy.live.module.channel

import com.yy.base.logger.KLog
import com.yy.live.module.channel.setting.BaseLiveSettingDialog
import com.yy.live.module.channel.window.ClaritySettingView
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

class ShowSettingsPanelClarityCallback(private val dialog: BaseLiveSettingDialog,
                                       private val presenter: LiveChannelWindowPresenter)
    : ClaritySettingView.IClaritySettingCallBack {
    override fun onClarityChange(route: Int, videoGearInfo: VideoQuality2) {
        KLog.i("LiveChannelWindowPresenter", ShowSettingsPanelClarityLog(route, videoGearInfo))
        // The dialog is dismissed before the presenter applies the new route and quality, so the
        // switch starts with the dialog already closing.
        dialog.dismiss()
        presenter.onSharpnessSelect(route, videoGearInfo)

    }

}
