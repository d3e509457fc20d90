/*
 * Mic-queue event of type 20 naming the uid whose chorus failed because the multi mic was full.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * A chorus failed: too many users on the multi mic.
 */
public class MicOverLimitUpdate extends MicUpdate {
    private final long uid;

    public MicOverLimitUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
    }

    @Override
    public int getType() {
        return 20;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Always 0, because no admin acts in this event, so callers reading getAdminUid get zero.
     */
    public long getAdminUid() { return 0; }
}
