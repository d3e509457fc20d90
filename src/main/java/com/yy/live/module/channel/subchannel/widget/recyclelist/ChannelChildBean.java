/*
 * Data for one child row in the channel list: the shared channel fields plus a selection flag and
 * an integer state. Its toString lists the fields for logging and leaves out templateId.
 */
package com.yy.live.module.channel.subchannel.widget.recyclelist;

/**
 * Describe  : 频道子节点bean
 */

public class ChannelChildBean extends ChannelBean {

    public boolean isSelected; //子节点是否被选中，内存使用，无意义
    public int childState; //子节点状态

    @Override
    public String toString() {
        return "ChannelChildBean{" +
                "hasPassWord=" + hasPassWord +
                ", isSelected=" + isSelected +
                ", childState=" + childState +
                ", topSid=" + topSid +
                ", subSid=" + subSid +
                ", channelName='" + channelName + '\'' +
                ", hasPassWord=" + hasPassWord +
                ", onnlineCount=" + onnlineCount +
                ", channelType=" + channelType +
                '}';
    }
}
