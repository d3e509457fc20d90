/*
 * Describes one channel user, with uid, nickname, gender, signature and a role map, and answers
 * role questions by passing the given topSid and uid, the map and its own log tag to MemberType.
 * It stores no topSid of its own, so unlike ChannelLoginUserPowerInfo no channel match check
 * happens before delegating.
 */
package com.yy.live.module.model.bean;

import com.garvato.core.channel.MemberType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 频道用户信息
 */
public class ChannelUserInfo implements Serializable {
	/**
	 * Log tag handed to every MemberType call below.
	 */
	private static final String TAG = "ChannelUserInfo";

	/**
	 * 用户uid
	 */
	public long userId;
	
	/**
	 * 用户昵称
	 */
	public String name;
	
	/**
	 * 用户性别
	 */
	public int gender;

	/**
	 * 签名
	 */
	public String sign;

	/**
	 * 用户在每一个频道的权限List<频道的子sid, 权限>
	 */
	public Map<Long, Integer> channelRolerMap = new HashMap<Long, Integer>();

	@Override
	public String toString() {
		return "ChannelUserInfo{" +
				"userId=" + userId +
				", name='" + name + '\'' +
				", gender=" + gender +
				", sign='" + sign + '\'' +
				", channelRolerMap='" + channelRolerMap + '\'' +
				'}';
	}

	public boolean isChannelGuest(long topSid, long uid) {
		return MemberType.isChannelGuest(topSid, uid, channelRolerMap, TAG);
	}

	public boolean isChannelMember(long topSid, long uid) {
		return MemberType.isChannelMember(topSid, uid, channelRolerMap, TAG);
	}

	public boolean isChannelAdmin(long topSid, long uid) {
		return MemberType.isChannelAdmin(topSid, uid, channelRolerMap, TAG);
	}

	public boolean isChannelPOLICE(long topSid, long uid) {
		return MemberType.isChannelPolice(topSid, uid, channelRolerMap, TAG);
	}

	public boolean isChannelOW(long topSid, long uid) {
		return MemberType.isChannelOwner(topSid, uid, channelRolerMap, TAG);
	}
}
