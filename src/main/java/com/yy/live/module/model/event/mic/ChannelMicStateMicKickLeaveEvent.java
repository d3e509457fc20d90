/*
 * Event for a mic kick-leave in a channel, carrying the channel and the admin uid that issued it.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateMicKickLeaveEvent {

  public ChannelInfo channelInfo;
  public long adminUid;

  public ChannelMicStateMicKickLeaveEvent(ChannelInfo channelInfo, long adminUid) {
    this.channelInfo = channelInfo;
    this.adminUid = adminUid;
  }
}
