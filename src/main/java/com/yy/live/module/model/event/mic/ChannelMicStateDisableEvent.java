/*
 * Event for mic disabling being turned on or off in a channel, with the admin uid; here the
 * channel field is named mChannelInfo, unlike the other mic events.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateDisableEvent {

  public ChannelInfo mChannelInfo;

  public boolean isDisableMic;

  public long admin;

  public ChannelMicStateDisableEvent(ChannelInfo channelInfo, boolean isDisableMic, long admin) {
    mChannelInfo = channelInfo;
    this.isDisableMic = isDisableMic;
    this.admin = admin;
  }
}
