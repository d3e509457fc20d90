/*
 * Immutable notice holding a top sid, a sub sid and the object that raised it. The constructor
 * stores all three as given and the getters hand them back, with no base class involved.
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
 * Permissions of the current user changed in a channel.
 */
public class UpdateUserPerm {
    private final long topSid;
    private final long subSid;
    private final Object source;

    public UpdateUserPerm(long topSid, long subSid, Object source) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.source = source;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    /**
     * The value is typed as Object, so callers must cast it to whatever sender they expect.
     */
    public Object getSource() {
        return source;
    }
}
