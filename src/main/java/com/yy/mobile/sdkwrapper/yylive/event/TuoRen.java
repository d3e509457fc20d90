/*
 * Immutable record of a user being moved between sub channels: uid is the moved user, fromSid is
 * the sub channel he left, and subSid is the one he was moved into. The channel ids and context
 * are passed to BaseChannelInfo.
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
 * A user was moved (pulled) from one sub channel to another; subSid is where he went.
 */
public class TuoRen extends BaseChannelInfo {
    private final long uid;
    private final long fromSid;
    private final long subSid;

    public TuoRen(long topSid, long aSid, String context, long uid, long fromSid, long subSid) {
        super(topSid, aSid, context);
        this.uid = uid;
        this.fromSid = fromSid;
        this.subSid = subSid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Together with getSubSid, this gives the source and destination of the move.
     */
    public long getFromSid() {
        return fromSid;
    }

    public long getSubSid() {
        return subSid;
    }
}
