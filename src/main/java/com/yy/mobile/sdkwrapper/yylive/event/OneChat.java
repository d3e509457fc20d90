/*
 * Immutable private-chat event. The constructor hands the channel ids and context to
 * BaseChannelInfo and keeps the sender uid, the receiver uid and the message text, each read back
 * by a plain getter with no checks or conversion.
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
 * A private chat text.
 */
public class OneChat extends BaseChannelInfo {
    private final long from;
    private final long to;
    /**
     * Kept exactly as given; nothing checks it, so it is null if the caller passed null.
     */
    private final String text;

    public OneChat(long topSid, long aSid, String context, long from, long to, String text) {
        super(topSid, aSid, context);
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
