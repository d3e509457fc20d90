/*
 * Event carrying a channel and a LongSparseArray of Long values for its multi list; the array is
 * stored by reference, not copied.
 */
package com.yy.live.module.model.event.mic;

import androidx.collection.LongSparseArray;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

public class ChannelMicStateisMutiListEvent {

  public ChannelInfo channelInfo;

  public LongSparseArray<Long> micMutiList;

  public ChannelMicStateisMutiListEvent(ChannelInfo channelInfo,LongSparseArray<Long> micMutiList) {
    this.channelInfo = channelInfo;
    this.micMutiList = micMutiList;
  }
}
