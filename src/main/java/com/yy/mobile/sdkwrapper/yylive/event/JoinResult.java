/*
 * Reports the outcome of joining a channel on top of the base channel info: a success flag, an
 * error id, and its own channel and sub channel ids.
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
 * Result of joining a channel.
 */
public class JoinResult extends BaseChannelInfo {
    private final boolean success;
    private final int errId;
    /**
     * Held apart from the base topSid, so getChannelSid and getTopSid can differ; the constructor
     * does not compare them.
     */
    private final long channelSid;
    private final long subSid;

    public JoinResult(long topSid, long aSid, String context, boolean success, int errId, long channelSid, long subSid) {
        super(topSid, aSid, context);
        this.success = success;
        this.errId = errId;
        this.channelSid = channelSid;
        this.subSid = subSid;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrId() {
        return errId;
    }

    public long getChannelSid() {
        return channelSid;
    }

    public long getSubSid() {
        return subSid;
    }

    /**
     * Alias of the base getASid.
     */
    public long getChannelASid() { return getASid(); }
}
