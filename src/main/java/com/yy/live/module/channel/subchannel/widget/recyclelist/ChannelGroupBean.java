/*
 * Data for one group row in the channel list: the shared channel fields plus the group's child
 * list and a selection flag.
 */
package com.yy.live.module.channel.subchannel.widget.recyclelist;

import java.util.List;

/**
 * Describe  : 频道节点bean
 */

public class ChannelGroupBean extends ChannelBean {
    public List<ChannelChildBean> childList; // 频道包含的子频道列表
    public boolean isSelected; //节点是否被选中，内存使用，无意义

    /**
     * childList is printed through the list's own toString, which calls ChannelChildBean.toString
     * for each entry; a null list prints as "null" under string concatenation.
     */
    @Override
    public String toString() {
        return "ChannelGroupBean{" +
                "childList=" + childList +
                ", isSelected=" + isSelected +
                ", topSid=" + topSid +
                ", subSid=" + subSid +
                ", channelName='" + channelName + '\'' +
                ", hasPassWord=" + hasPassWord +
                ", onnlineCount=" + onnlineCount +
                ", channelType=" + channelType +
                '}';
    }
}
