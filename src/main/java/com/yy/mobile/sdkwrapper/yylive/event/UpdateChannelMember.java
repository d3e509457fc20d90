/*
 * Immutable event for one role change in a channel. The constructor passes topSid, aSid and
 * context to BaseChannelInfo and keeps admin, uid, topSid2, subSid, roler and op in final fields.
 * The getters return these fields unchanged.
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
 * An admin changed a user's role in a channel (op: add or remove).
 */
public class UpdateChannelMember extends BaseChannelInfo {
    private final long admin;
    private final long uid;
    private final long topSid2;
    private final long subSid;
    private final int roler;
    private final int op;

    /**
     * Argument order matters: admin and uid are both long, as are topSid2 and subSid, so passing a
     * pair in swapped order still compiles without error.
     */
    public UpdateChannelMember(long topSid, long aSid, String context, long admin, long uid, long topSid2, long subSid, int roler, int op) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.uid = uid;
        this.topSid2 = topSid2;
        this.subSid = subSid;
        this.roler = roler;
        this.op = op;
    }

    public long getAdmin() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getRoler() {
        return roler;
    }

    public int getOp() {
        return op;
    }
}
