/*
 * Reports the result of sending a chat text: a reason code, a sequence number, the sender's uid,
 * the text and a bytes holder of properties. getSid and getCtx are aliases for getters of the base
 * class.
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
 * Result of sending a chat text.
 */
public class ChatSendFeedback extends BaseChannelInfo {
    private final int reason;
    private final int seq;
    private final long uid;
    private final String text;
    /**
     * Stored by reference as passed, with no copy or null check.
     */
    private final ChannelBytesHolder props;

    public ChatSendFeedback(long topSid, long aSid, String context, int reason, int seq, long uid, String text, ChannelBytesHolder props) {
        super(topSid, aSid, context);
        this.reason = reason;
        this.seq = seq;
        this.uid = uid;
        this.text = text;
        this.props = props;
    }

    public int getReason() {
        return reason;
    }

    public int getSeq() {
        return seq;
    }

    public long getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public ChannelBytesHolder getProps() {
        return props;
    }

    /**
     * Aliases of the base class's getTopSid and getContext, for callers that use these names.
     */
    public long getSid() { return getTopSid(); }

    public String getCtx() { return getContext(); }
}
