/*
 * Event for a multi state change on the mic in a channel, with the mic uid and whether multi is
 * now on.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateisMutiEvent {

  public ChannelInfo channelInfo;

  public long micUid;

  public boolean isMuti;

  public ChannelMicStateisMutiEvent(ChannelInfo channelInfo, long micUid, boolean isMuti) {
    this.channelInfo = channelInfo;
    this.micUid = micUid;
    this.isMuti = isMuti;
  }

}
