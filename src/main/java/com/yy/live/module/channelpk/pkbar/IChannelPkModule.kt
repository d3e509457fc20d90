/*
 * Callbacks a PK module view receives for the PK lifecycle, orientation changes and video
 * visibility, plus the area it should sit in.
 */
package com.yy.live.module.channelpk.pkbar

import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo

/**
 * 渠道PK模块的 view 接口
 */
interface IChannelPkModule {
    fun onPkStart(info: ChannelPkNotifyInfo?)

    fun onPKProcess(info: ChannelPkNotifyInfo?)

    fun onPkEnd(info: ChannelPkNotifyInfo?)

    fun onPkClose()

    fun onDestroy()

    fun onOrientationChanged(isSwitchToLandscape: Boolean)

    fun onLiveVideoSee()

    fun viewType(): ChannelPkModuleViewType
}
