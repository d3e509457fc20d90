/*
 * Carries one kick or ban action in the current channel: the target uid, the source of the action,
 * which action, the target sub-channel, a reason and a length in seconds. kickType holds one of
 * the four constants declared here, 0 to 3.
 */
package com.yy.live.module.model.bean;

import java.io.Serializable;

/**
 * 踢人，封ID，IP等信息
 */
public class OtherUserCurrentChannelKickoffInfo implements Serializable {
	/**
	 * 踢人
	 */
	public static final int KICK_OFF = 0;
	
	/**
	 * 封ID
	 */
	public static final int BAN_ID = 1;
	
	/**
	 * 封IP
	 */
	public static final int BAN_IP = 2;
	
	/**
	 * 封PC
	 */
	public static final int BAN_PC = 3;
	
	/**
	 * 被踢的玩家uid
	 */
	public long uid;
	
	/**
	 * 操作来源
	 */
	public long mAdmin;
	
	/**
	 * 踢人还是封ID等，0踢人 1封ID 2封IP 3封pc
	 */
	public int kickType;
	
	/**
	 * 目标子频道
	 */
	public long toSubSid;
	
	/**
	 * 原因
	 */
	public String reason;

	/**
	 * 时间长
	 */
	public long secs;

	@Override
	public String toString() {
		return "OtherUserCurrentChannelKickoffInfo{" +
				"uid=" + uid +
				", mAdmin=" + mAdmin +
				", kickType=" + kickType +
				", toSubSid=" + toSubSid +
				", reason='" + reason + '\'' +
				", secs=" + secs +
				'}';
	}
}
