/*
 * Event pairing the current ChannelInfo with the login user's ChannelLoginUserPowerInfo plus an
 * isRequest flag. The power info is held by reference, so a later reset or resetAll on that same
 * object shows through to any listener still holding the event.
 */
package com.yy.live.module.model.event.chat;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.live.module.model.bean.ChannelLoginUserPowerInfo;

public class ChannelUserRoleChangeEvent {

  public ChannelLoginUserPowerInfo currentChannelLoginUserPowerInfo;
  public ChannelInfo currentChannelInfo;
  public boolean isRequest;

  public ChannelUserRoleChangeEvent(ChannelInfo currentChannelInfo,ChannelLoginUserPowerInfo currentChannelLoginUserPowerInfo,boolean isRequest) {
    this.currentChannelInfo = currentChannelInfo;
    this.currentChannelLoginUserPowerInfo = currentChannelLoginUserPowerInfo;
    this.isRequest = isRequest;
  }
}
