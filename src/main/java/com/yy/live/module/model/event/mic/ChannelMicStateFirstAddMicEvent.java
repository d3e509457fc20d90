/*
 * Event reporting a first add to the mic queue, with the channel and the uid that was added.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateFirstAddMicEvent {

  public ChannelInfo channelInfo;
  public long micUid;

  public ChannelMicStateFirstAddMicEvent(ChannelInfo channelInfo, long micUid) {
    this.channelInfo = channelInfo;
    this.micUid = micUid;
  }
}
