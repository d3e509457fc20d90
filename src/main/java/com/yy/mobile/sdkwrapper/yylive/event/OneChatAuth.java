/*
 * Immutable answer to whether a private chat with uid to is allowed. It pairs the auth flag with
 * an int reason and passes the channel ids and context to BaseChannelInfo.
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
 * Whether a private chat to a user is allowed.
 */
public class OneChatAuth extends BaseChannelInfo {
    private final long to;
    /**
     * Stored independently of auth; this class ties no reason value to a true or false auth.
     */
    private final int reason;
    private final boolean auth;

    public OneChatAuth(long topSid, long aSid, String context, long to, int reason, boolean auth) {
        super(topSid, aSid, context);
        this.to = to;
        this.reason = reason;
        this.auth = auth;
    }

    public long getTo() {
        return to;
    }

    public int getReason() {
        return reason;
    }

    public boolean isAuth() {
        return auth;
    }
}
