/*
 * Immutable holder of ChannelUserStruct records for channel users, with the channel ids and
 * context kept by BaseChannelInfo.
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
 * Infos of users in the channel.
 */
public class UInfo extends BaseChannelInfo {
    private final List<ChannelUserStruct> userStructs;

    public UInfo(long topSid, long aSid, String context, List<ChannelUserStruct> userStructs) {
        super(topSid, aSid, context);
        this.userStructs = userStructs;
    }

    /**
     * Returns the list passed in, as is. Unlike UInfoPage, this class carries no sub channel id
     * and no total.
     */
    public List<ChannelUserStruct> getUserStructs() {
        return userStructs;
    }
}
