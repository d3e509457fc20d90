/*
 * Immutable page of a sub channel's user list: subSid names the sub channel and userStructs holds
 * the users on this page. total is stored as given and is not derived from the list, so its value
 * can differ from userStructs.size().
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
 * A page of the users of a sub channel.
 */
public class UInfoPage extends BaseChannelInfo {
    private final long subSid;
    private final int total;
    private final List<ChannelUserStruct> userStructs;

    public UInfoPage(long topSid, long aSid, String context, long subSid, int total, List<ChannelUserStruct> userStructs) {
        super(topSid, aSid, context);
        this.subSid = subSid;
        this.total = total;
        this.userStructs = userStructs;
    }

    public long getSubSid() {
        return subSid;
    }

    /**
     * Set only by the constructor, so a page of 20 users can still carry a total of 500.
     */
    public int getTotal() {
        return total;
    }

    public List<ChannelUserStruct> getUserStructs() {
        return userStructs;
    }
}
