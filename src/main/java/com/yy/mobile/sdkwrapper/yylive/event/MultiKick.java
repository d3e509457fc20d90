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
 * Answer to kicking other logins of the user.
 */
public class MultiKick extends BaseChannelInfo {
    private final long subSid;
    private final List<Long> uids;

    public MultiKick(long topSid, long aSid, String context, long subSid, List<Long> uids) {
        super(topSid, aSid, context);
        this.subSid = subSid;
        this.uids = uids;
    }

    public long getSubSid() {
        return subSid;
    }

    public List<Long> getUids() {
        return uids;
    }

    public long getSid() { return getTopSid(); }

    /** The kick's context as the bytes a later join sends back (null without one). */
    public byte[] getKickContext() { return getContext() == null ? null : getContext().getBytes(); }
}
