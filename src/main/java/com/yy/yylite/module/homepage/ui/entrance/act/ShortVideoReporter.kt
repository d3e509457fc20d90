/*
 * onPlayStateChanged maps the player's state code. Only for a mapped code does it log and pass the
 * result to the live extension service found through the router, and when no such service is
 * registered the call does nothing.
 */
package com.yy.yylite.module.homepage.ui.entrance.act

import com.yy.appbase.service.ILiveExtensionService
import com.yy.appbase.ui.widget.IActVideoAPI
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager

/**
 * 首页短视频的播放状态转给看视频的活动（红包）：2、8 播放中，4 暂停，3 播完；其余状态不转。
 */
object ShortVideoReporter {
    private const val TAG = "ShortVideoReporter"

    fun onPlayStateChanged(pid: String?, state: Int) {
        val actState = when (state) {
            2, 8 -> IActVideoAPI.VIDEO_STATE_PLAYING
            4 -> IActVideoAPI.VIDEO_STATE_PAUSING
            3 -> IActVideoAPI.VIDEO_STATE_END
            else -> return
        }
        KLog.i(TAG) { "onPlayStateChanged: pid=$pid, state=$state, actState=$actState" }
        RouterServiceManager.getService<ILiveExtensionService>(ILiveExtensionService::class.java)?.changeVideoState(actState)
    }
}
