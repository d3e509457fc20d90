/*
 * Lists the sub channel infos of a channel after a change, added to the base channel ids. The list
 * is stored and returned as the same reference that was passed in, with no copy.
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
 * Infos of the channel and its sub channels after a change.
 */
public class ChannelInfo2 extends BaseChannelInfo {
    private final List<SubInfo> channelInfos;

    public ChannelInfo2(long topSid, long aSid, String context, List<SubInfo> channelInfos) {
        super(topSid, aSid, context);
        this.channelInfos = channelInfos;
    }

    public List<SubInfo> getChannelInfos() {
        return channelInfos;
    }
}
