/*
 * Immutable channel event holding one count reading. The constructor passes the channel ids and
 * context to BaseChannelInfo and keeps uid, subSid, stat and time. Because stat serves two roles,
 * every derived getter reads it: isSuccess and getErrId split it by sign, and getAllCount and
 * getSubCount report it as a count.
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
 * Online count of a (sub) channel: stat users at time.
 */
public class LineStat extends BaseChannelInfo {
    private final long uid;
    private final long subSid;
    private final int stat;
    private final int time;

    public LineStat(long topSid, long aSid, String context, long uid, long subSid, int stat, int time) {
        super(topSid, aSid, context);
        this.uid = uid;
        this.subSid = subSid;
        this.stat = stat;
        this.time = time;
    }

    public long getUid() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getStat() {
        return stat;
    }

    public int getTime() {
        return time;
    }

    /**
     * A stat of 0 counts as success: stat 12 and stat 0 give true, stat -3 gives false.
     */
    public boolean isSuccess() { return stat >= 0; }

    /** A failed count carries its error code in stat. */
    public int getErrId() { return isSuccess() ? 0 : stat; }

    /**
     * Returns stat unchanged, so a failed reading yields its negative error code here as well;
     * check isSuccess first.
     */
    public int getAllCount() { return stat; }

    /**
     * Builds a new one-entry HashMap on each call, so subSid 88 and stat 12 give {88=12}; changing
     * the map does not touch this event.
     */
    public Map<Long, Integer> getSubCount() { Map<Long, Integer> m = new HashMap<>(); m.put(subSid, stat); return m; }
}
