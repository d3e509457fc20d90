/*
 * Event for a mic timeout in a channel, carrying the channel, a uid and an isAuth flag supplied by
 * the sender.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateTimeOutEvent {

  public ChannelInfo channelInfo;
  public long uid;
  public boolean isAuth;

  public ChannelMicStateTimeOutEvent(ChannelInfo channelInfo, long uid, boolean isAuth) {
    this.channelInfo = channelInfo;
    this.uid = uid;
    this.isAuth = isAuth;
  }
}
