/*
 * Immutable batch of online-user changes for a channel: removes holds the uids of users who left,
 * and updates holds full ChannelUserStruct records for users who joined or changed.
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
 * Users that left (removes) and joined or changed (updates).
 */
public class OnlineUserPush extends BaseChannelInfo {
    private final long[] removes;
    private final List<ChannelUserStruct> updates;

    public OnlineUserPush(long topSid, long aSid, String context, long[] removes, List<ChannelUserStruct> updates) {
        super(topSid, aSid, context);
        this.removes = removes;
        this.updates = updates;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes what every other
     * reader of this event sees.
     */
    public long[] getRemoves() {
        return removes;
    }

    public List<ChannelUserStruct> getUpdates() {
        return updates;
    }
}
