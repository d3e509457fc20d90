// Stand-in for the protocol SDK's channel event base: the channel (top sid, its short id) and the
// context of the request it answers.
package com.yyproto.event;

import com.yyproto.base.BaseProtoEvent;

public abstract class ChannelEvent extends BaseProtoEvent {
    public long topSid;
    public long topAsid;
    public String context = "";

    public long getTopSid() {
        return topSid;
    }

    public long getTopAsid() {
        return topAsid;
    }

    public String getContext() {
        return context;
    }
}
