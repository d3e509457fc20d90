/*
 * Immutable holder of two channel ids and a context string; the getters return the values exactly
 * as the constructor received them.
 */
package com.yy.mobile.bizmodel.channel;

public class BaseChannelInfo {
    private final String mContext;
    private final long topSid;
    private final long aSid;

    /**
     * The argument order differs from the field order: the context string comes last here.
     */
    public BaseChannelInfo(long topSid, long aSid, String context) {
        this.topSid = topSid;
        this.aSid = aSid;
        mContext = context;
    }

    public String getContext() {
        return mContext;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getASid() {
        return aSid;
    }

    @Override
    public String toString() {
        return "BaseChannelInfo{" +
                "mContext='" + mContext + '\'' +
                ", topSid=" + topSid +
                ", aSid=" + aSid +
                '}';
    }
}
