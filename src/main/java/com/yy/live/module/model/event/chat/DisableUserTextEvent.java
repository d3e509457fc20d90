/*
 * Event reporting that text was disabled or enabled for one uid in the channel given by topSid and
 * subSid.
 */
package com.yy.live.module.model.event.chat;

public class DisableUserTextEvent {
  public DisableUserTextEvent(long topSid, long subSid, long uid, boolean disableText) {
    this.topSid = topSid;
    this.subSid = subSid;
    this.uid = uid;
    this.disableText = disableText;
  }

  public long topSid;

  public long subSid;

  public long uid;

  public boolean disableText;
}
