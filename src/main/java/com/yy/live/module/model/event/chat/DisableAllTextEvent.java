/*
 * Event reporting that disabling of all text was set or cleared for the channel given by topSid
 * and subSid, together with a uid.
 */
package com.yy.live.module.model.event.chat;

public class DisableAllTextEvent {

  public long topSid;

  public long subSid;

  public long uid;

  public boolean disableAllText;

  public DisableAllTextEvent(long topSid, long subSid, long uid, boolean disableAllText) {
    this.topSid = topSid;
    this.subSid = subSid;
    this.uid = uid;
    this.disableAllText = disableAllText;
  }
}
