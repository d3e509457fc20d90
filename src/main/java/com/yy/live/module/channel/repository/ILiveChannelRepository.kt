/*
 * Declares the live channel's shared state: a window state number and the current channel info,
 * which may be null.
 */
package com.yy.live.module.channel.repository

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo

interface ILiveChannelRepository {
    //直播间窗口状态
    var mLiveChannelWindowState: Int

    var channelInfo: ChannelInfo?

}
