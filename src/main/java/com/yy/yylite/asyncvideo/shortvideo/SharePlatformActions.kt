/*
 * Declares the share panel's actions: sharing to three platforms with an optional result listener,
 * and toggling continuous play.
 */
package com.yy.yylite.asyncvideo.shortvideo

import com.yy.base.share.BasePlatformActionListener

/**
 * 分享面板操作 点击之后分享的delegate
 */
interface SharePlatformActions {

    fun shareToWx(listener: BasePlatformActionListener?)

    fun shareToCircle(listener: BasePlatformActionListener?)

    fun shareToQq(listener: BasePlatformActionListener?)

    fun toggleContinuousPlay()
}
