/*
 * Reports the outcome of a sub channel change on top of the base channel info. It adds the result
 * code, the user and the target sub channel, plus a success check and aliases for the base ids.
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
 * Result of moving to another sub channel.
 */
public class ChangeFolder extends BaseChannelInfo {
    private final int res;
    private final long uid;
    private final long subSid;

    public ChangeFolder(long topSid, long aSid, String context, int res, long uid, long subSid) {
        super(topSid, aSid, context);
        this.res = res;
        this.uid = uid;
        this.subSid = subSid;
    }

    public int getRes() {
        return res;
    }

    public long getUid() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    /**
     * Only a res of exactly 200 counts as success; a res of 0 or 201 gives false.
     */
    public boolean isSuccess() { return res == 200; }

    /**
     * Alias of the base getTopSid; getChannelASid below is likewise an alias of getASid.
     */
    public long getChannelSid() { return getTopSid(); }

    public long getChannelASid() { return getASid(); }
}
