/*
 * Retries playback on click unless connectivity reports no network.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.view.View
import android.widget.Toast
import com.yy.base.connectivity.ConnectivityHelper
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.utils.ToastUtil

/**
 * 重试按钮点击事件
 */
internal class RetryClickListener(private val panel: VideoPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no network, a short toast is shown and neither the retry nor the loading indicator
        // runs.
        if (ConnectivityHelper.getConnectivityState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            ToastUtil.showToast(panel.context, "网络不给力", Toast.LENGTH_SHORT)
            return
        }
        panel.mVideoPlayerPresenter.retryPlay()
        // The loading indicator is switched on right after the retry request.
        panel.setLoadingVisible(true)
    }
}
