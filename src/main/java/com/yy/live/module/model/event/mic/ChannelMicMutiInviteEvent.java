/*
 * Event carrying the ChannelInfo and the mic uid tied to a multi-invite in that channel.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicMutiInviteEvent {

  public ChannelInfo channelInfo;

  public long micUid;

  public ChannelMicMutiInviteEvent(ChannelInfo channelInfo, long micUid) {
    this.channelInfo = channelInfo;
    this.micUid = micUid;
  }
}
