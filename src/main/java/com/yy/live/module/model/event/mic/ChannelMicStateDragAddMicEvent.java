/*
 * Event for a drag-add on the mic queue: the channel, the uid added and the admin uid that
 * performed it.
 */
package com.yy.live.module.model.event.mic;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateDragAddMicEvent {

  public ChannelInfo channelInfo;

  public long micUid;

  public long adminUid;

  public ChannelMicStateDragAddMicEvent(ChannelInfo channelInfo, long micUid, long adminUid) {
    this.channelInfo = channelInfo;
    this.micUid = micUid;
    this.adminUid = adminUid;
  }
}
