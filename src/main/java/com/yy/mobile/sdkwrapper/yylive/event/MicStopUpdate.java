/*
 * Mic-queue event of type 9 that adds only the uid whose mic time ran out to the shared MicUpdate
 * fields.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.List;

/**
 * The mic time of uid ran out.
 */
public class MicStopUpdate extends MicUpdate {
    private final long uid;

    public MicStopUpdate(long topSid, long aSid, String context, long channelId, long topSid2, List<Long> micList, int micTime, long uid) {
        super(topSid, aSid, context, channelId, topSid2, micList, micTime);
        this.uid = uid;
    }

    @Override
    public int getType() {
        return 9;
    }

    public long getUid() {
        return uid;
    }
}
