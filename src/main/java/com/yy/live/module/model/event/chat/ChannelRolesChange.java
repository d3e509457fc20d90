/*
 * Event for one user's channel role change, carrying the uid, the AdminInfo role and whether it
 * went up.
 */
package com.yy.live.module.model.event.chat;

import com.yy.live.module.noble.model.role.AdminInfo;

public class ChannelRolesChange {

  public long uid;
  public AdminInfo role;
  public boolean isUp;

  public ChannelRolesChange(long uid, AdminInfo role, boolean isUp) {
    this.uid = uid;
    this.role = role;
    this.isUp = isUp;
  }
}
