/*
 * Carries the answer to a channel broadcast: the top and sub channel ids, the result code and the
 * text. All fields are final and are set once by the constructor.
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
 * Result of broadcasting a text to a channel.
 */
public class BroadcastTextRes {
    private final long topSid;
    /**
     * Kept as the raw int the caller gave. This class gives no value a meaning and has no success
     * helper, unlike ChangeFolder.
     */
    private final int resCode;
    private final long subSid;
    private final String text;

    public BroadcastTextRes(long topSid, int resCode, long subSid, String text) {
        this.topSid = topSid;
        this.resCode = resCode;
        this.subSid = subSid;
        this.text = text;
    }

    public long getTopSid() {
        return topSid;
    }

    public int getResCode() {
        return resCode;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getText() {
        return text;
    }
}
