/*
 * Carries one broadcast text with its top and sub channel ids, the sender's uid and nick, an int
 * type and an extra map keyed by integers. Every field is final and is set only by the
 * constructor.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.BaseChannelInfo;
import com.yy.mobile.bizmodel.channel.ChannelUserStruct;
import com.yy.mobile.bizmodel.channel.ChannelUserEntry;
import com.yy.mobile.bizmodel.channel.SubInfo;
import com.yy.mobile.bizmodel.channel.ChannelBytesHolder;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * A text broadcast to a channel.
 */
public class BroadcastText {
    private final long topSid;
    private final long uid;
    private final long subSid;
    private final String text;
    private final int type;
    private final String nick;
    /**
     * Stored as passed, with no copy or null check. getExtra therefore returns the caller's own
     * map, and later changes to that map show through.
     */
    private final Map<Integer, byte[]> extra;

    public BroadcastText(long topSid, long uid, long subSid, String text, int type, String nick, Map<Integer, byte[]> extra) {
        this.topSid = topSid;
        this.uid = uid;
        this.subSid = subSid;
        this.text = text;
        this.type = type;
        this.nick = nick;
        this.extra = extra;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getUid() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getNick() {
        return nick;
    }

    public Map<Integer, byte[]> getExtra() {
        return extra;
    }
}
