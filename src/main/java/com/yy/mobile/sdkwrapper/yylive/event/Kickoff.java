/*
 * Records a user being kicked from a channel: the admin and target uids, the sub channel left and
 * the one to go to, a kick type, seconds and a reason. All are final and sit on top of the base
 * channel info.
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
 * A user was kicked out of the channel.
 */
public class Kickoff extends BaseChannelInfo {
    private final long admin;
    private final long uid;
    private final long sid;
    private final long toCh;
    private final int kickType;
    private final int secs;
    private final String reason;

    public Kickoff(long topSid, long aSid, String context, long admin, long uid, long sid, long toCh, int kickType, int secs, String reason) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.uid = uid;
        this.sid = sid;
        this.toCh = toCh;
        this.kickType = kickType;
        this.secs = secs;
        this.reason = reason;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    public long getSid() {
        return sid;
    }

    public long getToCh() {
        return toCh;
    }

    /**
     * Raw int kick type; this class gives its values no meaning.
     */
    public int getKickType() {
        return kickType;
    }

    public int getSecs() {
        return secs;
    }

    public String getReason() {
        return reason;
    }

    /**
     * getSubSid and getToSubSid are aliases of getSid and getToCh, matching the names that
     * KickoffSubChannel uses.
     */
    public long getSubSid() { return sid; }

    public long getToSubSid() { return toCh; }
}
