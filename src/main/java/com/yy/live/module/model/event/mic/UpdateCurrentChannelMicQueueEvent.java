/*
 * Event sent when a mic queue is refreshed; the list is stored by reference, and changeTop is
 * passed in separately rather than derived from oldTopUid and newTopUid.
 */
package com.yy.live.module.model.event.mic;

import java.util.List;

public class UpdateCurrentChannelMicQueueEvent {

  //新的麦序
  public List<Long> micList;
  //老的头麦
  public long oldTopUid;
  //新的头麦
  public long newTopUid;
  //头麦是否改变
  public boolean changeTop;

  public UpdateCurrentChannelMicQueueEvent(List<Long> micList, long oldTopUid,long newTopUid,boolean changeTop) {
    this.micList = micList;
    this.oldTopUid = oldTopUid;
    this.newTopUid = newTopUid;
    this.changeTop = changeTop;
  }
}
