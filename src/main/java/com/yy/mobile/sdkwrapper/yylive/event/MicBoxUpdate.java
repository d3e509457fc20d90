/*
 * Mic-queue event of type 2 that adds one long, info, to the shared MicUpdate fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * A user joined the mic queue.
 */
public class MicBoxUpdate extends MicUpdate {
    private final long info;

    public MicBoxUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long info) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.info = info;
    }

    @Override
    public int getType() {
        return 2;
    }

    public long getInfo() {
        return info;
    }

    /**
     * Alias of getInfo: the info value is the uid of the user who joined.
     */
    public long getUid() { return info; }
}
