/*
 * Immutable holder of a list of SubInfo records for sub channels, with the channel ids and context
 * kept by BaseChannelInfo.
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
 * Infos of sub channels.
 */
public class SubChannelInfo extends BaseChannelInfo {
    private final List<SubInfo> channelInfo;

    public SubChannelInfo(long topSid, long aSid, String context, List<SubInfo> channelInfo) {
        super(topSid, aSid, context);
        this.channelInfo = channelInfo;
    }

    /**
     * Returns the list passed to the constructor unchanged; nothing is copied or sorted.
     */
    public List<SubInfo> getChannelInfo() {
        return channelInfo;
    }
}
