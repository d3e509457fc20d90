/*
 * Pairs the joined channel's info with a sub-channel-change flag, as the value type of
 * getJoinChannelSuccess.
 */
package com.yy.lite.bizapiwrapper.service.live

import com.yy.base.utils.DontProguardClass
import com.yy.yylite.baseapi.live.LiveChannelInfo

@DontProguardClass
data class JoinChannelSuccess(
        var channelInfo: LiveChannelInfo,
        var isSubChannelChange: Boolean
)
