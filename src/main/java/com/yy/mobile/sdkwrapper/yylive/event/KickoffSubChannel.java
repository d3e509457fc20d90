/*
 * Records a user moved by an admin from one sub channel to another. It holds the admin and target
 * uids, the source and target sub channel ids, seconds and a reason on top of the base channel
 * info. Compared with Kickoff, it has the same ids under direct names but no kick type.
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
 * A user was kicked out of a sub channel into another.
 */
public class KickoffSubChannel extends BaseChannelInfo {
    private final long admin;
    private final long uid;
    private final long subSid;
    private final long toSubSid;
    /**
     * Taken as given, with no check, so zero or negative counts pass through.
     */
    private final int secs;
    private final String reason;

    public KickoffSubChannel(long topSid, long aSid, String context, long admin, long uid, long subSid, long toSubSid, int secs, String reason) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.uid = uid;
        this.subSid = subSid;
        this.toSubSid = toSubSid;
        this.secs = secs;
        this.reason = reason;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getToSubSid() {
        return toSubSid;
    }

    public int getSecs() {
        return secs;
    }

    public String getReason() {
        return reason;
    }
}
