/*
 * Immutable result of an operation request. The constructor forwards the channel ids and context
 * to BaseChannelInfo and keeps a second top channel id, the user, the sub channel, the operation
 * type and sub type, a result code and raw payload bytes. Nothing here interprets resCode or data;
 * readers must work out from operType and subOperType how to read the payload.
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
 * Result of an operation request in a channel.
 */
public class RequestOperRes extends BaseChannelInfo {
    private final long topSid2;
    private final long uid;
    private final long subSid;
    private final int operType;
    private final int subOperType;
    private final int resCode;
    private final byte[] data;

    public RequestOperRes(long topSid, long aSid, String context, long topSid2, long uid, long subSid, int operType, int subOperType, int resCode, byte[] data) {
        super(topSid, aSid, context);
        this.topSid2 = topSid2;
        this.uid = uid;
        this.subSid = subSid;
        this.operType = operType;
        this.subOperType = subOperType;
        this.resCode = resCode;
        this.data = data;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public long getUid() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getOperType() {
        return operType;
    }

    public int getSubOperType() {
        return subOperType;
    }

    public int getResCode() {
        return resCode;
    }

    /**
     * Hands out the stored array without copying, so a change made by one reader is seen by all
     * others.
     */
    public byte[] getData() {
        return data;
    }
}
