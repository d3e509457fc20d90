/*
 * Holds one timestamp string for the bulletin service, set once by the constructor and returned
 * unchanged by getTimestamp. The string is never parsed, so any format passes through.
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
 * Time stamp of the bulletin service.
 */
public class BulliteServiceRes {
    private final String timestamp;

    public BulliteServiceRes(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
