/*
 * Event for a failed add-mic operation in a channel, carrying an int reason code and the int
 * command it relates to.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicaddMicOperaFailedEvent {

  public ChannelInfo channelInfo;

  public int reason;

  public int cmd;

  public ChannelMicaddMicOperaFailedEvent(ChannelInfo channelInfo, int reason,int cmd) {
    this.channelInfo = channelInfo;
    this.reason = reason;
    this.cmd = cmd;
  }
}
