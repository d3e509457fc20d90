/*
 * Immutable holder that pairs a channel's top and sub sid with a report value, taken directly or
 * from a HiidoEvent's JSON form; ChannelHeartbeat attaches it to the join report when the top sid
 * matches.
 */
package com.yy.live.module.heartbeat;

import com.yy.yylite.commonbase.hiido.HiidoEvent;

public class JoinChannelHiidoEvent {
    private long topSid;
    private long subSid;
    private String hiidoEventValue;

    public JoinChannelHiidoEvent(long topSid, long subSid, HiidoEvent event) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.hiidoEventValue = event.getJsonFormatValue();
    }

    public JoinChannelHiidoEvent(long topSid, long subSid, String eventValue) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.hiidoEventValue = eventValue;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getHiidoEventValue() {
        return hiidoEventValue;
    }
}
