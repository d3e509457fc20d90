/*
 * Keeps the logged-in user's voice and text restrictions for one channel and a role map, and
 * answers role questions by delegating to MemberType. Each role check first compares the given
 * topSid with the stored one; on a mismatch it logs at debug level and returns a fixed default
 * instead of consulting the map. reset clears the per-sub-channel flags and posts false to the
 * shared LiveData, while resetAll also clears topSid, userId and the role map, then calls reset.
 */
package com.yy.live.module.model.bean;

import androidx.lifecycle.MutableLiveData;

import com.yy.base.logger.MLog;
import com.garvato.core.channel.MemberType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 当前登录用户在每个频道的权限
 */
public class ChannelLoginUserPowerInfo implements Serializable {

  private static final String TAG = "ChannelLoginUserPowerInfo";

  public long topSid;

  public long subSid;
  // 登录用户的uid
  public long userId;

  public boolean disableVoice;

  public boolean disableText;

  /**
   * Static, so every instance shares this one LiveData; postValue hands the value to the main
   * thread later, so observers do not see it at the moment reset runs.
   */
  public static MutableLiveData<Boolean> isDisableTextLiveData = new MutableLiveData<>();

  public boolean inSpeakableList;

  public boolean isFreeVoice;
  // 自己在每一个频道的权限List<频道的子sid, 自己的权限>
  public Map<Long, Integer> channelRolerMap = new HashMap<Long, Integer>();

  @Override
  public String toString() {
    return "ChannelLoginUserPowerInfo{" +
        "topSid=" + topSid +
        ", subSid=" + subSid +
        ", userId=" + userId +
        ", disableVoice=" + disableVoice +
        ", disableText=" + disableText +
        ", inSpeakableList=" + inSpeakableList +
        ", isFreeVoice=" + isFreeVoice +
        ", channelRolerMap=" + channelRolerMap +
        '}';
  }

  /**
   * Leaves topSid, userId and channelRolerMap as they are, so the role checks below keep answering
   * from the same map after this runs.
   */
  public void reset() {
    subSid = 0;
    disableVoice = false;
    disableText = false;
    isDisableTextLiveData.postValue(false);
    inSpeakableList = false;
    isFreeVoice = false;
  }

  /**
   * Clears the channel identity and role map, then calls reset for the remaining flags rather than
   * repeating them.
   */
  public void resetAll() {
    topSid = 0;
    userId = 0;
    channelRolerMap.clear();
    reset();
  }

  public boolean isChannelGuest(long topSid, long uid) {
    if (topSid == this.topSid) {
      return MemberType.isChannelGuest(topSid, uid, channelRolerMap, TAG);
    } else {
      if (!MLog.isLogLevelAboveDebug()) {
        MLog.debug(TAG, "isChannelGuest :role is not find ");
      }
    }
    // Reached only on a topSid mismatch, and an unmatched channel counts as guest here, while the
    // member, MA and admin checks return false in the same case.
    return true;
  }

  public boolean isChannelMember(long topSid, long uid) {
    if (topSid == this.topSid) {
      return MemberType.isChannelMember(topSid, uid, channelRolerMap, TAG);
    } else {
      if (!MLog.isLogLevelAboveDebug()) {
        MLog.debug(TAG, "isChannelMember :role is not find ");
      }
    }
    return false;
  }

  public boolean isChannelMA(long topSid, long uid) {
    if (topSid == this.topSid) {
      return MemberType.isChannelMA(topSid, uid, channelRolerMap, TAG);
    } else {
      if (!MLog.isLogLevelAboveDebug()) {
        MLog.debug(TAG, "isChannelAdmin :role is not find ");
      }
    }
    return false;
  }

  public boolean isChannelAdmin(long topSid, long uid) {
    if (topSid == this.topSid) {
      return MemberType.isChannelAdmin(topSid, uid, channelRolerMap, TAG);
    } else {
      if (!MLog.isLogLevelAboveDebug()) {
        MLog.debug(TAG, "isChannelAdmin :role is not find ");
      }
    }
    return false;
  }
}
