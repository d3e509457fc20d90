/*
 * Event for a mic turn in a channel, carrying the channel, the uid holding the mic and a time
 * value.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateMicTurnEvent {
  public ChannelInfo channelInfo;

  public long micUid;

  public long time;

  public ChannelMicStateMicTurnEvent(ChannelInfo channelInfo, long micUid, long time) {
    this.channelInfo = channelInfo;
    this.micUid = micUid;
    this.time = time;
  }
}
