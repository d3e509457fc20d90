/*
 * Header row data: the shared channel fields plus an integer header state.
 */
package com.yy.live.module.channel.subchannel.widget.recyclelist;

/**
 * Describe  : 头item布局
 */
public class ChannelHeaderBean extends ChannelBean {
    public int headerState; //头item状态类型
}
