package com.garvato.core.channel.model;

/**
 * The ids of a channel: its top channel and sub channel.
 */
public class ChannelIdInfo {
    private long topSid;
    private long subSid;

    public long getTopSid() {
        return topSid;
    }

    public void setTopSid(long topSid) {
        this.topSid = topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }
}
