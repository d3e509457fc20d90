/*
 * Immutable list of admins per sub channel, plus a second top channel id. The map is keyed by sub
 * channel id, and each value is an array of admin uids.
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
 * Admins of each sub channel.
 */
public class SubChAdminList extends BaseChannelInfo {
    private final long topSid2;
    private final Map<Long, long[]> adminListMap;

    public SubChAdminList(long topSid, long aSid, String context, long topSid2, Map<Long, long[]> adminListMap) {
        super(topSid, aSid, context);
        this.topSid2 = topSid2;
        this.adminListMap = adminListMap;
    }

    public long getTopSid2() {
        return topSid2;
    }

    /**
     * Returns the stored map and its arrays as given; the class makes no copy and does not check
     * for missing keys or null arrays.
     */
    public Map<Long, long[]> getAdminListMap() {
        return adminListMap;
    }
}
