/*
 * Event payload that pairs an integer window state with nullable, reassignable channel info.
 */
package com.yy.lite.bizapiwrapper.appbase.live.event

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo

class LiveWindowStateChangeEventArgs constructor(val state: Int, var channelInfo: ChannelInfo?) {}
