package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.BaseChannelInfo;
import java.util.Collections;
import java.util.List;

/**
 * A change of the mic queue (maixu) of a channel; subclasses carry the kind of change, getType() names it.
 */
public class MicUpdate extends BaseChannelInfo {
    private final long channelId;
    private final long topSid2;
    private final List<Long> micList;
    private final int micTime;

    public MicUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime) {
        super(topSid, aSid, context);
        this.channelId = channelId;
        this.topSid2 = topSid2;
        this.micList = micList;
        this.micTime = micTime;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getTopSid2() {
        return topSid2;
    }

    public List<Long> getMicList() {
        return micList;
    }

    public int getMicTime() {
        return micTime;
    }

    public int getType() { return 0; }

    public List<Long> getUserIdList() { return micList; }

    public int getTime() { return micTime; }

    /** The first user on the mic queue, 0 if it is empty. */

    public long getFirst() { return micList == null || micList.isEmpty() ? 0 : micList.get(0); }
}
