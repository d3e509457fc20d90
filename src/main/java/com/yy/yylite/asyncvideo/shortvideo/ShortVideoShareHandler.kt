/*
 * Adapts a short video's share actions to SharePlatformActions. WeChat, Moments and QQ requests
 * all go through one private helper to the shared VideoShareViewModel. Continuous play is toggled
 * and read through the global ShortVideoConfig.
 */
package com.yy.yylite.asyncvideo.shortvideo

import com.yy.appbase.homepage.ShortVideoConfig
import com.yy.base.share.BasePlatformActionListener
import com.yy.base.share.SharePlatform
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.videoshare.VideoShareViewModel

class ShortVideoShareHandler(private val videoInfo: ShortVideoInfo?, private val onShareClick: ((SharePlatform) -> Unit)?) : SharePlatformActions {
    override fun shareToWx(listener: BasePlatformActionListener?) {
        shareOnPlatform(SharePlatform.Wechat, listener)
    }

    override fun shareToCircle(listener: BasePlatformActionListener?) {
        shareOnPlatform(SharePlatform.WechatMoments, listener)
    }

    override fun shareToQq(listener: BasePlatformActionListener?) {
        shareOnPlatform(SharePlatform.QQ, listener)
    }

    /**
     * Does nothing when videoInfo is null, so the listener is never called. The click callback is
     * wrapped so it fires only with a non-null platform. With no onShareClick, null is passed
     * instead.
     */
    private fun shareOnPlatform(platform: SharePlatform, listener: BasePlatformActionListener?) {
        videoInfo?.let {
            VideoShareViewModel.getInstance().sharePlatform(platform, it, listener,
                onShareClick?.let { click -> { shared: SharePlatform? -> if (shared != null) click(shared) } })
        }
    }

    override fun toggleContinuousPlay() {
        ShortVideoConfig.changeContinuousPlayState()
    }

    fun isContinuousPlayOpen(): Boolean {
        return ShortVideoConfig.mContinuousPlayIsOpen
    }
}
