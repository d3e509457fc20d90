/*
 * Event saying the mic state of a channel was cleared; its channel field is package-private, so
 * only this package can read it.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateisClearEvent {

  ChannelInfo channelInfo;

  public ChannelMicStateisClearEvent(ChannelInfo channelInfo) {
    this.channelInfo = channelInfo;
  }
}
