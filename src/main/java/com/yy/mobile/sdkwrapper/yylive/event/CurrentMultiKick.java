/*
 * Holds the admin uid, the sub channel, a count of seconds and a reason string for a kick of the
 * current user, on top of the base channel info. All fields are final and are read only through
 * plain getters.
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
 * The current user was kicked because he logged in elsewhere.
 */
public class CurrentMultiKick extends BaseChannelInfo {
    private final long admin;
    private final long subSid;
    /**
     * A count of seconds kept as received. There is no range check, so zero or negative values
     * pass through.
     */
    private final int secs;
    private final String reason;

    public CurrentMultiKick(long topSid, long aSid, String context, long admin, long subSid, int secs, String reason) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.subSid = subSid;
        this.secs = secs;
        this.reason = reason;
    }

    public long getAdmin() {
        return admin;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getSecs() {
        return secs;
    }

    public String getReason() {
        return reason;
    }
}
