/*
 * Holds a request-success flag and a map of AdminInfo keyed by long id; clear returns both to
 * their initial false, empty state.
 */
package com.yy.live.module.model.bean;

import androidx.collection.LongSparseArray;

import com.yy.live.module.noble.model.role.AdminInfo;

import java.io.Serializable;

public class ChannelAdminListInfo implements Serializable {
  public boolean isReqSuccess = false;

  public LongSparseArray<AdminInfo> channelAdminMap = new LongSparseArray<>();

  public void clear() {
    isReqSuccess = false;
    channelAdminMap.clear();
  }
}
