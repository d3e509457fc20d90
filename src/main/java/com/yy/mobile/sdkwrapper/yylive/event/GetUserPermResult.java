/*
 * Carries the result of a permission request: the top channel id, the int result code and the
 * context string, all final. Unlike GetUserPermRes, it holds no user or permission data.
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
 * Result of a permission request.
 */
public class GetUserPermResult {
    private final long topSid;
    private final int resCode;
    /**
     * Stored as given, with no null check, so getContext may return null.
     */
    private final String context;

    public GetUserPermResult(long topSid, int resCode, String context) {
        this.topSid = topSid;
        this.resCode = resCode;
        this.context = context;
    }

    public long getTopSid() {
        return topSid;
    }

    public int getResCode() {
        return resCode;
    }

    public String getContext() {
        return context;
    }
}
