/*
 * Serializable holder for one channel's display and session data: logo, name, online count, top
 * and sub channel ids, template id, role, live flag and live type, plus speedTpl, sizeRatio and
 * topAsid. Its getters and setters copy values with no checks, and toString prints every field in
 * one line.
 */
package com.garvato.core.profile;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields makes earlier serialized copies unreadable.
 */
public class MyChannelInfo implements Serializable {

	/**
	 * 频道logo
	 */
	private String channelLogo;

	/**
	 * 频道名称
	 */
	private String channelName;

	/**
	 * 频道在线人数
	 */
	private int onlineCount;

	/**
	 * 频道顶级ID
	 */
	private long topSid;

	/**
	 * 子频道ID
	 */
	private long subSid;

	/**
	 * 模板ID
	 */
	private String templateid;

	/**
	 * 角色
	 */
	private int role;

	/**
	 * The field is named isLiving, so its accessors are isLiving() and setLiving(), and bean-style
	 * tools see a property called living.
	 */
	private boolean isLiving;

	private int liveType;

	/**
	 * speedTpl and sizeRatio are public and also have accessors, so other code can change them
	 * directly without going through the setters.
	 */
	public int speedTpl;

	public int sizeRatio;
	
	/**
	 * topAsid is stored apart from topSid and has its own accessors; toString prints it right
	 * after topSid.
	 */
	private long topAsid;

	public long getTopSid() {
		return topSid;
	}

	public void setTopSid(long topSid) {
		this.topSid = topSid;
	}

	public long getTopAsid() {
		return topAsid;
	}

	public void setTopAsid(long topAsid) {
		this.topAsid = topAsid;
	}
	
	public long getSubSid() {
		return subSid;
	}

	public void setSubSid(long subSid) {
		this.subSid = subSid;
	}
	
	public boolean isLiving() {
		return isLiving;
	}

	public void setLiving(boolean living) {
		isLiving = living;
	}

	public String getChannelLogo() {
		return channelLogo;
	}

	public void setChannelLogo(String channelLogo) {
		this.channelLogo = channelLogo;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getLiveType() {
		return liveType;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	public int getSpeedTpl() {
		return speedTpl;
	}

	public void setSpeedTpl(int speedTpl) {
		this.speedTpl = speedTpl;
	}

	public int getSizeRatio() {
		return sizeRatio;
	}

	public void setSizeRatio(int sizeRatio) {
		this.sizeRatio = sizeRatio;
	}

	@Override
	public String toString() {
		// String fields are printed in single quotes and show as null when unset, while the
		// numbers and the live flag are printed without quotes.
		final StringBuilder sb = new StringBuilder("MyChannelInfo{");
		sb.append("channelLogo='").append(channelLogo).append('\'');
		sb.append(", channelName='").append(channelName).append('\'');
		sb.append(", onlineCount=").append(onlineCount);
		sb.append(", topSid=").append(topSid);
		sb.append(", topAsid=").append(topAsid);
		sb.append(", subSid=").append(subSid);
		sb.append(", templateid='").append(templateid).append('\'');
		sb.append(", role=").append(role);
		sb.append(", isLiving=").append(isLiving);
		sb.append(", liveType=").append(liveType);
		sb.append(", speedTpl=").append(speedTpl);
		sb.append(", sizeRatio=").append(sizeRatio);
		sb.append('}');
		return sb.toString();
	}
}
