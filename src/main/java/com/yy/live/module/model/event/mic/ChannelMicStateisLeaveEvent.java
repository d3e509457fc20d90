/*
 * Event saying a leave happened on the mic in the given channel, with no other data.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateisLeaveEvent {

  public ChannelInfo channelInfo;

  public ChannelMicStateisLeaveEvent(ChannelInfo channelInfo) {
    this.channelInfo = channelInfo;
  }
}
