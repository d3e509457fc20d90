/*
 * Event for a control-mic state change: the channel, whether control is on, a time value and the
 * admin uid, all set once in the constructor.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateControlMicEvent {

  public ChannelInfo channelInfo;

  public boolean isControlMicMic;

  public long time;

  public long admin;

  public ChannelMicStateControlMicEvent(ChannelInfo channelInfo, boolean isControlMicMic, long time,
      long admin) {
    this.channelInfo = channelInfo;
    this.isControlMicMic = isControlMicMic;
    this.time = time;
    this.admin = admin;
  }
}
