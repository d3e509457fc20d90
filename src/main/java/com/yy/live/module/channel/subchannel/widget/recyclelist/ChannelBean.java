/*
 * Shared channel fields for the header, group and child row beans; plain public fields with no
 * behavior, filled in by callers.
 */
package com.yy.live.module.channel.subchannel.widget.recyclelist;

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;

/**
 * Describe  : 组节点与子节点父类，包含公用变量
 */

public class ChannelBean {
    public long topSid; //频道SID
    public long subSid; //子频道SID
    public String channelName; //频道名
    public boolean hasPassWord; //有无密码
    public int onnlineCount; //在线人数
    public ChannelInfo.ChannelType channelType; //频道类型
    public String templateId;
}
