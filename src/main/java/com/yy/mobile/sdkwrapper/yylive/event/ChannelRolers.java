/*
 * Holds a user's role entries for channels together with a second top channel id. getRoler reduces
 * the entries to a single role value.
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
 * The roles of a user in the channels (entry uid = channel, index = role).
 */
public class ChannelRolers extends BaseChannelInfo {
    private final long uid;
    private final long topSid2;
    private final List<ChannelUserEntry> channelRolers;

    public ChannelRolers(long topSid, long aSid, String context, long uid, long topSid2, List<ChannelUserEntry> channelRolers) {
        super(topSid, aSid, context);
        this.uid = uid;
        this.topSid2 = topSid2;
        this.channelRolers = channelRolers;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public List<ChannelUserEntry> getChannelRolers() {
        return channelRolers;
    }

    public long getSubSid() { return topSid2; }

    /**
     * Returns the largest getIndex among the entries, starting from 0. An empty list, or a list
     * with only negative indexes, gives 0; indexes 25, 150 and 100 give 150.
     */
    public int getRoler() { int r = 0; for (ChannelUserEntry e : channelRolers) { r = Math.max(r, e.getIndex()); } return r; }
}
