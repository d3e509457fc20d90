/*
 * Shows media info whenever the button is clicked. The text comes from the window's live video
 * controller and is logged through MediaInfoTextLog. It is then shown as a long toast.
 */
package com.yy.live.module.channel

import android.view.View
import android.widget.Button
import android.widget.Toast

import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils

/**
 * 点击时以 Toast 显示媒体信息文本
 */
internal class MediaInfoButtonClickListener(
    private val button: Button,
    private val window: LiveChannelWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val mediaInfoText = window.mLiveVideoController.getMediaInfoText()
        KLog.i("LiveChannelWindow", MediaInfoTextLog(mediaInfoText))
        // The button's context supplies the toast, so the clicked view argument is not read.
        ToastUtils.showToast(button.context, mediaInfoText, Toast.LENGTH_LONG)
    }
}
