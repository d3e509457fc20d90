/*
 * Event carrying the answer to a multi-invite: the channel, the mic uid it concerns and whether
 * the invite was accepted.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicMutiReplyMutiInviEvent {

  public ChannelInfo channelInfo;

  public long micUid;

  public boolean accept;

  public ChannelMicMutiReplyMutiInviEvent(ChannelInfo channelInfo, long micUid, boolean accept) {
    this.channelInfo = channelInfo;
    this.micUid = micUid;
    this.accept = accept;
  }
}
